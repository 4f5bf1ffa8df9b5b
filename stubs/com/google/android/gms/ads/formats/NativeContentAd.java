// Plain stand-in for Google Mobile Ads, which no machine here can reach: a blank content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
