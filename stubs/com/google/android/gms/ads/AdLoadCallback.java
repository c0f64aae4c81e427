/*
 * Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms:play-services-ads, a
 * service, not served here): told how an ad load ended.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
