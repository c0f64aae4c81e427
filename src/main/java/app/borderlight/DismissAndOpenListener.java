package app.borderlight;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

import app.common.base.ui.util.StatusBarUtil;

public class DismissAndOpenListener implements View.OnClickListener {

    public final BorderSettingsActivity activity;
    public final AlertDialog dialog;
    public DismissAndOpenListener(BorderSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, whether or not the StatusBarUtil.isInterstitialReady() check then lets
        // showInterstitial run with the activity.
        this.dialog.dismiss();
        if (StatusBarUtil.isInterstitialReady()) {
            StatusBarUtil.showInterstitial(this.activity);
        }
    }
}
