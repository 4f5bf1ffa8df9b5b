// Plain stand-in for Google Mobile Ads, which no machine here can reach: a request with no options.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
