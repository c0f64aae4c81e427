package app.wallpaper;

import android.util.Log;

import com.dorridex.natureautochanger.utils.AutoChangerApp;

import d.f.b.e.j0.j_2;

/**
 * Reacts when a full-screen ad is dismissed, fails to show, or is shown.
 */
public class FullScreenAdCallback extends d.f.b.d.a.k_2 {
    public final InterstitialLoadCallback loadCallback;

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void a() {
        // j_2.c is optional, so the close listener runs only when it is set.
        if (j_2.c != null)
            j_2.c.onClose();
        // Reuses the loader's helper and adRequest, so the ad unit key is read from preferences at
        // dismissal time.
        d.f.b.d.a.t.b_2.b(AutoChangerApp.appContext, loadCallback.helper.getStringPref(AppConstants.INTERSTITIAL_AD_UNIT_KEY), loadCallback.adRequest, j_2.d_4);
        Log.e("onAdClose", "onAdDismissedFullScreenContent_");
    }

    @Override
    public void b(d.f.b.d.a.a_2 adError) {
        // j_2.b is cleared once the ad fails to show, so it is not offered again.
        Log.e("onAdFailDisplay", adError.b + "_");
        // Called when ad fails to show.
        j_2.b = null;
    }

    @Override
    public void c() {
        Log.e("onAdLoadedShow", "onAdShowedFullScreenContent_");
        // Also cleared once shown, so each loaded ad is displayed at most once.
        j_2.b = null;
    }
}
