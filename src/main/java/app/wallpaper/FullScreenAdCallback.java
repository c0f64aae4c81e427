package app.wallpaper;

import android.util.Log;

import com.dorridex.natureautochanger.utils.AutoChangerApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.common.base.ui.util.StatusBarUtil;

/**
 * Reacts when a full-screen ad is dismissed, fails to show, or is shown.
 */
public class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // StatusBarUtil.closeCallback is optional, so the close listener runs only when it is set.
        if (StatusBarUtil.closeCallback != null)
            StatusBarUtil.closeCallback.onClose();
        // Reuses the loader's helper and adRequest, so the ad unit key is read from preferences at
        // dismissal time.
        InterstitialAd.load(AutoChangerApp.appContext, loadCallback.helper.getStringPref(AppConstants.KEY_INTERSTITIAL_AD_UNIT), loadCallback.adRequest, StatusBarUtil.loadCallback);
        Log.e("onAdClose", "onAdDismissedFullScreenContent_");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The stored ad is cleared once it fails to show, so it is not offered again.
        Log.e("onAdFailDisplay", adError.getMessage() + "_");
        // Called when ad fails to show.
        StatusBarUtil.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("onAdLoadedShow", "onAdShowedFullScreenContent_");
        // Also cleared once shown, so each loaded ad is displayed at most once.
        StatusBarUtil.interstitialAd = null;
    }
}
