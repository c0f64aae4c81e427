package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

/**
 * Key listener for a dialog in the double wallpaper list.
 */
public class DoubleWallpaperKeyListener implements DialogInterface.OnKeyListener {
    public final DoubleWallpaperListActivity activity;

    public DoubleWallpaperKeyListener(DoubleWallpaperListActivity activity) {
        this.activity = activity;
    }

    // consumes the back key so the dialog cannot be closed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false and pass on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
