/*
 * Runs one shared AdManager that loads interstitial ads from AdMob and Facebook Audience Network
 * and decides, on each show request, whether to display one. init stores the ids, resets the
 * counters and starts loading. showAd records the caller's activity and listener, checks which
 * interstitials are ready, requires a minimum gap in seconds since the last close, and alternates
 * networks using a shared counter. Closing an ad reloads it and reports CODE_AD_CLOSED, and every
 * skipped show reports CODE_AD_NOT_SHOWED. Static helpers load native ads separately, and a tag
 * map lets a Facebook native ad be prepared early and handed to whichever caller later asks for
 * that tag.
 */
package com.tools.flashlight;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobshift.android.core.MobShift;

import java.util.HashMap;

public class AdManager {
    /**
     * These two codes are the only values passed to AdShowListener.showFinish.
     */
    public static final int CODE_AD_CLOSED = 10000;
    public static final int CODE_AD_NOT_SHOWED = 10001;

    private Activity mContext;
    private String mAdmobid;
    private String mFacebookid;

    private InterstitialAd interstitial = null;
    private com.facebook.ads.InterstitialAd interstitialFacebook = null;
    private AdShowListener adShowListener = null;
    /**
     * Epoch seconds of the last interstitial close. At 0 the elapsed time is huge, so the interval
     * check always passes.
     */
    private long showTime = 0;
    /**
     * The default for the "adinterval" config key. It is parsed with Integer.parseInt, so a
     * non-numeric config value throws NumberFormatException in showCellsAd.
     */
    private String intervalTime = "60";

    private static AdManager adManager = null;

    /**
     * Counts shows from both networks; its parity picks the network when both are
     * loaded.
     */
    private static int interstitialShowNums = 0;
    private static int hviewShowNums = 0;

    private static final String version = "1.0";


    public interface AdShowListener {
        void showFinish(int code);
    }

    /**
     * Created lazily under the class lock. Every static entry point goes through this one
     * instance, so ids, listener and timers are shared by all callers.
     */
    private static synchronized AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Unlike the three-argument overload, this leaves mFacebookid and the tag map as they were.
     */
    private void initAdManager(Activity context, String mainAdUnitId) {
        this.mContext = context;
        mAdmobid = mainAdUnitId;
        showTime = 0;
        interstitialShowNums = 0;
        hviewShowNums = 0;
    }

    /**
     * Replacing the map discards any native ads prepared earlier and any listeners still waiting
     * for them.
     */
    private void initAdManager(Activity context, String mainAdUnitId, String facebookid) {
        this.mContext = context;
        mAdmobid = mainAdUnitId;
        mFacebookid = facebookid;
        showTime = 0;
        interstitialShowNums = 0;
        hviewShowNums = 0;
        mFacebookTagMap = new HashMap<String, Object>();
    }

    /**
     * Called on every show, so only the latest listener gets the result. A null listener means the
     * result is dropped.
     */
    private void setContext(Activity context, AdShowListener adShowListener) {
        this.mContext = context;
        this.adShowListener = adShowListener;
    }


    private void setIntervalTime(int seconds) {
        this.intervalTime = "" + seconds;
    }


    /**
     * Stamps the close time so the next showCellsAd measures its gap from this moment.
     */
    private void adClosed() {
        showTime = System.currentTimeMillis() / 1000;
        if (adShowListener != null) {
            adShowListener.showFinish(CODE_AD_CLOSED);
        }
    }

    private void adNotShowed() {
        if (adShowListener != null) {
            adShowListener.showFinish(CODE_AD_NOT_SHOWED);
        }
    }

    private void loadInterstitialAd() {
        if (mFacebookid != null) loadFacebookInterstitial();
        if (mAdmobid != null) loadAdmob();
    }

