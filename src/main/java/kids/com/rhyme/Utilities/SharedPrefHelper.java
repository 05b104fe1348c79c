package kids.com.rhyme.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches API responses by key, so a screen can show the last answer before the next one comes.
 */
public class SharedPrefHelper {
    private static final String PREFS_NAME = "responses";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getResponse(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveResponse(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
