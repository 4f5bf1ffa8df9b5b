// Plain stand-in for Facebook Audience Network, which no machine here can reach: loads as NativeAd
// does; show() on a loaded ad reports it displayed, then dismissed, through the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NativeAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(new Runnable() {
            public void run() {
                if (!(listener instanceof InterstitialAdListener)) return;
                ((InterstitialAdListener) listener).onInterstitialDisplayed(InterstitialAd.this);
                ((InterstitialAdListener) listener).onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
