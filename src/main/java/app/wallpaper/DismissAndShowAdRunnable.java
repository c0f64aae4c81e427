package app.wallpaper;

import android.app.Activity;

import b.b.k.h_2;
import d.f.b.e.j0.j_2;

public class DismissAndShowAdRunnable implements Runnable {
    public final h_2 dialog;
    public final Activity activity;

    public DismissAndShowAdRunnable(h_2 dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is dismissed before j_2.e runs, with a close callback that does nothing.
        dialog.dismiss();
        j_2.e(activity, new EmptyCloseCallback());
    }
}
