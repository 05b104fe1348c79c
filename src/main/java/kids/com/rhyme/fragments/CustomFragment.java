/*
 * Shows a scrolling list loaded either from a url argument or from a YouTube playlist whose id
 * arrives as the "search" argument. The view is inflated once and reused. The first inflation
 * picks the mode and starts the load. onViewCreated wires a language switch, shown only for urls
 * containing "goparento", that swaps currentUrl between a fixed feed and the argument url. It also
 * wires swipe-to-refresh, which reloads currentUrl, or the playlist when currentUrl is empty. The
 * fields callBack, currentUrl and hasUrl are shared by both listeners and loadPlaylist.
 */
package kids.com.rhyme.fragments;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFragment extends Fragment {

    /**
     * Cached root view; it is reused across onCreateView calls.
     */
    private View view;

    private UniversalRecyclerView recyclerView;

    private String url;
    private RelativeLayout relativeLayout;
    private boolean showToolBar = true;

    ImageView backButton;

    /**
     * Set either by the url branch or by loadPlaylist; the switch and refresh listeners reuse
     * whichever was set last.
     */
    BasicCallBack callBack;


    Switch goparentoSwitch;
    /**
     * True when the arguments carry a url; the playlist callback acts only while this is false.
     */
    Boolean hasUrl = false;
    /**
     * What a refresh reloads: starts as url, then follows the switch; it stays null in playlist
     * mode.
     */
    String currentUrl;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Used as the playlistId in loadPlaylist's request.
     */
    String searchQuery;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);

            goparentoSwitch = view.findViewById(R.id.goparento_switch);

            Bundle bundle = getArguments();
            // With a "url" argument the list comes from that url; otherwise the "search" argument
            // is kept for the playlist request.
            if (bundle != null && bundle.containsKey("url")) {
                url = bundle.getString("url");

                currentUrl = url;

                if (currentUrl.contains("goparento")) {
                    goparentoSwitch.setVisibility(View.VISIBLE);
                } else {
                    goparentoSwitch.setVisibility(View.GONE);
                }

                hasUrl = true;
            } else {
                hasUrl = false;
                searchQuery = bundle.getString("search");
            }

            relativeLayout = view.findViewById(R.id.top_view);
            backButton = view.findViewById(R.id.back_button);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            TextView title = view.findViewById(R.id.custom_title);

            // The title font is loaded from assets through the shared context, which must already
            // be set.
            Typeface fooFont = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/foo.ttf");
            title.setTypeface(fooFont);

            // Defaults to "" so an absent title leaves the layout's own text.
            String titleText = bundle.getString("title", "");

            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            }

            recyclerView = view.findViewById(R.id.cf_list);

            // A "title" query parameter in the url overrides the argument title; e.g.
            // "...?title=Songs" shows "Songs".
            if (!TextUtils.isEmpty(url)) {

                Uri uri = Uri.parse(url);
                String queryTitle = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(queryTitle)) {
                    title.setText(queryTitle);
                }
                callBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object data) {
                        // fill loads the url itself; this callback only stops the refresh spinner
                        // when the load succeeds.
                        if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                };
                recyclerView.fill(url, null, callBack);
            } else {
                loadPlaylist();
            }
        } else {
            // A View can have only one parent, so the reused view is detached before being
            // returned.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // swipeRefresh survives view reuse, so it is null only on this instance's first
        // onViewCreated.
        boolean firstView = swipeRefresh == null;
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);

        // The spinner runs from the first view creation, when the load starts, until a successful
        // load, or until a refresh made while offline stops it. A reused view starts no load.
        if (firstView) {
            swipeRefresh.setRefreshing(true);
        }


        // Checking clears the list and loads the fixed feed. Unchecking clears it and reloads the
        // argument url. Both reuse the url callback.
        goparentoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    currentUrl = "http://goparento.com/api/v1/dev/feed?key=YOUR_GOPARENTO_API_KEY&lang=en";
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(currentUrl, null, callBack);
                    goparentoSwitch.setText("English");
                } else {
                    currentUrl = url;
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(currentUrl, null, callBack);
                    goparentoSwitch.setText("Hindi");

                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied first so the reload starts from no rows.
                recyclerView.clearAllBlocks();
                if (!TextUtils.isEmpty(currentUrl)) {
                    recyclerView.fill(currentUrl, null, callBack);
                } else {
                    // An empty currentUrl means playlist mode, which rebuilds callBack and fetches
                    // again.
                    loadPlaylist();
                }
                // Checked after starting the load; only when offline is the spinner stopped here.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Hides the switch, replaces callBack with a playlist parser and fetches the playlist on the
     * thread pool.
     */
    void loadPlaylist() {
        goparentoSwitch.setVisibility(View.GONE);
        callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    if (!hasUrl) {
                        JSONObject result = (JSONObject) data;
                        JSONArray items = result.optJSONArray("items");
                        ArrayList<JSONObject> arrayList = new ArrayList<>();
                        // An empty or missing "items" array shows a toast but still fills an empty
                        // list and stops the spinner.
                        if (items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {

                                JSONObject jobj = new JSONObject();

                                String videoId = items.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                                String title = items.optJSONObject(i).optJSONObject("snippet").optString("title");

                                try {
                                    jobj.put("videoId", videoId);
                                    jobj.put("ty", "yy");
                                    // Every row carries the whole response under "res", so a
                                    // 20-item playlist holds 20 copies of it.
                                    jobj.put("res", result.toString());
                                    jobj.put("name", title);
                                    arrayList.add(jobj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            ActivitySwitchHelper.showToast("Something went wrong...");
                        }
                        // A vertical linear layout is set before the rows are filled.
                        recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context));
                        recyclerView.fill(arrayList);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        };

        // The searchQuery value becomes the playlistId, followed by Urls.fetchDataPart2; a null
        // query becomes the text "null".
        String playlistUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + searchQuery + Urls.fetchDataPart2;

        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(callBack, playlistUrl);
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

}
