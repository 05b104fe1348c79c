/*
 * Home screen with three buttons that open HomeScreenTabActivity at tab 0, 1 or 2, plus rate and
 * share buttons. An interstitial ad is fetched once in onCreate. When it reports isAdLoaded, it is
 * shown before a tab is opened and before the exit. The next step runs from the ad's adClosed
 * callback, or runs at once when no ad is ready. Native ads are also requested in the background,
 * and back presses are routed through an exit dialog.
 */
package kids.com.rhyme.activity

import all.messenger.video.ads.LocalInterstitialAd
import all.messenger.video.firebaseConfig.RemoteConfig
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.LoadNativeAds
import kids.com.rhyme.ads.AdvertiseUtil
import kids.com.rhyme.ads.InterstitialAdInterface

class StartActivity : AppCompatActivity(), View.OnClickListener {

    var top1: ImageView? = null
    var top2: ImageView? = null
    var top3: ImageView? = null
    /**
     * Shared by the exit dialog and the tab buttons. It is only shown after an isAdLoaded check.
     */
    var backInterstitialAd: LocalInterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        ActivitySwitchHelper.setContext(this)
        top1 = findViewById(R.id.top_1)
        top2 = findViewById(R.id.top_2)
        top3 = findViewById(R.id.top_3)
        top1?.setOnClickListener(this)
        top2?.setOnClickListener(this)
        top3?.setOnClickListener(this)
        val rateUs = findViewById<ImageView>(R.id.rate_us)
        rateUs?.setOnClickListener { v ->
            v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + v.context.packageName)))
        }
        val shareApp = findViewById<ImageView>(R.id.share_app)
        shareApp?.setOnClickListener { v ->
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + v.context.packageName)
            // A null chooser title lets the system use its default.
            v.context.startActivity(Intent.createChooser(share, null))
        }
        val headline = findViewById<TextView>(R.id.heading)
        val face = Typeface.createFromAsset(assets, "fonts/KGTheLastTime.ttf")
        headline.setTypeface(face)
        backInterstitialAd = AdvertiseUtil.getInterstitial(true)
        loadAds()
    }

    /**
     * Runs only when remote config enables native ads. A null remote id, as judged by
     * CommonUtils.isNull, falls back to R.string.native_key. A batch of 5 is requested with an
     * empty callback. LoadNativeAds skips the request while 5 ads are cached or a batch is in
     * flight, so recreating this activity does not stack requests.
     */
    private fun loadAds() {
        if (RemoteConfig.getAdsConfig(this).nativeEnabled) {

            var nativeAdId = RemoteConfig.getAdsConfig(this).nativeAdId
            if (CommonUtils.isNull(nativeAdId)) {
                nativeAdId = getString(R.string.native_key)
            }

            LoadNativeAds.loadAds(
                this@StartActivity,
                nativeAdId!!,
                5,
                { }
            )
        }
    }

    /**
     * The default back action is replaced by the exit dialog. It runs only when the user confirms
     * inside the dialog.
     */
    override fun onBackPressed() {
        val mainLinear = findViewById<LinearLayout>(R.id.main_content)
        openExitDialogBox(mainLinear)
    }

    private fun openExitDialogBox(container: ViewGroup) {

        val inflater = LayoutInflater.from(this)
        // The container is passed only so the inflated root gets layout params. attachToRoot is
        // false because the dialog takes the view.
        val layout = inflater.inflate(R.layout.custom_dialog, container, false) as LinearLayout
        val dialog = Dialog(this)
        dialog.setContentView(layout)
        val lp = WindowManager.LayoutParams()
        val window = dialog.window
        if (window != null) {
            // The window's own attributes are copied first so that only the width and height
            // change.
            lp.copyFrom(window.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
        }
        dialog.show()
        val headLine = layout.findViewById<TextView>(R.id.textView_title)
        headLine.setText(R.string.exit_confiramtion)
        val next = layout.findViewById<TextView>(R.id.next_button)
        val cancel = layout.findViewById<TextView>(R.id.cancel_button)
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                // On confirm, a ready ad is shown and the activity finishes when the ad closes.
                // Otherwise the default back handling runs.
                if (backInterstitialAd != null && backInterstitialAd!!.isAdLoaded) {
                    backInterstitialAd?.showAd(object : InterstitialAdInterface {
                        override fun onAdLoaded() {

                        }

                        override fun isAdLoaded(): Boolean? {
                            return null
                        }

                        override fun adShown() {
                        }

                        override fun adOpened() {
                        }

                        override fun adClosed() {
                            finish()
                        }
                    })
                } else {
                    // The call is qualified with super so it skips this class's override, which
                    // would only open the dialog again.
                    super@StartActivity.onBackPressed()
                }

            }
        })
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                // Cancelling still shows a ready ad, with no listener, so the user stays on this
                // screen afterwards.
                if (backInterstitialAd != null && backInterstitialAd!!.isAdLoaded) {
                    backInterstitialAd?.showAd(null)
                }
            }
        })
    }

    override fun onClick(view: View) {
        val intent = Intent(this, HomeScreenTabActivity::class.java)
        // The launch extras are copied first, so they reach HomeScreenTabActivity. Putting
        // "tab_position" afterwards overrides any value that came with them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.replaceExtras(getIntent().getExtras())
        }
        // A view id not listed here adds no "tab_position".
        when (view.getId()) {
            R.id.top_1 -> {
                intent.putExtra("tab_position", 0)
            }
            R.id.top_2 -> {
                intent.putExtra("tab_position", 1)
            }
            R.id.top_3 -> {
                intent.putExtra("tab_position", 2)
            }
        }
        // With a ready ad, the tab screen opens only in adClosed. This activity is not finished in
        // either path, so going back returns here.
        if (backInterstitialAd != null && backInterstitialAd!!.isAdLoaded) {
            backInterstitialAd?.showAd(object : InterstitialAdInterface {
                override fun onAdLoaded() {

                }

                override fun isAdLoaded(): Boolean? {
                    return null
                }

                override fun adShown() {
                }

                override fun adOpened() {
                }

                override fun adClosed() {
                    startActivity(intent)
                }
            })
        } else {
            startActivity(intent)
        }
    }

}
