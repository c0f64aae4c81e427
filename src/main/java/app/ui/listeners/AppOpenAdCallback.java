package app.ui.listeners;

import android.util.Log;

import com.dorridex.natureautochanger.activity.SplashActivity;
import com.dorridex.natureautochanger.utils.AutoChangerApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Both the dismissed and failed-to-show paths reset the splash state and then continue. The splash
 * therefore moves on whether or not the ad was shown.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final SplashActivity activity;
    public final AutoChangerApp.OnShowAdCompleteListener callback;

    public AppOpenAdCallback(SplashActivity activity, AutoChangerApp.OnShowAdCompleteListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    // Full-screen ad was dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so that startMain runs with no ad held and none showing. callback is
        // cast to SplashAppCallbackListener, so it must be one.
        activity.appOpenAd = null;
        activity.isShowingAd = false;
        Log.e("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        Log.e("onShowAdComplete11", "onShowAdComplete");
        ((SplashAppCallbackListener) callback).activity.startMain();
    }

    // Full-screen ad could not be shown
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.appOpenAd = null;
        activity.isShowingAd = false;
        Log.e("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        Log.e("onShowAdComplete11", "onShowAdComplete");
        ((SplashAppCallbackListener) callback).activity.startMain();
    }

    // Full-screen ad is now showing
    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
