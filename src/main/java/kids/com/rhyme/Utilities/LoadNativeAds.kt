package kids.com.rhyme.Utilities

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.util.Random

/**
 * Keeps a shared cache of loaded native ads and a flag marking a batch in flight, so screens can
 * reuse ads without requesting more.
 */
class LoadNativeAds {

    companion object {
        val adsObj = ArrayList<UnifiedNativeAd>()
        var isLoading = false

        @JvmStatic
        fun getRandomAd(): UnifiedNativeAd? {
            if (adsObj.size > 0) {
                // Ads stay in the list after being returned, so the same ad can come back on later
                // calls.
                val x = Random().nextInt(adsObj.size)
                return adsObj[x]
            }
            return null
        }

        @JvmStatic
        fun loadAds(
            context: Context,
            nativeAdId: String,
            size: Int,
            adsCallback: (Unit) -> Unit
        ) {
            // Declared before it is built so the per-ad listener can ask adLoader whether the
            // batch is still running.
            lateinit var adLoader: AdLoader
            adLoader = AdLoader.Builder(context, nativeAdId)
                .forUnifiedNativeAd { unifiedNativeAd ->
                    adsObj.add(unifiedNativeAd)
                    // The callback fires once the loader has finished the whole batch.
                    if (!adLoader.isLoading) {
                        isLoading = false
                        adsCallback.invoke(Unit)
                    }
                }
                .withAdListener(object : AdListener() {
                    // A failed request ends the batch as well when it is the last one.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        if (!adLoader.isLoading) {
                            isLoading = false
                            adsCallback.invoke(Unit)
                        }
                    }
                })
                .build()

            // A batch starts only while fewer than 5 ads are cached and none is in flight. The
            // flag is cleared only when a whole batch finishes, loaded or failed.
            if (adsObj.size < 5 && !isLoading) {
                isLoading = true
                adLoader.loadAds(AdRequest.Builder().build(), size)
            }
        }
    }


}
