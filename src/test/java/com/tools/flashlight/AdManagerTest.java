/*
 * Checks AdManager's interstitial rotation and its native-ad getters under Robolectric.
 * Interstitial loads are counted through the messages AdManager logs under the tag "wxm". Each
 * test builds a plain activity, calls AdManager, then idles the main looper so queued loads and
 * dismissals run before the asserts. Interstitial results reach a shared list through a listener
 * that appends each code. CLOSED means an ad was shown and dismissed; NOT_SHOWED means nothing was
 * shown. Recorder collects native ads from both networks in one list and counts their failures.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Short aliases keep the expected code sequences readable.
     */
    private static final int CLOSED = AdManager.CODE_AD_CLOSED;
    private static final int NOT_SHOWED = AdManager.CODE_AD_NOT_SHOWED;

    private Activity activity;
    private final List<Integer> codes = new ArrayList<>();
    /**
     * The method reference appends each reported code, so the list order is the callback order.
     */
    private final AdManager.AdShowListener listener = codes::add;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Lets queued main-thread work run before the next assertion, such as the loads counted by
     * logged.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often AdManager logged a message starting with the text; each load logs one. */
    static int logged(String text) {
        int n = 0;
        // Only items under the wxm tag count. Matching is by prefix, so a message with trailing
        // detail still counts once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wxm")) {
            if (item.msg.startsWith(text)) n++;
        }
        return n;
    }

    private static List<Integer> codes(Integer... codes) {
        return Arrays.asList(codes);
    }

    @Test
    public void networksTakeTurnsInsideTheInterval() {
        // The fourth argument is the interval between shown ads. Init with both ids loads one
        // Facebook interstitial once the looper idles, hence the count of 1.
        AdManager.init(activity, "admob", "facebook", 60);
        idle();
        assertEquals(1, logged("facebook Interstitial ad loaded"));

        // Facebook goes first; its dismissal reloads it and reports the close.
        AdManager.showAd(activity, listener);
        idle();
        assertEquals(codes(CLOSED), codes);
        assertEquals(2, logged("facebook Interstitial ad loaded"));

        // Still inside the interval, the second show reports NOT_SHOWED at once, before any idle.
        AdManager.showAd(activity, listener);
        assertEquals(codes(CLOSED, NOT_SHOWED), codes);

        // The flag skips the interval, and it is AdMob's turn.
        AdManager.showAd(activity, true, listener);
        idle();
        assertEquals(codes(CLOSED, NOT_SHOWED, CLOSED), codes);
        // The count stays at 2 because AdMob's ad was the one shown, so Facebook was not reloaded.
        assertEquals(2, logged("facebook Interstitial ad loaded"));

        // No listener is given: Facebook's turn comes round again, its reload brings the count to
        // 3, and no new code is recorded.
        AdManager.showAd(activity, true);
        idle();
        assertEquals(3, logged("facebook Interstitial ad loaded"));
        assertEquals(3, codes.size());
    }

    @Test
    public void onlyTheLatestListenerHearsTheClose() {
        AdManager.init(activity, "admob", "facebook", 60);
        idle();
        List<Integer> first = new ArrayList<>();
        // The second show replaces the first listener before the looper idles. Both closes
        // therefore land in codes, and first stays empty.
        AdManager.showAd(activity, first::add);
        AdManager.showAd(activity, listener);
        idle();
        assertTrue(first.isEmpty());
        assertEquals(codes(CLOSED, CLOSED), codes);
    }

    @Test
    public void intervalGivenToInitReplacesTheDefault() {
        // The three-argument init takes only an AdMob id, here with interval 0. Two shows in a row
        // then both close, so no wait applies.
        AdManager.init(activity, "admob", 0);
        idle();
        AdManager.showAd(activity, listener);
        idle();
        AdManager.showAd(activity, listener);
        idle();
        assertEquals(codes(CLOSED, CLOSED), codes);
    }

    @Test
    public void failedAdmobLoadIsRetriedByTheNextShow() {
        // An empty AdMob id makes the load fail, which is logged once.
        AdManager.init(activity, "", 60);
        idle();
        assertEquals(1, logged("admob failed to load"));

        // With no loaded ad the show reports NOT_SHOWED synchronously and starts another load.
        // That load fails again on idle, giving the second log line.
        AdManager.showAd(activity, listener);
        assertEquals(codes(NOT_SHOWED), codes);
        idle();
        assertEquals(2, logged("admob failed to load"));
    }

    /** Records what the native ad getters hand their listeners. */
    private static class Recorder implements AdManager.FacebookNativeAdLoaderListener, AdManager.AdmobNativeAdLoaderListener {
        final List<Object> loaded = new ArrayList<>();
        int errors;

        public void onLoad(NativeAd ad) {
            loaded.add(ad);
        }

        public void onAdClicked(Ad ad) {
        }

        public void onError(Ad ad, AdError adError) {
            errors++;
        }

        public void onAppInstallAdLoad(NativeAppInstallAd ad) {
            loaded.add(ad);
        }

        public void onContentAdLoad(NativeContentAd ad) {
            loaded.add(ad);
        }

        public void onAdOpened() {
        }

        public void onAdFailedToLoad(int errorCode) {
            errors++;
        }
    }

    @Test
    public void nativeAdsReachTheirListenersOrReportTheFailure() {
        Recorder facebook = new Recorder();
        // A non-empty placement loads and an empty one fails, so each recorder ends with one ad
        // and one error.
        AdManager.getFackbookNativeAd(activity, "exit", "placement", facebook);
        AdManager.getFackbookNativeAd(activity, "exit", "", facebook);
        Recorder admob = new Recorder();
        AdManager.getAdmobNativeAd(activity, "exit", "unit", admob);
        AdManager.getAdmobNativeAd(activity, "exit", "", admob);
        idle();

        assertEquals(1, facebook.loaded.size());
        assertTrue(facebook.loaded.get(0) instanceof NativeAd);
        assertEquals(1, facebook.errors);
        assertEquals(1, admob.loaded.size());
        // AdMob's native ad arrives through onAppInstallAdLoad, not as a content ad.
        assertTrue(admob.loaded.get(0) instanceof NativeAppInstallAd);
        assertEquals(1, admob.errors);
    }

    @Test
    public void preparedFacebookAdIsParkedOrHandedToTheWaitingListener() {
        // After idle the prepared ad is parked under its tag, so getFacebookNativeAdByTag hands
        // that same object over synchronously.
        AdManager.prepareFacebookNativeAd(activity, "parked", "placement");
        idle();
        NativeAd parked = AdManager.getFacebookNativeAdWithTag("parked");
        assertNotNull(parked);
        Recorder early = new Recorder();
        AdManager.getFacebookNativeAdByTag(activity, "parked", early);
        assertEquals(Arrays.asList(parked), early.loaded);

        // Without an idle the ad is not loaded yet, so the listener waits. On idle the ad goes to
        // the listener instead of being parked, which leaves the tag empty.
        AdManager.prepareFacebookNativeAd(activity, "waiting", "placement");
        Recorder waiting = new Recorder();
        AdManager.getFacebookNativeAdByTag(activity, "waiting", waiting);
        assertTrue(waiting.loaded.isEmpty());
        idle();
        assertEquals(1, waiting.loaded.size());
        assertNull(AdManager.getFacebookNativeAdWithTag("waiting"));
    }
}
