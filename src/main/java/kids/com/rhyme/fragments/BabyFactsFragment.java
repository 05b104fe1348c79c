/*
 * Shows parenting tips in a vertical pager, fetched as JSON from a remote file. The root view is
 * inflated once and reused on later onCreateView calls after being detached from its old parent.
 * Each onViewCreated with a network connection shows a wait layout, starts the fetch on a
 * background thread and logs an analytics event. The fetch callback hides the wait layout and
 * builds a pager adapter from the response's "data" array.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.adapters.VerticalViewPagerAdapter;

import me.kaelaela.verticalviewpager.VerticalViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyFactsFragment extends Fragment {

    ArrayList<String> facts = new ArrayList<>();
    View rootView;

    VerticalViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The cached rootView survives view destruction, so only the first call inflates and looks
        // up the pager.
        if (rootView == null) {

            facts.add("The pituitary hormone otherwise called the growth hormone is produced in children only in the fourth stage of sleep, this is usually the fourth hour into a deep sleep");
            facts.add("Lying a child on his bak frequently for extended periods could lead to the baby developing a flat area where the head rests.\n");

            rootView = inflater.inflate(R.layout.baby_facts_fragment, container, false);
            viewPager = rootView.findViewById(R.id.vertical_view_pager);
        } else {
            // A View can have only one parent, so it is removed from the old container before
            // being returned again.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        return rootView;
    }

    Tracker tracker;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout waitLayout = view.findViewById(R.id.wait_layout);

        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                // Only a success hides the wait layout. A response without a "data" array leaves
                // the pager empty.
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {

                    waitLayout.setVisibility(View.GONE);
                    JSONArray items = ((JSONObject) data).optJSONArray("data");
                    if (items != null) {
                        VerticalViewPagerAdapter babyFactsAdapter = new VerticalViewPagerAdapter(ActivitySwitchHelper.getContext(), items);
                        viewPager.setAdapter(babyFactsAdapter);
                    }
                }

            }
        };
        // Offline, nothing is fetched and no analytics event is sent; the wait layout keeps its
        // layout visibility.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.getContext())) {
            ActivitySwitchHelper.showToast("Internet is not available,");
            return;
        }

        // Stays visible until a successful callback; a failed fetch leaves it on screen.
        waitLayout.setVisibility(View.VISIBLE);

        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(basicCallBack, "https://raw.githubusercontent.com/example/trackapps/master/tips/tipsparents.json");
        // Runs on the shared thread pool, in parallel with other AsyncTasks rather than in the
        // default serial queue.
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);

        // Runs on every online view creation, so reopening the view sends another "Facts Open"
        // event.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        tracker = application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Facts")
                .setAction("Facts Open")
                .build());


    }


}
