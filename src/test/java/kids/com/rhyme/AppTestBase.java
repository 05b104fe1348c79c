package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import all.messenger.video.firebaseConfig.RemoteConfig;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import kids.com.rhyme.Utilities.LoadNativeAds;
import kids.com.rhyme.ads.AdvertiseUtil;
import kids.com.rhyme.firebaseConfig.RemoteConfigDefaults;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Puts back the app's process-wide state (the one interstitial, the native ad cache and the remote
 * config values) that the JVM keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetAppState() throws Exception {
        Field interstitial = AdvertiseUtil.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(null, null);
        LoadNativeAds.Companion.getAdsObj().clear();
        LoadNativeAds.Companion.setLaoding(false);
        RemoteConfig.getInstance(RuntimeEnvironment.getApplication()).setDefaults(RemoteConfigDefaults.defaultMap);
    }

    @After
    public void tearDownLibraries() {
        Glide.tearDown();
        FirebaseApp.clearInstancesForTest();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
