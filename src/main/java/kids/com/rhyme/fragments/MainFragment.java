/*
 * Shows one tab's list of items, configured by a TabConfig.Tab passed to newInstance. onCreateView
 * only inflates the recycler and progress bar, and onActivityCreated then calls loadData once they
 * exist. For a tab with an API url, a cached response is shown at once, then a fresh fetch is
 * saved to shared prefs and shown again. Other tabs read their JSON from remote config under the
 * key named by the tab's data. loadFragmentData parses the "items" array of either source into
 * rows, replacing the previous ones.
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

public class MainFragment extends Fragment {
    /**
     * Reused across loads; loadFragmentData clears it each time.
     */
    ArrayList<JSONObject> items = new ArrayList<>();
    UniversalRecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Held only in this field, not in the arguments; while it is null, loadData shows nothing.
     */
    private TabConfig.Tab currentTab;


    private void loadData() {
        Crashlytics.log("LoadData() Called");
        if (currentTab != null) {
            boolean isApi = CommonUtils.isNotNull(currentTab.getApi_url());
            Crashlytics.log("currentTab is not null" + new Gson().toJson(currentTab));
            Crashlytics.log("isApi-> " + isApi);
            if (isApi) {
                Crashlytics.log("if(isApi) entered");
                progressBar.setVisibility(View.VISIBLE);

                /**
                 * api response key
                 */
                String apiResponseKey = currentTab.getResponse_key();
                if (CommonUtils.isNull(apiResponseKey)) {
                    // Tabs without a response key share the cache entry "response".
                    apiResponseKey = "response";
                }
                Crashlytics.log("apiResponseKey ->" + apiResponseKey);

                // A one-element array lets the anonymous callback write a value; captured locals
                // must be effectively final.
                final String[] key = new String[1];
                /**
                 *  check in shared prefs
                 */
                String data = SharedPrefHelper.getResponse(requireContext(), apiResponseKey);
                // Cached data is shown at once, and the fresh fetch below still runs and redraws
                // when it succeeds.
                if (CommonUtils.isNotNull(data)) {
                    key[0] = data;
                    loadFragmentData(key[0]);
                    progressBar.setVisibility(View.GONE);
                }

                /**
                 * fetch fresh data from the api and cache it
                 */
                BasicCallBack callBack;
                // apiResponseKey is reassigned above, so it is not effectively final; this copy
                // lets the callback capture it.
                String responseKey = apiResponseKey;
                callBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object data) {
                        if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                            try {
                                Crashlytics.log("response success");
                                // The response is saved before being shown; requireContext throws
                                // if the fragment is detached, and the catch logs that.
                                SharedPrefHelper.saveResponse(requireContext(), responseKey, data.toString());
                                key[0] = data.toString();
                                progressBar.setVisibility(View.GONE);
                                Crashlytics.log("response loadFragmentData() called");
                                loadFragmentData(key[0]);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        } else {
                            // After a failure the progress bar stays visible unless cached data
                            // already hid it.
                            Crashlytics.log("response failed ");
                        }
                    }
                };
                Crashlytics.log("api hiting ->" + currentTab.getApi_url());
                // Runs on the shared thread pool, not the default serial AsyncTask queue.
                new BaseCustomAsyncClass(callBack, currentTab.getApi_url()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            } else {
                Crashlytics.log("isApi false");
                final String[] key = new String[1];
                // The tab's data field names the remote config key that holds the JSON.
                key[0] = RemoteConfig.getInstance(requireContext()).getString(currentTab.getData());
                Crashlytics.log("isApi false data Null " + CommonUtils.isNotNull(key[0]));
                loadFragmentData(key[0]);
            }

        }

    }

    private void loadFragmentData(String data) {
        Crashlytics.log("inside loadFragmentData");
        // Both the backing list and the recycler are cleared so each load replaces the previous
        // rows.
        items.clear();
        recyclerView.clearAllBlocks();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing "items" key throws here, and the catch leaves the list empty because it
            // was already cleared.
            JSONArray array = jsonObject.getJSONArray("items");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    items.add(object);
                }
            }
            recyclerView.fill(items);
            Crashlytics.log("loadFragmentData - data filled ");
        } catch (JSONException e) {
            Crashlytics.log("loadFragmentData - exception");
            Crashlytics.logException(e);
        }
    }

    public static MainFragment newInstance(TabConfig.Tab data) {
        MainFragment mainFragment = new MainFragment();
        mainFragment.setCurrentTab(data);
        return mainFragment;
    }

    private void setCurrentTab(TabConfig.Tab currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = view.findViewById(R.id.start_rv);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }
}
