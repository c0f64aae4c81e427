package app.wallpaper;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.common.base.ui.util.StatusBarUtil;

/**
 * Keeps the helper and request so FullScreenAdCallback can reuse them after the ad closes.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AppHelper helper;
    public final AdRequest adRequest;

    public InterstitialLoadCallback(AppHelper helper, AdRequest adRequest) {
        this.helper = helper;
        this.adRequest = adRequest;
    }

    /**
     * On load failure, StatusBarUtil.interstitialAd is cleared so no earlier ad stays stored.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        StatusBarUtil.interstitialAd = null;
        Log.e("Its Null", "onAdFailedToLoad");
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAd ad = interstitialAd;
        Log.e("Its Null", "onAdLoaded");
        // Stored before the calls below, so the ad is kept even if they fail.
        StatusBarUtil.interstitialAd = ad;
        StringBuilder adString = new StringBuilder();
        // Response info of the loaded ad
        String adapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
        // Logs "null_" when the response names no adapter.
        Log.e("Adapter class name: ", adString.append(adapterClassName).append("_").toString());
        // Reads back the ad just stored above.
        InterstitialAd myInterstitial = StatusBarUtil.interstitialAd;
        FullScreenAdCallback fullscreenCallback = new FullScreenAdCallback(this);
        // Set fullScreenContentCallback
        myInterstitial.setFullScreenContentCallback(fullscreenCallback);
    }
}
