/*
 * Each constant pairs a remote config key with the JSON text used when that key has no remote
 * value. The static block collects every pair into defaultMap, keyed by the remote name.
 * GAME_HOME_SCREEN_DATA has one row of each "ty" that UniversalRecyclerView handles, including a
 * block holding its own rows and two "app" rows, one with an app_id and one with a url.
 */
package kids.com.rhyme.firebaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config keys with the JSON that the app falls back to when a key has no remote value.
 */
public enum RemoteConfigDefaults {
    ADS_MODULE_CONFIG("ads_module_config",
            "{\"isCustom\":false,\"webview_before_ad\":\"\",\"nativeEnabled\":true,\"nativeAdId\":\"\"}"),
    API_LINKS("api_links", "{}"),
    /**
     * Gives four tabs whose types cover every branch of TabAdapter.getItem; "main" is not a case
     * there, so that tab gets MainFragment.
     */
    TAB_CONFIG("tab_config", "{\"data\":["
            + "{\"name\":\"Rhymes\",\"type\":\"main\",\"data\":\"game_home_screen_data\"},"
            + "{\"name\":\"Offline\",\"type\":\"offline\"},"
            + "{\"name\":\"Stories\",\"type\":\"story\"},"
            + "{\"name\":\"Playlist\",\"type\":\"custom\",\"data\":\"YOUR_PLAYLIST_ID\"}]}"),
    /**
     * Rows are shown in array order, so the two video rows come first and the ad rows sit between
     * them and the block.
     */
    GAME_HOME_SCREEN_DATA("game_home_screen_data", "{\"items\":["
            + "{\"ty\":\"yy\",\"name\":\"Twinkle Twinkle Little Star\",\"videoId\":\"VIDEO_ID_01\"},"
            + "{\"ty\":\"yy\",\"name\":\"Baa Baa Black Sheep\",\"videoId\":\"VIDEO_ID_02\"},"
            + "{\"ty\":\"ad\",\"company\":\"admob\",\"type\":\"native\",\"cat\":1},"
            + "{\"ty\":\"vv\"},"
            + "{\"ty\":\"ads\"},"
            + "{\"ty\":\"block\",\"header\":\"More Rhymes\",\"inside_type\":\"h\",\"data\":["
            + "{\"ty\":\"yy\",\"name\":\"Humpty Dumpty\",\"videoId\":\"VIDEO_ID_03\"},"
            + "{\"ty\":\"yy\",\"name\":\"Jack and Jill\",\"videoId\":\"VIDEO_ID_04\"}]},"
            + "{\"ty\":\"app\",\"name\":\"Kids Drawing\",\"app_id\":\"com.example.kidsdrawing\"},"
            + "{\"ty\":\"app\",\"name\":\"Rhymes Website\",\"url\":\"https://example.com/rhymes\",\"webview\":true}]}");

    /**
     * A static field of an enum is initialised after all its constants are built, so values() is
     * complete when the block below runs.
     */
    public static final Map<String, Object> defaultMap = new HashMap<>();

    static {
        for (RemoteConfigDefaults config : values()) {
            // The four keys are all different, so no default overwrites another.
            defaultMap.put(config.key, config.value);
        }
    }

    private final String key;
    private final String value;

    RemoteConfigDefaults(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }
}
