/*
 * Dialog key listener that logs every key event it receives, consumes the Back key so the dialog
 * is not closed by it, and passes all other keys on.
 */
package app.borderlight;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

public class BorderDialogKeyListener implements DialogInterface.OnKeyListener {

    public final BorderSettingsActivity activity;
    public BorderDialogKeyListener(BorderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.e("onKey", "onKey");
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
