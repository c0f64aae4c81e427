/*
 * Stand-in for Google Mobile Ads' AdapterStatus (com.google.android.gms:play-services-ads, a
 * service, not served here): one mediation adapter's initialization result.
 */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    int getLatency();
}
