/*
 * Lazily builds one shared FirebaseRemoteConfig and exposes typed readers over it. Every getter
 * goes through getInstance, which on its first call sets up Firebase if needed, applies settings
 * and defaults, and starts a fetch. Later calls reuse the stored instance. The JSON getters fall
 * back to RemoteConfigDefaults values when the remote string counts as null under
 * CommonUtils.isNull, then parse it with Gson or JSONObject.
 */
package all.messenger.video.firebaseConfig

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.firebaseConfig.RemoteConfigDefaults
import kids.com.rhyme.models.AdsConfig
import kids.com.rhyme.models.ApiConfig
import kids.com.rhyme.models.TabConfig
import org.json.JSONException
import org.json.JSONObject

class RemoteConfig {

    companion object {

        /**
         * The instance lives in a static field for the whole process, which is why the
         * static-field lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
        /**
         * Cache lifetime in seconds passed to fetch, so cached values are reused for up to ten
         * minutes before a new fetch goes to the server.
         */
        private const val CACHE_EXPIRATION: Long = 600


        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfig {
            if (mFirebaseRemoteConfig == null) {
                // FirebaseRemoteConfig.getInstance throws IllegalStateException when no default
                // FirebaseApp exists, so the catch builds one from the resource options and
                // retries.
                try {
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                } catch (exception: IllegalStateException) {
                    val options = FirebaseOptions.fromResource(context)
                    if (options != null) {
                        FirebaseApp.initializeApp(context, options)
                    }
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                }
                val configSettings = FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build()
                mFirebaseRemoteConfig?.setConfigSettings(configSettings)
                mFirebaseRemoteConfig?.setDefaults(RemoteConfigDefaults.defaultMap)
                var cacheExpiration = CACHE_EXPIRATION
                // Developer mode was just disabled above, so with these settings cacheExpiration
                // stays at 600.
                if (mFirebaseRemoteConfig?.info?.configSettings?.isDeveloperModeEnabled == true) {
                    cacheExpiration = 0
                }

                // The fetch runs asynchronously, so getters called straight after the first call
                // read defaults or earlier values; its values apply once activated on success.
                mFirebaseRemoteConfig?.fetch(cacheExpiration)?.addOnSuccessListener { mFirebaseRemoteConfig?.activateFetched() }?.addOnCompleteListener { }

            }


            // Both the try and the catch path assign this field from
            // FirebaseRemoteConfig.getInstance before it is returned here.
            return mFirebaseRemoteConfig!!

        }


        @JvmStatic
        fun getAdsConfig(context: Context): AdsConfig {
            // Each JSON getter reads the remote string, swaps in the default JSON when
            // CommonUtils.isNull accepts it, and lets Gson map it onto the model class. Malformed
            // JSON makes fromJson throw.
            var value = getInstance(context).getString(RemoteConfigDefaults.ADS_MODULE_CONFIG.key())
            if (CommonUtils.isNull(value)) {
                value = RemoteConfigDefaults.ADS_MODULE_CONFIG.value().toString()
            }

            return Gson().fromJson(value, AdsConfig::class.java)
        }

        @JvmStatic
        fun getScreenApiConfig(context: Context): ApiConfig {
            var value = getInstance(context).getString(RemoteConfigDefaults.API_LINKS.key())
            if (CommonUtils.isNull(value)) {
                value = RemoteConfigDefaults.API_LINKS.value().toString()
            }

            return Gson().fromJson(value, ApiConfig::class.java)
        }


        @JvmStatic
        fun getTabConfig(context: Context): TabConfig {
            var value = getInstance(context).getString(RemoteConfigDefaults.TAB_CONFIG.key())
            if (CommonUtils.isNull(value)) {
                value = RemoteConfigDefaults.TAB_CONFIG.value().toString()
            }

            return Gson().fromJson(value, TabConfig::class.java)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getHomeScreenData(context: Context): JSONObject {
            // The JSONObject constructor throws JSONException when the text is not a JSON object,
            // and that exception reaches the caller.
            var value = getInstance(context).getString(RemoteConfigDefaults.GAME_HOME_SCREEN_DATA.key())
            if (CommonUtils.isNull(value)) {
                value = RemoteConfigDefaults.GAME_HOME_SCREEN_DATA.value().toString()
            }

            return JSONObject(value)
        }

        @JvmStatic
        fun getInAppPurchase(context: Context): Boolean {
            // There is no null fallback here. The boolean comes straight from the fetched values
            // or from the registered defaults.
            return getInstance(context).getBoolean("in_app_purchase")
        }

        @JvmStatic
        fun getInAppSku(context: Context): String {
            var value = getInstance(context).getString("in_app_sku")
            if (CommonUtils.isNull(value)) {
                // Unlike the other getters, this fallback is a fixed literal rather than a
                // RemoteConfigDefaults entry.
                value = "test_app"
            }

            return value
        }


    }
}
