// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served here. Only the public members the app calls exist; it never fills an ad: every load ends
// in the failure callback with a "no fill" LoadAdError.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
