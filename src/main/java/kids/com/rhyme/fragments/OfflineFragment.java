/*
 * Fills a fragment's list from a TabConfig tab. When the activity is created, it builds a fixed
 * set of placeholder rows and hands them to UniversalRecyclerView in a one-column grid. A second
 * path, loadData, gets the tab's JSON in one of two ways. With an API URL, it shows a response
 * cached under a shared-preferences key and then fetches the URL in the background. Otherwise it
 * reads a remote-config string. Both ways end in loadFragmentData, which parses the "items" array
 * and refills the list. The views are looked up in onCreateView, so they must exist before either
 * path runs.
 */
package kids.com.rhyme.fragments;

import all.messenger.video.firebaseConfig.RemoteConfig;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.Utilities.SharedPrefHelper;
import kids.com.rhyme.models.TabConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineFragment extends Fragment {
    /**
     * Number of "vv" rows loadOffline builds; the ad rows come on top, so 5 gives 7 rows (ads
     * before the rows at x = 1 and x = 4).
     */
    public static int size = 5;
    /**
     * Seven raw image resources; entries 0 and 1 share one resource, as do entries 5 and 6.
     */
    public static int[] images = new int[]{R.raw.image_1, R.raw.image_1, R.raw.image_2,
            R.raw.image_3, R.raw.image_4,
            R.raw.image_5, R.raw.image_5};
    /**
     * Seven raw video resources, laid out the same way as images: 0 and 1 share one, as do 5 and
     * 6.
     */
    public static int[] videos = new int[]{R.raw.video_1, R.raw.video_1, R.raw.video_2,
            R.raw.video_3, R.raw.video_4,
            R.raw.video_5, R.raw.video_5};
    UniversalRecyclerView recyclerView;
    /**
     * Rows parsed by the last loadFragmentData call; it clears this list first, so each load
     * replaces the rows rather than appending to them.
     */
    ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Set only through newInstance; while it is null, loadData does nothing.
     */
    private TabConfig.Tab currentTab;
    ProgressBar progressBar;

    /**
     * With an API URL, a cached response is shown first and the spinner is hidden; the network
     * result then replaces it, so the list can fill twice on one call.
     */
    private void loadData() {
        Crashlytics.log("LoadData() Called");
        if (currentTab != null) {
            final boolean isApiAvailable = CommonUtils.isNotNull(currentTab.getApi_url());
            Crashlytics.log("currentTab is not null" + new Gson().toJson(currentTab));
            Crashlytics.log("isApi-> " + isApiAvailable);
            // A one-element array lets the callback, which runs later, write into a variable
            // captured from this method.
            final String[] data = new String[1];
            if (isApiAvailable) {
                Crashlytics.log("if(isApi) entered");
                progressBar.setVisibility(View.VISIBLE);
                String key_name = currentTab.getResponse_key();
                // Tabs with no response key all use the default key "response", so they share one
                // cache entry.
                if (CommonUtils.isNull(key_name)) {
                    key_name = "response";
                }
                Crashlytics.log("apiResponseKey ->" + key_name);
                // Body saved by an earlier successful fetch; when there is none, the spinner stays
                // visible until the callback succeeds.
                String response = SharedPrefHelper.getResponse(requireContext(), key_name);
                if (CommonUtils.isNotNull(response)) {
                    data[0] = response;
                    loadFragmentData(data[0]);
                    progressBar.setVisibility(View.GONE);
                }
                // Copied into a final local so the anonymous callback can capture it.
                final String finalKey_name = key_name;

                BasicCallBack basicCallBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object object) {
                        // On success the body is saved under the key before it is shown, so the
                        // next load starts from it. Any exception here, such as requireContext on
                        // a detached fragment, is logged rather than thrown.
                        if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                            try {
                                Crashlytics.log("response success");
                                SharedPrefHelper.saveResponse(requireContext(), finalKey_name, object.toString());
                                data[0] = object.toString();
                                progressBar.setVisibility(View.GONE);
                                Crashlytics.log("response loadFragmentData() called");
                                loadFragmentData(data[0]);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        } else {
                            // On failure only a log entry is written; any cached data already
                            // shown stays on screen.
                            Crashlytics.log("response failed ");
                        }
                    }
                };
                Crashlytics.log("api hiting ->" + currentTab.getApi_url());
                BaseCustomAsyncClass customAsyncClass = new BaseCustomAsyncClass(basicCallBack, currentTab.getApi_url());
                // Runs on the shared thread pool, so this request does not queue behind other
                // AsyncTasks on the default serial executor.
                customAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Crashlytics.log("isApi false");
                // Without an API URL, the tab's data field is used as a remote-config key, and the
                // string stored under it is parsed directly.
                data[0] = RemoteConfig.getInstance(requireContext()).getString(currentTab.getData());
                Crashlytics.log("isApi false data Null " + CommonUtils.isNotNull(data[0]));
                loadFragmentData(data[0]);
            }
        }
    }

    /**
     * Expects JSON of the form {"items":[{...},{...}]} and copies each object into items. The list
     * is filled with the main-screen config when remote config has one, and with the items alone
     * otherwise. A missing "items" key or malformed JSON raises JSONException, which is logged and
     * leaves the list empty, since it was cleared first.
     */
    private void loadFragmentData(String data) {
        Crashlytics.log("inside loadFragmentData");
        items.clear();
        recyclerView.clearAllBlocks();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("items");
            // An empty array adds nothing, and fill is still called, with no rows.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.getJSONObject(i));
                }
            }
            if (RemoteConfig.getScreenApiConfig(requireContext()).getMain_screen() != null) {
                recyclerView.fill(RemoteConfig.getScreenApiConfig(requireContext()).getMain_screen(), items, null);
            } else {
                recyclerView.fill(items);
            }
            Crashlytics.log("loadFragmentData - data filled ");

        } catch (JSONException e) {
            Crashlytics.log("loadFragmentData - exception");
            Crashlytics.logException(e);
        }
    }

    /**
     * Each row carries only "ty", plus "type" for ad rows. For x = 1 and x = 4 the ad row is added
     * first and a fresh object is created, so the following "vv" row is a separate entry.
     */
    private void loadOffline() {
        JSONObject jsonObject;
        ArrayList<JSONObject> jsonObjectArrayList = new ArrayList<>();
        for (int x = 0; x < size; x++) {
            jsonObject = new JSONObject();
            try {
                if (x == 1 || x == 4) {
                    jsonObject.put("ty", "ads");
                    jsonObject.put("type", "common");
                    jsonObjectArrayList.add(jsonObject);
                    jsonObject = new JSONObject();
                }
                jsonObject.put("ty", "vv");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObjectArrayList.add(jsonObject);
        }
        // A span count of 1 lays the grid out as a single column; the context comes from
        // ActivitySwitchHelper, not the fragment.
        recyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
        recyclerView.fill(jsonObjectArrayList);
    }

    /**
     * onActivityCreated runs after onCreateView, so recyclerView is already found when loadOffline
     * uses it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOffline();
    }

    /**
     * The tab is kept only in a field, not in fragment arguments, so an instance rebuilt through
     * the no-argument constructor has currentTab null.
     */
    public static OfflineFragment newInstance(TabConfig.Tab currentTab) {
        OfflineFragment offlineFragment = new OfflineFragment();
        offlineFragment.setCurrentTab(currentTab);
        return offlineFragment;

    }

    private void setCurrentTab(TabConfig.Tab currentTab) {
        this.currentTab = currentTab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = root.findViewById(R.id.start_rv);
        progressBar = root.findViewById(R.id.progress_bar);
        return root;
    }

}
