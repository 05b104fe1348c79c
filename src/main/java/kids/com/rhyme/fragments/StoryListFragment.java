/*
 * Shows a story list. It builds one row for each title from string-array resources, adds an ad row
 * after every tenth title starting with the first, and fills a UniversalRecyclerView with them.
 * onCreateView keeps a single inflated view in a field and returns it again on later calls, after
 * detaching it from its old parent. onViewCreated sends an analytics event, hides the banner,
 * builds the rows and sets up pull-to-refresh to fill the same list again.
 */
package kids.com.rhyme.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment {
    Tracker tracker;
    /**
     * The one view returned by every onCreateView call on this instance.
     */
    View cachedView;
    SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept across onCreateView calls. onViewCreated still runs each time
        // and fills the list anew.
        if (cachedView == null) {
            cachedView = layoutInflater.inflate(R.layout.youtube_page, viewGroup, false);
        } else {
            // Reuse the cached view after detaching it from its previous parent
            ViewParent parent = cachedView.getParent();

            // A view can have only one parent; adding it to a new container without this removal
            // throws IllegalStateException.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(cachedView);
            }

        }
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every onViewCreated sends one "Story List Open" event, so returning to the cached view
        // counts again.
        tracker = AnalyticsApplication.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().
                setCategory("Story").setAction("Story List Open").build());
        AdView bannerAd = view.findViewById(R.id.unit_adview);
        bannerAd.setVisibility(View.GONE);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        final UniversalRecyclerView list = view.findViewById(R.id.video_list_view);
        final BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        };

        // des and titles are read at the same index, so des needs at least as many entries as
        // titles; a shorter des throws ArrayIndexOutOfBoundsException, which the JSONException
        // catch does not handle.
        String[] des = getResources().getStringArray(R.array.des);
        String[] titles = getResources().getStringArray(R.array.titles);
        final ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            JSONObject item = new JSONObject();
            try {
                item.put("ty", "yy");
                item.put("tag", "story");
                item.put("des", des[i]);
                item.put("name", titles[i]);
                items.add(item);
                // The ad row follows the titles at indexes 0, 10, 20 and so on; with 25 titles,
                // ads follow titles 0, 10 and 20, giving 28 rows.
                if (i % 10 == 0) {
                    JSONObject adItem = new JSONObject();
                    adItem.put("ty", "ad");
                    adItem.put("company", "admob");
                    adItem.put("type", "native");
                    items.add(adItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        list.clearAllBlocks();
        // The callback is given to fill; on STATUS_SUCCESS it stops the refresh spinner.
        list.fill(null, items, basicCallBack);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh reuses the items built once above rather than reading the resources
                // again, and the spinner is stopped whatever the network state.
                list.clearAllBlocks();
                list.fill(null, items, basicCallBack);
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    swipeRefresh.setRefreshing(false);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
