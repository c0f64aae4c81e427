package app.borderlight;

import android.view.View;

import b.b.k.h_2;

import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

import d.f.b.e.j0.j_2;

public class DismissAndOpenListener implements View.OnClickListener {

    public final BorderSettingsActivity activity;
    public final h_2 dialog;
    public DismissAndOpenListener(BorderSettingsActivity activity, h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, whether or not the j_2.g() check then lets j_2.o run with
        // the activity.
        this.dialog.dismiss();
        if (j_2.g()) {
            j_2.o(this.activity);
        }
    }
}
