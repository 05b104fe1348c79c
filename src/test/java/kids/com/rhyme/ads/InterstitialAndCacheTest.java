/*
 * Checks that the interstitial built by AdvertiseUtil gets its unit id from a string resource or
 * from a custom remote config, is loaded only after idle() runs, reports opened then closed when
 * shown, and is loaded again afterwards. It also checks that a Facebook error leads to a loaded
 * ad. The listener appends each callback to events, and the show tests compare that list. The last
 * test runs the shared LoadNativeAds cache through one offline batch and two online ones.
 */
package kids.com.rhyme.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import all.messenger.video.ads.LocalInterstitialAd;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.LoadNativeAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class InterstitialAndCacheTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setContext() {
        ActivitySwitchHelper.setContext(context);
    }

    /**
     * Reads the private mInterstitialAd field by reflection and returns the unit id set on that
     * Google InterstitialAd; a renamed field fails with NoSuchFieldException.
     */
    private static String googleUnitId(LocalInterstitialAd ad) throws Exception {
        Field google = LocalInterstitialAd.class.getDeclaredField("mInterstitialAd");
        google.setAccessible(true);
        return ((InterstitialAd) google.get(ad)).getAdUnitId();
    }

    /**
     * Only onAdLoaded and the three show callbacks append to events, in the order they arrive.
     */
    private final InterstitialAdInterface listener = new InterstitialAdInterface() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public Boolean isAdLoaded() {
            return null;
        }

        public void adShown() {
            events.add("shown");
        }

        public void adOpened() {
            events.add("opened");
        }

        public void adClosed() {
            events.add("closed");
        }
    };

    @Test
    public void loadsFromGoogleShowsAndLoadsTheNext() throws Exception {
        LocalInterstitialAd ad = AdvertiseUtil.getInterstitial(true);
        assertEquals(context.getString(R.string.webview_before_ad), googleUnitId(ad));
        assertFalse(ad.isAdLoaded());
        idle();
        assertTrue(ad.isAdLoaded());

        // InterstitialAd.show posts opened and closed in one runnable, so after idle events holds
        // exactly those two; this listener's onAdLoaded is not called for the reload, or a third
        // entry would appear.
        ad.showAd(listener);
        idle();
        assertEquals(List.of("opened", "closed"), events);
        assertTrue(ad.isAdLoaded());
    }

    @Test
    public void showWithoutALoadedAdOnlyLoads() {
        // No idle runs before the show, so showAd finds nothing loaded: no callback is recorded,
        // and the ad becomes loaded only at the following idle.
        LocalInterstitialAd ad = AdvertiseUtil.getInterstitial(false);
        ad.showAd(listener);
        idle();
        assertTrue(events.isEmpty());
        assertTrue(ad.isAdLoaded());
    }

    @Test
    public void customConfigGivesItsOwnUnitId() throws Exception {
        // With isCustom set, the unit id comes from the config's webview_before_ad entry instead
        // of the string resource.
        setRemoteConfig(Collections.singletonMap("ads_module_config", "{\"isCustom\":true,\"webview_before_ad\":\"custom-id\"}"));
        assertEquals("custom-id", googleUnitId(AdvertiseUtil.getInterstitial(false)));
    }

    @Test
    public void facebookFirstThenGoogleOnItsError() {
        setRemoteConfig(Collections.singletonMap("enable_fb_ads_final", "true"));
        // Clearing the log first keeps lines from earlier work out of index 0, which must mention
        // facebook.
        ShadowLog.clear();
        LocalInterstitialAd ad = AdvertiseUtil.getInterstitial(true);
        assertTrue(ShadowLog.getLogsForTag("AdvertiseUtil").get(0).msg.contains("facebook"));
        // The Facebook InterstitialAd posts NO_FILL to onError; once that runs, the ad still ends
        // up loaded from Google.
        idle();
        assertTrue(ad.isAdLoaded());
    }

    @Test
    public void nativeCacheFillsOneBatchAtATime() {
        assertNull(LoadNativeAds.getRandomAd());
        // A one-element array lets the lambda increment the count.
        int[] callbacks = {0};
        Function1<Unit, Unit> counted = unit -> {
            callbacks[0]++;
            return Unit.INSTANCE;
        };
        // An offline batch fails whole, and the next one may start.
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        // Saved so the network can be restored after the offline batch.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, AdLoader.deliver answers all five requests with
        // onAdFailedToLoad.
        shadowOf(network).setActiveNetworkInfo(null);
        LoadNativeAds.loadAds(context, "native-id", 5, counted);
        idle();
        shadowOf(network).setActiveNetworkInfo(online);
        LoadNativeAds.loadAds(context, "native-id", 5, counted);
        // The second call comes while the first online batch is still pending; the asserts below
        // show it adds neither ads nor a callback.
        LoadNativeAds.loadAds(context, "native-id", 5, counted);
        idle();
        assertEquals(5, LoadNativeAds.Companion.getAdsObj().size());
        // Two callbacks: one for the failed offline batch and one for the first online batch.
        assertEquals(2, callbacks[0]);

        // A further request on a cache that already holds five ads leaves it at five.
        LoadNativeAds.loadAds(context, "native-id", 5, unit -> Unit.INSTANCE);
        idle();
        assertEquals(5, LoadNativeAds.Companion.getAdsObj().size());
        // Every ad that AdLoader makes has the headline Test Ad, so any random pick matches.
        assertEquals("Test Ad", LoadNativeAds.getRandomAd().getHeadline());
    }
}
