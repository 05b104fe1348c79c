/*
 * Wraps two interstitial ad sources, a com.facebook.ads interstitial and a Google Mobile Ads
 * InterstitialAd, behind one load, check and show interface. The constructor reads both ad unit
 * ids and the Facebook switch from RemoteConfig through ActivitySwitchHelper's context, so that
 * context must be available before construction. Each loadAd call loads one source, chosen by
 * enableFacebookAds. A Facebook load error turns the switch off and falls back to Google, and each
 * Google request reads the switch again from RemoteConfig. showAd shows whichever ad is ready,
 * preferring Facebook, and starts a new load once the shown ad is closed.
 */
package all.messenger.video.ads

import all.messenger.video.firebaseConfig.RemoteConfig

import android.util.Log

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.ads.InterstitialAdInterface

class LocalInterstitialAd {
    private val TAG = "AdvertiseUtil"
    private var mInterstitialAd: InterstitialAd? = null
    private var enableFacebookAds = false
    private var facebookLoadFailCount = 0
    private var adUnitId = "YOUR_FB_PLACEMENT_ID"
    private var faceBookAd: com.facebook.ads.InterstitialAd? = null

    init {
        mInterstitialAd = InterstitialAd(ActivitySwitchHelper.getContext())

        // The remote webview_before_ad value is used only when the ads config is custom and
        // CommonUtils.isNotNull accepts the value. Every other case uses the bundled string
        // resource.
        if (RemoteConfig.getAdsConfig(ActivitySwitchHelper.getContext()).isCustom) {
            val webview_before_ad = RemoteConfig.getAdsConfig(ActivitySwitchHelper.getContext()).webview_before_ad
            if (CommonUtils.isNotNull(webview_before_ad)) {
                mInterstitialAd?.setAdUnitId(webview_before_ad)
            } else {
                mInterstitialAd?.setAdUnitId(ActivitySwitchHelper.context.getString(R.string.webview_before_ad))
            }
        } else {
            mInterstitialAd?.setAdUnitId(ActivitySwitchHelper.context.getString(R.string.webview_before_ad))
        }
        // This key differs from the one read in loadAd. The first load therefore follows
        // enable_fb_ads_final, and loads after a Google request follow enable_fb_ads.
        enableFacebookAds = RemoteConfig.getInstance(ActivitySwitchHelper.context).getBoolean("enable_fb_ads_final")
        adUnitId = RemoteConfig.getInstance(ActivitySwitchHelper.context).getString("fb_ad_unit_web")
        faceBookAd = com.facebook.ads.InterstitialAd(ActivitySwitchHelper.getContext(), adUnitId)
        AdSettings.addTestDevice("697612DFCB4FECDC6CDC9FEAE8AA828C")
    }

    private fun loadFaceBookAd() {
        // Returns early while a Facebook ad is ready, so repeated calls do not start another load
        // or replace the listener.
        if (faceBookAd != null && faceBookAd!!.isAdLoaded) {
            return
        }
        Log.e(TAG, "Loading facebook ad")
        faceBookAd!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
                // The count starts at 0, so the first error already reaches 1. That turns Facebook
                // off for this object, and the following loadAd call takes the Google path.
                facebookLoadFailCount++
                if (facebookLoadFailCount >= 1) {
                    enableFacebookAds = false
                }
                loadAd()
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                // A successful load clears the error count.
                facebookLoadFailCount = 0
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!")
            }
        })
        faceBookAd!!.loadAd()
    }

    /**
     * Returns true if either source holds a loaded ad. A ready Google ad is enough even while
     * Facebook is enabled.
     */
    val isAdLoaded: Boolean get() {
        if (faceBookAd != null && faceBookAd!!.isAdLoaded) {
            return true
        }
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            return true
        }
        return false
    }

    fun loadAd() {
        // While Facebook is enabled, only the Facebook ad is loaded and the Google ad is left as
        // it is.
        if (enableFacebookAds) {
            loadFaceBookAd()
            return
        }
        // When a Google ad is already loaded, this return also skips re-reading the Facebook
        // switch below.
        if (mInterstitialAd!!.isLoaded) {
            return
        }
        val adRequest = AdRequest.Builder()
            .addTestDevice("2863A486ABB10E5C5832EF99D7C78696")
            .addTestDevice("13C368060784471EC7EF89B04A12C3B8")
            .addTestDevice("9C7143F8B67AF4FEAC57C4725E2A2861")
            .build()

        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                Log.e(TAG, "Interstitial ad failed google.")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e(TAG, "Interstitial ad loaded google.")
            }
        }

        mInterstitialAd?.loadAd(adRequest)
        // Because the switch is read again after each Google request, the next loadAd call may go
        // back to Facebook. The error count is cleared along with it.
        enableFacebookAds = RemoteConfig.getInstance(ActivitySwitchHelper.context).getBoolean("enable_fb_ads")
        facebookLoadFailCount = 0
    }

    fun showAd(listener: InterstitialAdInterface?) {
        // Both sources get listeners that forward events to the caller's listener, which may be
        // null. The listeners set by the load methods are replaced until a load method installs
        // its own again.
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                listener?.adClosed()
                loadAd()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                listener?.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                listener?.adOpened()
            }
        }
        faceBookAd!!.setAdListener(object : com.facebook.ads.AdListener, InterstitialAdListener {
            override fun onInterstitialDisplayed(p0: Ad?) {

            }

            override fun onAdClicked(p0: Ad?) {
                // A Facebook click is reported to the caller as adOpened.
                listener?.adOpened()
            }

            override fun onError(p0: Ad?, p1: AdError?) {

            }

            override fun onLoggingImpression(p0: Ad?) {

            }

            override fun onInterstitialDismissed(p0: Ad?) {
                listener?.adClosed()
                loadAd()
            }

            override fun onAdLoaded(p0: Ad?) {
                listener?.onAdLoaded()
            }

        })
        // When neither ad is ready, nothing is shown and a load starts instead. That load installs
        // its own listener on the source being loaded, replacing the one just set above.
        if (faceBookAd!!.isAdLoaded) {
            faceBookAd?.show()
        } else if (mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show()
        } else {
            loadAd()
        }
    }
}
