/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener
 * (com.google.android.gms:play-services-ads, a service, not served here).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
