/*
 * Stand-in for Google Mobile Ads' ResponseInfo (com.google.android.gms:play-services-ads, a
 * service, not served here): what an ad response tells of itself, here the mediation adapter.
 */
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    /** The class name of the adapter that served the ad, or null. */
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
