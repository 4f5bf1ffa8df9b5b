// Plain stand-in for Google Mobile Ads, which no machine here can reach: native ad options, none set.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
