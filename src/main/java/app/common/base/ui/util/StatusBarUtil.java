package app.common.base.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorridex.natureautochanger.utils.AutoChangerApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.CloseCallback;
import app.wallpaper.InterstitialLoadCallback;

/**
 * Status-bar looks of the screens, and the app's one interstitial ad: loads it, keeps it until it
 * is shown once, and shows it.
 */
public class StatusBarUtil {

    /**
     * The loaded interstitial, or null when none is ready.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Run when the shown interstitial is dismissed; null when nothing is to follow.
     */
    public static CloseCallback closeCallback;
    /**
     * The callback of the last load, reused to load the next ad after one is dismissed.
     */
    public static InterstitialLoadCallback loadCallback;

    /**
     * Transparent status bar with the screen laid out under it (StatusBarView pads the layouts).
     */
    public static void setDefaultStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Colours the status bar, e.g. "#505050".
     */
    public static void setStatusBarColor(Activity activity, String color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    public static boolean isInterstitialReady() {
        return interstitialAd != null;
    }

    /**
     * Shows the interstitial, if one is ready, with nothing to run after it.
     */
    public static void showInterstitial(Activity activity) {
        closeCallback = null;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Shows the interstitial and runs the callback when it is dismissed. With no ad ready the
     * callback runs at once, so a caller that finishes in it still finishes.
     */
    public static void showInterstitialWithCallback(Activity activity, CloseCallback callback) {
        if (interstitialAd == null) {
            callback.onClose();
            return;
        }
        closeCallback = callback;
        interstitialAd.show(activity);
    }

    /**
     * Loads an interstitial for the ad unit that the splash screen stored.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadCallback = new InterstitialLoadCallback(new AppHelper(AutoChangerApp.appContext), adRequest);
        InterstitialAd.load(AutoChangerApp.appContext, loadCallback.helper.getStringPref(AppConstants.KEY_INTERSTITIAL_AD_UNIT), adRequest, loadCallback);
    }
}
