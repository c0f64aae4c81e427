package app.wallpaper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.common.base.ui.util.StatusBarUtil;

public class DismissAndShowAdRunnable implements Runnable {
    public final AlertDialog dialog;
    public final Activity activity;

    public DismissAndShowAdRunnable(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the ad is shown, with a close callback that does nothing.
        dialog.dismiss();
        StatusBarUtil.showInterstitialWithCallback(activity, new EmptyCloseCallback());
    }
}
