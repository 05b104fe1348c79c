/*
 * Plays a YouTube video full screen above a horizontal strip of related videos. onCreate reads the
 * video id and an optional playlist JSON from the intent extras. It turns each playlist item into
 * a row for the recycler, then starts initializing the player view with the API key. The init
 * callback stores the player in a static field and loads whatever VIDEO_ID holds at that moment.
 * changeData can switch videos at any time, and onDestroy clears the player so later calls only
 * record the id.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {

    /**
     * Static so changeData can switch the video from outside this activity; it stays null until
     * the player finishes initializing, and again once the activity is destroyed.
     */
    public static YouTubePlayer youTubePlayer;
    /**
     * Shared by onCreate, changeData and the init callback; the callback loads the latest value
     * set by either of the other two.
     */
    private static String VIDEO_ID;
    /**
     * The fifth capture group holds the 11-character id, made of letters, digits, '_' or '-', and
     * it must be followed by the end of the string, a '/' or a '&'.
     */
    public static final String YOUTUBE_VALIDATION_REGEX = "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";

    UniversalRecyclerView recyclerView;
    /**
     * Raw playlist JSON from the "responseJson" extra; null when the starter passed none.
     */
    String responseJson;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, changeData only stores the id until another instance initializes a player.
        youTubePlayer = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stores the id first, so a player that has not finished initializing still picks it up in
     * onInitializationSuccess; a ready player switches immediately.
     */
    public static void changeData(String videoId, String title) {

        VIDEO_ID = videoId;
        if (youTubePlayer != null)
            youTubePlayer.loadVideo(VIDEO_ID);

    }

    public YouTubePlayer.OnInitializedListener giveCallBacks() {
        return new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                // The parameter shadows the static field, so the class name is needed to assign
                // it.
                YoutubeActivity.youTubePlayer = youTubePlayer;
                // When the player restored its own state, it keeps that video instead of
                // restarting at VIDEO_ID.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(VIDEO_ID);
                }
            }


            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);

        // The network check, the toast and the layout manager below read
        // ActivitySwitchHelper.context, so it is set first.
        ActivitySwitchHelper.setContext(this);

        // Offline, the method returns with the layout shown but no list filled and no player
        // initialized.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
            return;
        }


        Intent starter = getIntent();
        // Assumes the starter supplied extras; only responseJson has a null default.
        VIDEO_ID = starter.getExtras().getString("videoId");
        responseJson = starter.getExtras().getString("responseJson", null);

        recyclerView = findViewById(R.id.relative_recyclerview);
        ProgressBar universal_list_progress_loader = findViewById(R.id.universal_list_progress_loader);

        universal_list_progress_loader.setVisibility(View.GONE);
        ArrayList<JSONObject> related = new ArrayList<>();

        try {
            if (responseJson != null) {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONArray items = jsonObject.optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        // Each playlist item becomes one row holding snippet.resourceId.videoId
                        // and snippet.title plus fixed "ty" and "bottom" values; a 3-item playlist
                        // gives 3 rows.
                        JSONObject jobj = new JSONObject();
                        String videoId = items.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                        String title = items.optJSONObject(i).optJSONObject("snippet").optString("title");
                        jobj.put("videoId", videoId);
                        jobj.put("ty", "yy");
                        jobj.put("bottom", true);
                        jobj.put("name", title);
                        related.add(jobj);
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed top-level JSON lands here, leaving whatever rows were built so far.
            e.printStackTrace();
        }

        // An absent or empty playlist fills the strip with an empty list.
        recyclerView.fill(related);

        recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));


        try {
            YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);

            // The player takes the screen height divided by 1.3, e.g. 1920 gives (int) 1476.9 =
            // 1476.
            youTubePlayerView.getLayoutParams().height = (int) (Util.getScreenHeight() / 1.3);
            // Initialization completes asynchronously through the listener from giveCallBacks.
            youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());
        } catch (Exception e) {
            // Any exception during setup closes the activity.
            finish();
        }


    }

}
