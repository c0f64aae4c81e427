package app.wallpaper;

import android.os.RemoteException;
import android.util.Log;

import d.f.b.d.a.l_2;
import d.f.b.d.a.q;
import d.f.b.d.a.z.b.h1;
import d.f.b.d.j.a.ct;
import d.f.b.d.j.a.js;
import d.f.b.d.j.a.lu;
import d.f.b.d.j.a.s40;
import d.f.b.e.j0.j_2;

/**
 * Keeps the helper and request so FullScreenAdCallback can reuse them after the ad closes.
 */
public class InterstitialLoadCallback extends d.f.b.d.a.t.c_2 {
    public final AppHelper helper;
    public final d.f.b.d.a.t.a_2 adRequest;

    public InterstitialLoadCallback(AppHelper helper, d.f.b.d.a.t.a_2 adRequest) {
        this.helper = helper;
        this.adRequest = adRequest;
    }

    /**
     * On load failure, j_2.b is cleared so no earlier ad stays stored.
     */
    @Override
    public void a(l_2 loadAdError) {
        // Handle the error.
        j_2.b = null;
        Log.e("Its Null", "onAdFailedToLoad");
    }

    @Override
    public void b(Object interstitialAd) {
        // Assumes the loaded object is a b_2. Anything else throws ClassCastException.
        d.f.b.d.a.t.b_2 ad = (d.f.b.d.a.t.b_2) interstitialAd;
        Log.e("Its Null", "onAdLoaded");
        // Stored before the binder calls below, so the ad is kept even if they fail.
        j_2.b = ad;
        StringBuilder adString = new StringBuilder();
        // Response info of the loaded ad
        lu responseInfoBinder;
        // A missing binder and a RemoteException both leave responseInfoBinder null. q is still
        // built, which is why responseInfo.a is null-checked next.
        try {
            ct adBinder = ((s40) ad).c;
            if (adBinder != null) {
                responseInfoBinder = adBinder.j();
            } else {
                responseInfoBinder = null;
            }
        } catch (RemoteException e) {
            h1.l("#007 Could not call remote method.", e);
            responseInfoBinder = null;
        }
        q responseInfo = new q(responseInfoBinder);
        String adapterClassName;
        try {
            if (responseInfo.a != null) {
                adapterClassName = responseInfo.a.b();
            } else {
                adapterClassName = null;
            }
        } catch (RemoteException e) {
            h1.h("Could not forward getMediationAdapterClassName to ResponseInfo.", e);
            adapterClassName = null;
        }
        // Logs "null_" when the adapter name could not be obtained.
        Log.e("Adapter class name: ", adString.append(adapterClassName).append("_").toString());
        // Reads back the ad just stored above.
        d.f.b.d.a.t.b_2 myInterstitial = j_2.b;
        FullScreenAdCallback fullscreenCallback = new FullScreenAdCallback(this);
        // Set fullScreenContentCallback
        try {
            // The callback is attached only when the binder exists. A RemoteException is logged,
            // and the ad is left without it.
            ct adBinder = ((s40) myInterstitial).c;
            if (adBinder != null) {
                adBinder.T1(new js(fullscreenCallback));
            }
        } catch (RemoteException e) {
            h1.l("#007 Could not call remote method.", e);
        }
    }
}
