/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads, a service,
 * not served here): an ad request built by its Builder. It carries no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that was answered without an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
