/*
 * Dialog key listener that consumes Back, so dialogs using it ignore Back while other keys pass
 * on.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode,
                         KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }

        return false;
    }
}
