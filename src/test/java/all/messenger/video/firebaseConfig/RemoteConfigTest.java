/*
 * Robolectric tests for the RemoteConfig getters. remote() sets the remote values through
 * AppTestBase.setRemoteConfig before the getters are called. The tests check that empty values
 * fall back to the bundled defaults, that remote values win, and that a fetch after a fresh start
 * takes effect. fetch() clears RemoteConfig's static mFirebaseRemoteConfig by reflection, so
 * getInstance builds it again against the published values, and it idles so the fetch can finish.
 * One test expects malformed home screen JSON to throw.
 */
package all.messenger.video.firebaseConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kids.com.rhyme.AppTestBase;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RemoteConfigTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate key and value; an odd count makes keysAndValues[i + 1] run past the end
     * of the array.
     */
    private static void remote(String... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        setRemoteConfig(values);
    }

    @Test
    public void emptyRemoteValuesGiveTheBundledDefaults() throws JSONException {
        // Empty strings stand for keys with no remote value, so each getter should parse the JSON
        // in RemoteConfigDefaults instead.
        remote("ads_module_config", "", "api_links", "", "tab_config", "", "game_home_screen_data", "");
        assertTrue(RemoteConfig.getAdsConfig(context).getNativeEnabled());
        assertFalse(RemoteConfig.getAdsConfig(context).isCustom());
        // The api_links default is "{}", so main_screen stays null.
        assertNull(RemoteConfig.getScreenApiConfig(context).getMain_screen());
        assertEquals("Rhymes", RemoteConfig.getTabConfig(context).getData().get(0).getName());
        assertTrue(RemoteConfig.getHomeScreenData(context).getJSONArray("items").length() > 0);
        // The two in-app keys are not among the enum defaults, so these expected values come from
        // RemoteConfig itself.
        assertFalse(RemoteConfig.getInAppPurchase(context));
        assertEquals("test_app", RemoteConfig.getInAppSku(context));
    }

    @Test
    public void remoteValuesWin() throws JSONException {
        // The tab_config value has no "type", so this also shows that a tab can be read without
        // one.
        remote("ads_module_config", "{\"isCustom\":true,\"nativeAdId\":\"native-id\"}",
                "api_links", "{\"main_screen\":\"https://example.com/main\"}",
                "tab_config", "{\"data\":[{\"name\":\"Songs\",\"api_url\":\"https://example.com/songs\"}]}",
                "game_home_screen_data", "{\"items\":[]}",
                "in_app_purchase", "true", "in_app_sku", "full_app");
        assertTrue(RemoteConfig.getAdsConfig(context).isCustom());
        assertEquals("native-id", RemoteConfig.getAdsConfig(context).getNativeAdId());
        assertEquals("https://example.com/main", RemoteConfig.getScreenApiConfig(context).getMain_screen());
        assertEquals("https://example.com/songs", RemoteConfig.getTabConfig(context).getData().get(0).getApi_url());
        assertEquals(0, RemoteConfig.getHomeScreenData(context).getJSONArray("items").length());
        assertTrue(RemoteConfig.getInAppPurchase(context));
        assertEquals("full_app", RemoteConfig.getInAppSku(context));
    }

    /** Starts the app's remote config anew: it fetches these values. */
    private void fetch(Map<String, Object> published) throws Exception {
        // The field is static, so the object is null and setting it to null forces getInstance to
        // build and fetch again.
        Field config = RemoteConfig.class.getDeclaredField("mFirebaseRemoteConfig");
        config.setAccessible(true);
        config.set(null, null);
        FirebaseRemoteConfig.publish(published);
        RemoteConfig.getInstance(context);
        // Waits for the queued fetch work to run so that its values apply before the asserts.
        idle();
    }

    @Test
    public void fetchedValuesApply() throws Exception {
        fetch(Collections.singletonMap("in_app_sku", "full_app"));
        assertEquals("full_app", RemoteConfig.getInAppSku(context));
        // Rebuilds the config once more with nothing published, replacing the one that fetched
        // "full_app".
        fetch(Collections.emptyMap());
    }

    @Test(expected = JSONException.class)
    public void malformedHomeScreenDataThrows() throws JSONException {
        // The value cuts off partway through the object, so parsing it must throw JSONException
        // and not fall back to the default.
        remote("game_home_screen_data", "{items:");
        RemoteConfig.getHomeScreenData(context);
    }
}
