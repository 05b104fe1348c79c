/*
 * Shows a list described by a JSON string passed in the "data" extra. The object's "data" array
 * fills the UniversalRecyclerView through CommonUtils.makeArrayList, "header" becomes the toolbar
 * title, and "inside_type" with "inside_span_count" chooses the layout manager. A missing or
 * malformed extra makes the JSONObject constructor throw.
 */
package kids.com.rhyme.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.Crashlytics
import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.universalRecycler.UniversalRecyclerView
import org.json.JSONObject

class RecyclerActivity : AppCompatActivity() {

    lateinit var recyclerView: UniversalRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom2)
        ActivitySwitchHelper.setContext(this)
        Crashlytics.log("onCreate ->" + RecyclerActivity::class.java.simpleName)
        recyclerView = findViewById(R.id.start_rv)
        var data = intent.getStringExtra("data")
        val jsonObject = JSONObject(data)
        val array = jsonObject.optJSONArray("data")
        val list = CommonUtils.makeArrayList(array)
        recyclerView.fill(list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Unlike the opt calls, getString throws a JSONException when "header" is missing.
        toolbar.title = jsonObject.getString("header")

        // When the keys are absent, the defaults of 1 and "v" give a single-column grid.
        val inside_span_count = jsonObject.optInt("inside_span_count", 1)
        val inside_type = jsonObject.optString("inside_type", "v")

        CommonUtils.setBackNavigationToolbar(this, toolbar)
        val layoutManager: RecyclerView.LayoutManager
        // The checks use contains in a fixed order, so "h" wins over "g" and "g" over "v". For
        // example, "gh" gives a horizontal list, while "g" with span 3 gives a three-column grid.
        // Any other string falls through to a grid of inside_span_count columns.
        if (inside_type.contains("h")) {
            layoutManager = LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false)
        } else {

            if (inside_type.contains("g")) {
                layoutManager = GridLayoutManager(ActivitySwitchHelper.context, inside_span_count)
            } else if (inside_type.contains("v")) {
                layoutManager = GridLayoutManager(ActivitySwitchHelper.context, 1)
            } else {
                layoutManager = GridLayoutManager(ActivitySwitchHelper.context, inside_span_count)
            }
        }
        recyclerView.setLayoutManager(layoutManager)
    }

    override fun onResume() {
        super.onResume()
        // The activity is registered with ActivitySwitchHelper again on every resume, as well as
        // in onCreate.
        ActivitySwitchHelper.setContext(this)
    }

    override fun onStop() {
        super.onStop()
        Crashlytics.log("onStop ->" + RecyclerActivity::class.java.simpleName)
    }

}
