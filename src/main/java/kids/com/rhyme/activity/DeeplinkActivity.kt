/*
 * Forwards an incoming link to HomeScreenTabActivity and then closes itself. The link comes from
 * the intent's data URI, or from a "deep_link" extra when the URI is absent or empty, and is
 * passed on as the "deep_link" extra. The launch flags depend on whether the context read from
 * ActivitySwitchHelper is already a HomeScreenTabActivity.
 */
package kids.com.rhyme.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import kids.com.rhyme.Utilities.ActivitySwitchHelper

class DeeplinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means no saved state is restored.
        super.onCreate(null)
        Crashlytics.log("onCreate ->" + DeeplinkActivity::class.java.simpleName)
        // Read before this activity takes its place, so a running tab screen is seen below.
        val mainActivity: Context? = ActivitySwitchHelper.getContext()
        ActivitySwitchHelper.setContext(this)

        val bundle = intent.extras
        val url = intent.dataString

        val intentForCDL = Intent(this, HomeScreenTabActivity::class.java)
        var deep_link: String? = null
        val appLinkData = intent.data
        if (appLinkData != null) {
            deep_link = appLinkData.toString()
        }
        // If neither source has a value, deep_link stays null and the forwarded extra is null.
        if (deep_link == null || deep_link.length == 0) {
            deep_link = bundle?.getString("deep_link")
        }
        if (mainActivity != null && mainActivity is HomeScreenTabActivity) {
            intentForCDL.action = Intent.ACTION_MAIN
            intentForCDL.addCategory(Intent.CATEGORY_LAUNCHER)
            // With CLEAR_TOP and SINGLE_TOP, an existing HomeScreenTabActivity in the task
            // receives this intent instead of a new copy being stacked.
            intentForCDL.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intentForCDL.putExtra("deep_link", deep_link)
            startActivity(intentForCDL)
        } else {
            intentForCDL.action = Intent.ACTION_MAIN
            intentForCDL.addCategory(Intent.CATEGORY_LAUNCHER)
            intentForCDL.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intentForCDL.putExtra("deep_link", deep_link)
            startActivity(intentForCDL)

        }
        // Finishing right away keeps this activity out of the back stack.
        finish()
    }


    override fun onStart() {
        super.onStart()
        ActivitySwitchHelper.setContext(this)
    }

    override fun onStop() {
        super.onStop()
        Crashlytics.log("onStop ->" + DeeplinkActivity::class.java.simpleName)
    }

}
