/*
 * Click listener that dismisses the AlertDialog it was built with, whichever view is clicked, and
 * does nothing more.
 */
package app.borderlight;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

public class DismissDialogListener implements View.OnClickListener {

    public final BorderSettingsActivity activity;
    public final AlertDialog dialog;
    public DismissDialogListener(BorderSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
