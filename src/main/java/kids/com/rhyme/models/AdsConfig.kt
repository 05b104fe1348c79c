package kids.com.rhyme.models

/**
 * The ads module config from remote config, read with Gson.
 */
class AdsConfig {
    var isCustom: Boolean = false
    var webview_before_ad: String? = null
    var nativeEnabled: Boolean = false
    var nativeAdId: String? = null
}
