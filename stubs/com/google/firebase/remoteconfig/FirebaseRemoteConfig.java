// Stand-in for Firebase Remote Config, which the registry does not serve in this API: it keeps the
// defaults it is given, and a fetch brings down what publish() has put on its "console" (nothing,
// unless a test publishes), to be applied once activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Map<String, Object> published = new HashMap<>();

    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();
    private Map<String, Object> values = new HashMap<>();
    private Map<String, Object> fetched = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();

    /**
     * Puts these values on the console, where the next fetch finds them.
     */
    public static synchronized void publish(Map<String, Object> values) {
        published = new HashMap<>(values);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.configSettings = settings;
    }

    public void setDefaults(Map<String, Object> defaults) {
        values = new HashMap<>(defaults);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(published);
        return Tasks.forResult(null);
    }

    /**
     * The fetched values replace the active ones.
     */
    public boolean activateFetched() {
        active = fetched;
        return true;
    }

    /**
     * The active value, else the default, else "".
     */
    public String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * false for a key with no value.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
