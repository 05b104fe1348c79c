/*
 * Hosts the app's main screen: a ViewPager of fragments built from a remotely fetched tab
 * configuration, with a TabLayout strip, a themed toolbar and a share/rate menu. onCreate wires
 * the views and adapter, then calls init, which styles the toolbar from remote config, sets up the
 * rate prompt and interstitial ad, and applies the launching intent's extras. openIntent is shared
 * by init and onNewIntent, so a deep link or tab_position extra is honoured both on launch and
 * when the running activity receives a new intent. tabLayout and viewPager must be assigned before
 * init runs, because openIntent reads the adapter's page count through them.
 */
package kids.com.rhyme.activity

import all.messenger.video.ads.LocalInterstitialAd
import all.messenger.video.firebaseConfig.RemoteConfig

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.crashlytics.android.Crashlytics
import com.google.android.material.tabs.TabLayout
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import hotchemi.android.rate.AppRate

import kids.com.naniteremorni.R
import kids.com.rhyme.AnalyticsApplication
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.Constants
import kids.com.rhyme.Utilities.CustomTapClientHelper
import kids.com.rhyme.Utilities.DeepLinkHandleProvider
import kids.com.rhyme.adapters.TabAdapter
import kids.com.rhyme.ads.AdvertiseUtil

class HomeScreenTabActivity : AppCompatActivity() {

    var backInterstitialAd : LocalInterstitialAd? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null

    /**
     * Only installs the toolbar as the action bar; init later sets it up again and adds title and
     * colour.
     */
    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    fun init() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = getString(R.string.app_name)
        CustomTapClientHelper.warmUpCustomTab(this)
        // A null value from the remote key, as judged by CommonUtils.isNull, falls back to the
        // fixed colour. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse, so a malformed remote value fails here.
        var toolbarColor= RemoteConfig.getInstance(this).getString("toolbar_color")
        if(CommonUtils.isNull(toolbarColor)){
            toolbarColor="#FF668F"
        }
        if(CommonUtils.isNotNull(toolbarColor)) {
            toolbar.setBackgroundColor(Color.parseColor(toolbarColor))
            // The status bar colour is only set from Lollipop up, where
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for statusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor(toolbarColor)
            }
            val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
            tabLayout.setBackgroundColor(Color.parseColor(toolbarColor))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts StrictMode's thread checks, so disk and network work on the main
            // thread is not flagged.
            val policy = StrictMode.ThreadPolicy.Builder()
                    .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        backInterstitialAd = AdvertiseUtil.getInterstitial(true)


        // Returning false leaves the long click unconsumed.
        toolbar.setOnLongClickListener {
            false
        }
        // Init rate app
        AppRate.with(this).setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener { }
                .monitor()
        // The rate dialog is only offered when the Play Store package is installed; monitor still
        // counts launches either way.
        if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID)) {
            AppRate.showRateDialogIfMeetsConditions(this)
        }
        openIntent(intent)

        // Defaults to page 0 when the launching intent has no tab_position; an out-of-range one
        // keeps openIntent's fallback to page 0.
        val tabPosition = intent.getIntExtra("tab_position", 0)
        if (tabPosition < (viewPager?.adapter?.count ?: 0)) {
            viewPager?.setCurrentItem(tabPosition)
        }
    }

    override fun onBackPressed() {
        // Fragments pushed onto the back stack are popped one at a time before back leaves the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tab_activity)
        ActivitySwitchHelper.setContext(this)
        initToolbar()

        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        // When the config holds one tab the strip is hidden, leaving the single page full width.
        val tabConfig= RemoteConfig.getTabConfig(this);
        val adapter = TabAdapter(supportFragmentManager,tabConfig)

        if(tabConfig.data.size == 1){
            tabLayout?.visibility = View.GONE
        }else{
            tabLayout?.visibility = View.VISIBLE
        }

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        viewPager?.adapter = adapter
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reports the selected tab as a screen, e.g. a tab named "Songs" is logged as
                // "Songs Screen"; tab.position indexes the same tabConfig.data list the adapter
                // was built from.
                AnalyticsApplication.getFirebaseTracker().setCurrentScreen(
                        this@HomeScreenTabActivity,tabConfig.data[tab.position].getName() + " Screen",null )
            }


        })
        // Runs last so openIntent sees the adapter's page count when it applies tab_position.
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_scrolling, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        // The activity's intent property still returns the launching intent; only this new
        // intent's extras are applied.
        super.onNewIntent(intent)
        openIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_share -> {
                ActivitySwitchHelper.shareApp()
                true
            }
            R.id.action_rateus -> {
                ActivitySwitchHelper.rateApp()
                true
            }
            else ->         // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)

        }
    }

    override fun onResume() {
        super.onResume()
        // The activity is passed to ActivitySwitchHelper again on each start and resume, so it is
        // set whenever the activity returns to the foreground.
        ActivitySwitchHelper.setContext(this)

    }

    override fun onStart() {
        super.onStart()
        ActivitySwitchHelper.setContext(this)

    }

    override fun onStop() {
        super.onStop()
        // Leaves a breadcrumb in Crashlytics logs so later crash reports show the activity was
        // stopped.
        Crashlytics.log("onStop ->" + HomeScreenTabActivity::class.java.simpleName)
    }

    fun openIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Intents without extras, such as a plain launcher start, change nothing.
        val bundle = intent.extras ?: return
        val title = intent.getStringExtra("title")
        if (bundle.containsKey("deep_link")) {
            val deepLink = bundle.getString("deep_link")
            // The deep link is handled before any tab switch.
            DeepLinkHandleProvider.openThisUrl(deepLink)
        }
        if (bundle.containsKey("tab_position")) {
            var position=bundle.getInt("tab_position");
            val totalPages=viewPager?.adapter?.count ?: 0
            // With 3 pages, position 2 selects the third page while 5 resets to page 0; a negative
            // position also passes this check and is handed to setCurrentItem unchanged.
            if(position < totalPages) {
                viewPager?.setCurrentItem(position);
            }else{
                viewPager?.setCurrentItem(0);
            }
        }
    }
}
