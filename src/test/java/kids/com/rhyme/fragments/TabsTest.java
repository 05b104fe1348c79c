/*
 * Tests HomeScreenTabActivity by building it with a tab list given through the tab_config remote
 * config. Each test then reads the RecyclerView inside one ViewPager page. served supplies the
 * body returned for a request path, and hits counts the requests per path, as the assertions use
 * them. Clicks, pull-to-refresh, the language switch and deep links are driven on the live
 * activity. The results are checked through rows, started intents, toasts, dialogs and logs. The
 * static helpers playlist, text and refresh are package-visible, so other tests can reuse them.
 */
package kids.com.rhyme.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.Utilities.SharedPrefHelper;
import kids.com.rhyme.activity.HomeScreenTabActivity;
import kids.com.rhyme.activity.YoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTestBase {
    /**
     * Path that the playlist tab requests; tests serve playlist JSON under it.
     */
    static final String PLAYLIST_PATH = "/youtube/v3/playlistItems";

    private HomeScreenTabActivity home;

    /**
     * Builds a playlist response where each id becomes an item titled "Song <id>" with that
     * videoId; e.g. playlist("a","b") gives two items, Song a then Song b, and a comma goes only
     * between items because the builder is empty before the first.
     */
    public static String playlist(String... ids) {
        StringBuilder items = new StringBuilder();
        for (String id : ids) {
            items.append(items.length() > 0 ? "," : "").append("{\"snippet\":{\"title\":\"Song ").append(id)
                    .append("\",\"resourceId\":{\"videoId\":\"").append(id).append("\"}}}");
        }
        return "{\"items\":[" + items + "]}";
    }

    /**
     * Throws NullPointerException if no view holder is laid out at that position yet.
     */
    static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_text)).getText().toString();
    }

    /**
     * Puts the tabs into the data array of tab_config, changing the caller's map in place, then
     * creates, starts and resumes the activity and idles so that posted work runs.
     */
    private void startTabs(String tabs, Map<String, Object> remote) {
        remote.put("tab_config", "{\"data\":[" + tabs + "]}");
        setRemoteConfig(remote);
        home = Robolectric.buildActivity(HomeScreenTabActivity.class).setup().get();
        idle();
    }

    /**
     * Gets the fragment for a zero-based page through the pager adapter, then looks up the view
     * with the given id inside that fragment's view.
     */
    private RecyclerView list(int page, int id) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView().findViewById(id);
    }

    /** Pulls to refresh: the listener that the screen set, as the layout calls it. */
    static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private, so reflection is used to call the screen's listener directly;
        // setRefreshing(true) alone would not call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void mainTabShowsServedRowsAndTheirCacheFirst() throws Exception {
        served.put("/rows", "{\"items\":[{\"ty\":\"yy\",\"name\":\"One\"},{\"ty\":\"yy\",\"name\":\"Two\"}]}");
        String tab = "{\"name\":\"Songs\",\"api_url\":\"" + localUrl("/rows") + "\"}";
        startTabs(tab, new HashMap<>());
        // The rows come from a request to the local server, so the test waits for them instead of
        // relying on idle.
        await(() -> count(list(0, R.id.start_rv)) == 2);
        assertEquals("Two", text(list(0, R.id.start_rv), 1));
        // The reply is saved under the response key, which the next start reads first.
        assertTrue(SharedPrefHelper.getResponse(home, "response").contains("One"));

        served.clear();
        // With the path no longer served, the second start still shows both rows at once from the
        // saved reply. The test then waits for the second request and sleeps so its reply can
        // land. After idling, two rows must remain, so the unserved reply does not empty the list.
        startTabs(tab, new HashMap<>());
        assertEquals(2, count(list(0, R.id.start_rv)));
        await(() -> hits.get("/rows") == 2);
        Thread.sleep(200);
        idle();
        assertEquals(2, count(list(0, R.id.start_rv)));
    }

    @Test
    public void mainTabWithoutApiUrlShowsTheRemoteConfigKey() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("my_rows", "{\"items\":[{\"ty\":\"block\",\"header\":\"More\",\"data\":[]}]}");
        remote.put("no_rows", "{\"rows\":[]}");
        // Without api_url, a tab parses the remote config value named by data; no_rows has no
        // items array and gives an empty list.
        startTabs("{\"name\":\"A\",\"data\":\"my_rows\"},{\"name\":\"B\",\"data\":\"no_rows\"}", remote);
        assertEquals("More", text(list(0, R.id.start_rv), 0));
        assertEquals(0, count(list(1, R.id.start_rv)));
    }

    @Test
    public void offlineTabPlaysTheBundledVideo() {
        startTabs("{\"name\":\"Offline\",\"type\":\"offline\"}", new HashMap<>());
        RecyclerView list = list(0, R.id.start_rv);
        // The offline tab lists seven bundled rows; clicking position 2 must start ACTION_VIEW on
        // the raw resource video_2 in this package.
        assertEquals(7, count(list));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("android.resource://kids.com.naniteremorni/" + R.raw.video_2, play.getDataString());
    }

    @Test
    public void playlistTabListsTheItemsOpensAVideoAndRefreshes() throws Exception {
        served.put(PLAYLIST_PATH, playlist("aaaaaaaaaaa", "bbbbbbbbbbb"));
        // A custom tab whose data is a playlist id fills its list from PLAYLIST_PATH, served
        // above.
        startTabs("{\"name\":\"Songs\",\"type\":\"custom\",\"data\":\"PL1\"}", new HashMap<>());
        RecyclerView list = list(0, R.id.cf_list);
        await(() -> count(list) == 2);
        assertEquals("Songs", ((TextView) home.findViewById(R.id.custom_title)).getText().toString());
        assertEquals("Song bbbbbbbbbbb", text(list, 1));

        // Clicking the second row must open YoutubeActivity with that item's id, its position, a
        // thumbnail URL containing the id, and the playlist response, which is compared only by
        // length.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("bbbbbbbbbbb", video.getStringExtra("videoId"));
        assertEquals(1, video.getIntExtra("pos", -1));
        assertTrue(video.getStringExtra("thumb_url").contains("bbbbbbbbbbb"));
        assertEquals(playlist("aaaaaaaaaaa", "bbbbbbbbbbb").length(), video.getStringExtra("responseJson").length());

        // A refresh that gets an empty items array must empty the list and toast the error; the
        // test waits for the toast before checking.
        served.put(PLAYLIST_PATH, "{\"items\":[]}");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        refresh(swipe);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, count(list));
        assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());

        // The back button must finish the activity.
        home.findViewById(R.id.back_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void feedTabTakesItsTitleFromTheUrlAndSwitchesLanguage() throws Exception {
        served.put("/api/v1/feed", "{\"items\":[{\"ty\":\"yy\",\"name\":\"Hindi tip\"}]}");
        served.put("/api/v1/dev/feed", "{\"items\":[{\"ty\":\"yy\",\"name\":\"English tip\"}]}");
        // The title query parameter, Parenting, becomes the header text, and the language switch
        // is shown for this feed.
        startTabs("{\"name\":\"Tips\",\"type\":\"custom\",\"api_url\":\"http://goparento.com/api/v1/feed?title=Parenting\"}", new HashMap<>());
        RecyclerView list = list(0, R.id.cf_list);
        await(() -> count(list) == 1);
        assertEquals("Parenting", ((TextView) home.findViewById(R.id.custom_title)).getText().toString());
        Switch language = home.findViewById(R.id.goparento_switch);
        assertEquals(View.VISIBLE, language.getVisibility());

        // Checking the switch must load from the dev feed path. Unchecking it requests the default
        // path a second time, so hits reaches 2. The Hindi row must then stand alone, not be added
        // to the English one.
        language.setChecked(true);
        await(() -> count(list) == 1 && hits.containsKey("/api/v1/dev/feed"));
        assertEquals("English tip", text(list, 0));
        language.setChecked(false);
        await(() -> hits.get("/api/v1/feed") == 2 && count(list) > 0);
        assertEquals(1, count(list));
        assertEquals("Hindi tip", text(list, 0));
    }

    @Test
    public void pagesComingBackAreNotFilledTwiceNorLeftLoading() throws Exception {
        served.put("/feed", "{\"items\":[]}");
        String offline = ",{\"type\":\"offline\"}";
        // Four pages: story, a custom feed with an empty reply, and two offline tabs.
        startTabs("{\"type\":\"story\"},{\"type\":\"custom\",\"api_url\":\"" + localUrl("/feed") + "\"}" + offline + offline, new HashMap<>());
        // The feed list's parent is taken as its SwipeRefreshLayout.
        SwipeRefreshLayout feed = (SwipeRefreshLayout) list(1, R.id.cf_list).getParent();
        await(() -> !feed.isRefreshing());
        ViewPager pager = home.findViewById(R.id.view_pager);
        // After jumping to the last page and back, the feed must not be left refreshing, and the
        // story list must not be filled a second time.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        idle();
        assertFalse(feed.isRefreshing());
        assertEquals(home.getResources().getStringArray(R.array.titles).length + 2, count(list(0, R.id.video_list_view)));
    }

    @Test
    public void storiesTabMixesAdsAndShowsAStory() throws Exception {
        ShadowLog.clear();
        startTabs("{\"name\":\"Stories\",\"type\":\"story\"}", new HashMap<>());
        String[] titles = home.getResources().getStringArray(R.array.titles);
        RecyclerView list = list(0, R.id.video_list_view);
        // An ad row after the 1st story and after every 10th one from there.
        assertEquals(titles.length + 2, count(list));
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // Row 1 is the first ad and row 12 the second: story 1 sits at 0 and stories 2 to 11 fill
        // rows 2 to 11, so an ad row never shares a view type with a story row.
        assertEquals(rows.getItemViewType(1), rows.getItemViewType(12));
        assertNotEquals(rows.getItemViewType(0), rows.getItemViewType(1));
        assertEquals(titles[0], text(list, 0));
        // The first Analytics line after the clear must be the story list open event.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Story List Open"));

        // Clicking a story must open a dialog whose message is the matching entry of the des
        // array.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog story = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getResources().getStringArray(R.array.des)[0], shadowOf(story).getMessage().toString());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        // Refreshing the stories must keep the same rows and stop the spinner with no idle in
        // between.
        refresh(swipe);
        assertEquals(titles.length + 2, count(list));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void factsShowOneTipAPageAndOfflineOnlyToast() throws Exception {
        String tipsPath = "/example/trackapps/master/tips/tipsparents.json";
        served.put(tipsPath, "{\"data\":[\"Sing to your baby.\",\"Read every day.\"]}");
        startTabs("{\"name\":\"Stories\",\"type\":\"story\"}", new HashMap<>());
        // The facts deep link loads the tips JSON, and each string in data becomes one page of the
        // vertical pager.
        home.openIntent(new Intent().putExtra("deep_link", "rhyme://facts"));
        idle();
        ViewPager tips = home.findViewById(R.id.vertical_view_pager);
        await(() -> tips.getAdapter() != null);
        assertEquals(2, tips.getAdapter().getCount());
        // wait_layout must be hidden once the tips have loaded.
        assertEquals(View.GONE, home.findViewById(R.id.wait_layout).getVisibility());

        // Offline, the same deep link must only show a toast and make no request, so the tips path
        // is hit once in total.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.openIntent(new Intent().putExtra("deep_link", "rhyme://facts"));
        idle();
        assertEquals("Internet is not available,", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) hits.get(tipsPath));
    }
}
