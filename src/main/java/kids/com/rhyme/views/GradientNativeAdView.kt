/*
 * Shows one native ad inside a gradient card built from an inflated layout. Each constructor runs
 * init, which reads an optional ad unit id from XML attributes, inflates the card, wires the
 * headline and icon views and then calls loadNativeAd. loadNativeAd starts an AdLoader request
 * only when no ad was passed in and CommonUtils.isNotNull accepts the id. Meanwhile it binds the
 * passed ad, or else one from LoadNativeAds.getRandomAd, so the card is filled before the request
 * returns. setAdView binds an ad's text and image and registers it with the UnifiedNativeAdView.
 */
package kids.com.rhyme.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.LoadNativeAds

class GradientNativeAdView : FrameLayout {
    private lateinit var adView: UnifiedNativeAdView

    /**
     * Used as the ad unit id when the NativeAds_adUnitId attribute is absent.
     */
    private var nativeAdId: String? = "ca-app-pub-0000000000000000/0000000000"
    private var adLoader: AdLoader? = null
    var unifiedNativeAd: UnifiedNativeAd? = null
    var view: View? = null
    var gradientCardView: GradientCardView? = null
    protected var adLoaded = true

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, unifiedNativeAd: UnifiedNativeAd?) : super(context) {
        // Assigned before init so that loadNativeAd sees the passed ad, binds it and skips the
        // network request.
        this.unifiedNativeAd = unifiedNativeAd
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) { // Load attributes
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NativeAds, defStyle, 0)
        try {
            // If the attribute is absent, getString returns null and the default id stays.
            nativeAdId = typedArray.getString(R.styleable.NativeAds_adUnitId) ?: nativeAdId
        } finally {
            typedArray.recycle()
        }
        view = LayoutInflater.from(getContext())
            .inflate(R.layout.ads_gradient_app_item, this)
        gradientCardView = view?.findViewById(R.id.setup_container)
        // The layout must contain a UnifiedNativeAdView with this id, or this cast throws during
        // construction.
        adView = view?.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
        //Properly set your native ad views
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        loadNativeAd()
    }

    private fun loadNativeAd() {
        if (CommonUtils.isNotNull(nativeAdId) && unifiedNativeAd == null) {
            adLoader = AdLoader.Builder(context, nativeAdId!!)
                .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
                        // Binds only once the loader reports it has finished and the ad is
                        // non-null; the new ad replaces whichever fallback ad was shown.
                        if (adLoader != null && !adLoader!!.isLoading && ad != null) {
                            adLoaded = true
                            setAdView(ad)
                        }
                    }
                })
                .build()
            adLoader?.loadAd(AdRequest.Builder().build())
        }
        // Prefer the ad passed in; otherwise fall back to a preloaded one
        if (unifiedNativeAd != null) {
            setAdView(unifiedNativeAd!!)
        } else if (LoadNativeAds.getRandomAd() != null) {
            setAdView(LoadNativeAds.getRandomAd()!!)
        }
    }

    private fun setAdView(nativeAd: UnifiedNativeAd) {
        (adView.headlineView as TextView).text = nativeAd.headline

        // Without an icon, the first image is used; with neither, the icon view is hidden
        if (nativeAd.icon == null) {
            // An ad with no icon and at least one image shows its first image in the icon slot.
            if (nativeAd.images != null && nativeAd.images.size > 0) {
                if (nativeAd.images[0].drawable != null) {
                    (adView.iconView as ImageView).setImageDrawable(nativeAd.images[0].drawable)
                    adView.iconView.visibility = VISIBLE
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so the headline does not
                    // shift.
                    adView.iconView.visibility = INVISIBLE
                }
            } else {
                adView.iconView.visibility = INVISIBLE
            }
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = VISIBLE
        }

        // Call the UnifiedNativeAdView's setNativeAd method to register the
        // NativeAdObject.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    }

    /**
     * If an ad was passed to the constructor, no new request is made and that ad is bound again.
     */
    fun setAdUnitId(id: String) {
        this.nativeAdId = id
        invalidate()
        loadNativeAd()
    }

    /**
     * Both colours go through Color.parseColor, for example "#FF0000", which throws
     * IllegalArgumentException on text it cannot parse.
     */
    fun setGradient(startColor: String, endColor: String) {
        gradientCardView?.setGradientColor(
            GradientDrawable.Orientation.TOP_BOTTOM,
            Color.parseColor(startColor),
            Color.parseColor(endColor),
            4F
        )
    }

}
