package app.borderlight;

import android.view.View;

import b.b.k.h_2;

import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

public class DismissDialogListener implements View.OnClickListener {

    public final BorderSettingsActivity activity;
    public final h_2 dialog;
    public DismissDialogListener(BorderSettingsActivity activity, h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This click only closes the dialog; no other activity state changes.
        dialog.dismiss();
    }
}
