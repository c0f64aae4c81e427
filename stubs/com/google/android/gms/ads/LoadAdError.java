/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads, a service,
 * not served here): the error an ad load ends with.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