    /**
     * Each call builds a new ad object that replaces the old one. The dismiss callback reloads
     * that same object so a fresh ad is ready. A load error only logs and leaves
     * interstitialFacebook set, so showCellsAd treats it as not loaded rather than recreating it.
     */
    private void loadFacebookInterstitial() {
        if (mFacebookid == null) return;
        interstitialFacebook = new com.facebook.ads.InterstitialAd(mContext, mFacebookid);
        interstitialFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading before reporting the close lets the next ad start fetching while the
                // caller reacts.
                interstitialFacebook.loadAd();
                adClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("wxm", "facebook Interstitial ad failed: " + adError.getErrorCode() + " : " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("wxm", "facebook Interstitial ad loaded!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialFacebook.loadAd();
    }

    /**
     * The ad unit id comes from the "admobid" config key, with mAdmobid as the default.
     */
    private void loadAdmob() {
        interstitial = null;
        // Create the interstitial.
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(MobShift.getConfig(mContext, "admobid", mAdmobid));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("wxm", "admob failed to load: " + errorCode);
                // Clearing the field makes the next showCellsAd call loadAdmob again instead of
                // waiting on a dead ad.
                interstitial = null;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial right away.
                loadAdmob();
                adClosed();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        // Begin loading your interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    private NativeAppInstallAd mAdmobAppInstallAd;
    private NativeContentAd mAdmobContentAd;
    private NativeAd mFacebookExitNativeAd;

    public static final int EXIT_NATIVE_AD_NONE = 0;
    public static final int EXIT_NATIVE_AD_APPINSTALL = 1;
    public static final int EXIT_NATIVE_AD_CONTENT = 2;
    public static final int EXIT_NATIVE_AD_FACEBOOK = 3;

    public static NativeAppInstallAd getAdmobAppInstallExitNativeAd() {
        return AdManager.getInstance().mAdmobAppInstallAd;
    }

    public static NativeContentAd getAdmobContentExitNativeAd() {
        return AdManager.getInstance().mAdmobContentAd;
    }

    public static NativeAd getFacebookExitNativeAd() {
        return AdManager.getInstance().mFacebookExitNativeAd;
    }

    public interface FacebookNativeAdLoaderListener {
        void onLoad(NativeAd ad);

        void onAdClicked(Ad ad);

        void onError(Ad ad, AdError adError);
    }

    public interface AdmobNativeAdLoaderListener {
        void onAppInstallAdLoad(NativeAppInstallAd ad);

        void onContentAdLoad(NativeContentAd ad);

        void onAdOpened();

        void onAdFailedToLoad(int errorCode);
    }

    /**
     * Creates and loads a new NativeAd on every call. The listener is called without a null check
     * and receives onLoad only for this exact instance. Impressions are ignored.
     */
    public static void getFackbookNativeAd(Context context, final String tag, final String pid, final FacebookNativeAdLoaderListener listener) {
        final NativeAd nativeAd = new NativeAd(context, pid);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("wxm", tag + " : onError facebook : " + adError.getErrorMessage()
                        + " : " + adError.getErrorCode());
                listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != nativeAd) return;
                Log.e("wxm", tag + " : onLoaded facebook");
                listener.onLoad(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("wxm", tag + " : onClick facebook");
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Each value means one state for its tag: null while a load is pending, a NativeAd once loaded
     * and not yet claimed, or a FacebookNativeAdLoaderListener waiting for the load to finish.
     */
    private static HashMap<String, Object> mFacebookTagMap = new HashMap<String, Object>();

    /**
     * Example: prepare("exit") stores null. If getFacebookNativeAdByTag("exit", L) runs before the
     * load, L is stored and called on load. If the load comes first, the ad is stored and L is
     * called at once. Delivering to a waiting listener leaves the listener in the map, so
     * getFacebookNativeAdWithTag then returns null.
     */
    public static void prepareFacebookNativeAd(final Context context, final String tag, final String pid) {
        mFacebookTagMap.put(tag, null);
        getFackbookNativeAd(context, tag, pid, new FacebookNativeAdLoaderListener() {
            @Override
            public void onLoad(NativeAd ad) {
                Object o = mFacebookTagMap.get(tag);
                if (o != null && o instanceof FacebookNativeAdLoaderListener) {
                    ((FacebookNativeAdLoaderListener) o).onLoad(ad);
                } else {
                    mFacebookTagMap.put(tag, ad);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            // Errors go to a waiting listener and leave the tag entry as it is.
            @Override
            public void onError(Ad ad, AdError adError) {
                Object o = mFacebookTagMap.get(tag);
                if (o != null && o instanceof FacebookNativeAdLoaderListener) {
                    ((FacebookNativeAdLoaderListener) o).onError(ad, adError);
                }
            }
        });

    }

    /**
     * If the tag holds no loaded ad, this listener replaces any earlier one, so only the most
     * recent caller is notified.
     */
    public static void getFacebookNativeAdByTag(final Context context, final String tag, final FacebookNativeAdLoaderListener listener) {
        Object o = mFacebookTagMap.get(tag);
        if (o != null && o instanceof NativeAd) {
            listener.onLoad((NativeAd) o);
        } else {
            mFacebookTagMap.put(tag, listener);
        }
    }

    /**
     * Never waits. It returns null while loading, after a failure, or once the ad has gone to a
     * waiting listener.
     */
    public static NativeAd getFacebookNativeAdWithTag(final String tag) {
        Object o = mFacebookTagMap.get(tag);
        if (o != null && o instanceof NativeAd) {
            return (NativeAd) o;
        } else {
            return null;
        }
    }

    /**
     * One loader accepts both app-install and content formats, and whichever arrives goes to the
     * matching callback. The tag is used only in log lines.
     */
    public static void getAdmobNativeAd(Context context, final String tag, String aid, final AdmobNativeAdLoaderListener listener) {
        AdLoader adLoader = new AdLoader.Builder(context, aid)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        Log.e("wxm", tag + " : Admob AppInstall Native AD Loaded!");
                        listener.onAppInstallAdLoad(ad);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        Log.e("wxm", tag + " : Admob Content Native AD Loaded!");
                        listener.onContentAdLoad(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("wxm", tag + " : Load Admob Native AD Failed!" + errorCode);
                        listener.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        listener.onAdOpened();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Both flags are recomputed at the start of each showCellsAd.
     */
    private boolean isAdmobLoaded = false;
    private boolean isFacebookLoaded = false;

    /**
     * Decides one show request. Each network counts as ready only if its id is set, its ad has
     * loaded and the config switch is on. A missing ad object starts a load but cannot be shown
     * this time. If the interval has passed, one ready ad is shown. Otherwise the listener gets
     * CODE_AD_NOT_SHOWED.
     */
    private void showCellsAd() {
        isAdmobLoaded = false;
        isFacebookLoaded = false;
        if (mFacebookid != null) {
            if (interstitialFacebook != null) {
                // Facebook readiness is gated by the same "admob" config key as AdMob, which
                // defaults to "on".
                if (interstitialFacebook.isAdLoaded() && MobShift.getConfig(mContext, "admob", "on").equals("on")) {
                    isFacebookLoaded = true;
                }
            } else {
                loadFacebookInterstitial();
            }
        }
        if (mAdmobid != null) {
            if (interstitial != null) {
                if (interstitial.isLoaded() && MobShift.getConfig(mContext, "admob", "on").equals("on")) {
                    isAdmobLoaded = true;
                }
            } else {
                loadAdmob();
            }
        }

        int intervaltime = 0;
        long secondsSinceClose = System.currentTimeMillis() / 1000 - showTime;
        // Example: the interval is "60" and showTime is 1000. At 1030, 30 < 60, so nothing is
        // shown. At 1060 the check passes.
        intervaltime = Integer.parseInt(MobShift.getConfig(mContext, "adinterval", intervalTime));
        if (secondsSinceClose >= intervaltime) {
            // Alternate between Facebook and AdMob when both are loaded
            if (isFacebookLoaded && (interstitialShowNums % 2 == 0 || !isAdmobLoaded)) {
                interstitialShowNums++;
                interstitialFacebook.show();
            } else {
                if (isAdmobLoaded) {
                    interstitialShowNums++;
                    interstitial.show();
                } else {
                    adNotShowed();
                }
            }
        } else {
            adNotShowed();
        }
    }

    public static void showAd(Activity context) {
        showAd(context, null);
    }

    /**
     * A true flag clears showTime so this request skips the interval check.
     */
    public static void showAd(Activity context, boolean flag) {
        if (flag) AdManager.getInstance().showTime = 0;
        showAd(context, null);
    }

    public static void showAd(Activity context, AdShowListener adShowListener) {
        AdManager.getInstance().setContext(context, adShowListener);
        AdManager.getInstance().showCellsAd();
    }

    public static void showAd(Activity context, boolean flag, AdShowListener adShowListener) {
        if (flag) AdManager.getInstance().showTime = 0;
        AdManager.getInstance().setContext(context, adShowListener);
        AdManager.getInstance().showCellsAd();
    }

    /**
     * init must come before showAd, because showCellsAd loads and shows only the networks whose id
     * is set here. A null facebookid here also clears any earlier Facebook id.
     */
    public static void init(Activity context, String mainAdUnitId, String facebookid) {
        AdManager.getInstance().initAdManager(context, mainAdUnitId, facebookid);
        AdManager.getInstance().loadInterstitialAd();
    }

    /**
     * The interval is set first; initAdManager does not reset it, so it survives init.
     */
    public static void init(Activity context, String mainAdUnitId, String facebookid, final int intervaltime) {
        AdManager.getInstance().setIntervalTime(intervaltime);
        init(context, mainAdUnitId, facebookid);
    }

    /**
     * Sets up AdMob only, since the Facebook id is passed as null.
     */
    public static void init(Activity context, String mainAdUnitId, final int intervaltime) {
        AdManager.getInstance().setIntervalTime(intervaltime);
        init(context, mainAdUnitId, null);
    }

}
