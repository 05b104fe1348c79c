/*
 * Drives screens that the app fills from data: YoutubeActivity with its related list,
 * RecyclerActivity built from a JSON extra, and the rows inside it that open lists, web pages,
 * installed apps or a store dialog. listScreen builds that JSON from a header, a layout type and
 * raw row objects, and row fetches a bound item view so a test can click it. Started activities
 * are read back from the shadow in the order they were started, one per getNextStartedActivity
 * call.
 */
package kids.com.rhyme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.ads.AdvertiseUtil;
import kids.com.rhyme.fragments.TabsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {
    /**
     * Present on in-app browser launches and absent on plain browser ones, which is how the tests
     * tell the two apart.
     */
    private static final String SESSION = "android.support.customtabs.extra.SESSION";

    /**
     * Values are spliced into the JSON without escaping, so they must not contain quotes;
     * inside_span_count is fixed at 3.
     */
    private static RecyclerActivity listScreen(String header, String type, String rows) {
        String data = "{\"header\":\"" + header + "\",\"inside_type\":\"" + type + "\",\"inside_span_count\":3,\"data\":[" + rows + "]}";
        RecyclerActivity activity = Robolectric.buildActivity(RecyclerActivity.class, new Intent().putExtra("data", data)).setup().get();
        idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * for rows off screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the first child of the player container, which these tests expect to be a TextView
     * holding the id of the video in play.
     */
    private static String playerText(YoutubeActivity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.youtube_player)).getChildAt(0)).getText().toString();
    }

    @Test
    public void playerPlaysTheVideoAndARelatedRowSwitchesIt() {
        // TabsTest.playlist builds the response for these two ids, so the related list holds two
        // rows and row 1 is the second video.
        Intent intent = new Intent().putExtra("videoId", "aaaaaaaaaaa")
                .putExtra("responseJson", TabsTest.playlist("aaaaaaaaaaa", "bbbbbbbbbbb"));
        ActivityController<YoutubeActivity> player = Robolectric.buildActivity(YoutubeActivity.class, intent).setup();
        YoutubeActivity activity = player.get();
        idle();
        assertEquals("aaaaaaaaaaa", playerText(activity));
        RecyclerView related = activity.findViewById(R.id.relative_recyclerview);
        assertEquals(2, related.getAdapter().getItemCount());
        row(related, 1).performClick();
        assertEquals("bbbbbbbbbbb", playerText(activity));
        // A video chosen once the player is gone waits for the next one.
        player.destroy();
        YoutubeActivity.changeData("aaaaaaaaaaa", null);
    }

    @Test
    public void playerOfflineOnlyToasts() {
        // A null active network makes the device look offline to the app.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, new Intent().putExtra("videoId", "aaaaaaaaaaa")).setup().get();
        idle();
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
        // Offline, no video id reaches the player, so its text stays empty.
        assertEquals("", playerText(activity));
    }

    @Test
    public void blockRowOpensAListScreenLaidOutByItsType() {
        String block = "{\"ty\":\"block\",\"header\":\"Songs\",\"inside_type\":\"g\",\"inside_span_count\":3,"
                + "\"data\":[{\"ty\":\"yy\",\"name\":\"A\"},{\"ty\":\"yy\",\"name\":\"B\"}]}";
        // The outer screen uses type v with one span; the block row inside carries its own header,
        // type g and span count 3 for the screen it opens.
        RecyclerActivity outer = listScreen("All", "v", block);
        RecyclerView outerList = outer.findViewById(R.id.start_rv);
        assertEquals(1, ((GridLayoutManager) outerList.getLayoutManager()).getSpanCount());
        row(outerList, 0).performClick();
        // Robolectric does not start the queued activity itself, so the test builds it from the
        // intent the click left.
        RecyclerActivity inner = Robolectric.buildActivity(RecyclerActivity.class,
                shadowOf(outer).getNextStartedActivity()).setup().get();
        Toolbar toolbar = inner.findViewById(R.id.toolbar);
        assertEquals("Songs", toolbar.getTitle().toString());
        RecyclerView list = inner.findViewById(R.id.start_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // An empty rows string gives an empty data array; type h must give a horizontal
        // LinearLayoutManager that is not a grid.
        RecyclerView.LayoutManager horizontal = ((RecyclerView) listScreen("H", "h", "").findViewById(R.id.start_rv)).getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) horizontal).getOrientation());
        assertFalse(horizontal instanceof GridLayoutManager);

        // Clicks the navigation button, found by type among the toolbar's children; this is
        // expected to finish the inner screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(inner.isFinishing());
    }

    @Test
    public void appRowsOpenTheirUrlTheAppOrTheStoreDialog() {
        // Registers an installed package with a launcher activity so the Game row's app_id matches
        // it, while com.example.new stays absent.
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
        // Rows in order: a url with webview true, a plain url, an installed app id and a missing
        // app id; positions 0 to 3 below follow this order.
        RecyclerActivity activity = listScreen("Apps", "v",
                "{\"ty\":\"app\",\"name\":\"Web\",\"url\":\"https://example.com/a\",\"webview\":true},"
                        + "{\"ty\":\"app\",\"name\":\"Site\",\"url\":\"https://example.com/b\"},"
                        + "{\"ty\":\"app\",\"name\":\"Game\",\"app_id\":\"com.example.game\"},"
                        + "{\"ty\":\"app\",\"name\":\"New\",\"app_id\":\"com.example.new\"}");
        RecyclerView list = activity.findViewById(R.id.start_rv);
        assertEquals("Web", ((TextView) row(list, 0).findViewById(R.id.app_name)).getText().toString());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.app_icon)).getDrawable());

        row(list, 0).performClick();
        // webview true gives the in-app browser with a session; row 1, without it, must open a
        // plain VIEW intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra(SESSION));
        row(list, 1).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/b", browser.getDataString());
        assertFalse(browser.hasExtra(SESSION));
        row(list, 2).performClick();
        // An installed app id opens that app's own launcher activity.
        assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        row(list, 3).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download this App ?", ((TextView) ask.findViewById(R.id.textView_title)).getText().toString());
        // Confirming the dialog opens the Play Store web page for the missing id.
        ask.findViewById(R.id.next_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.new",
                shadowOf(activity).getNextStartedActivity().getDataString());
        row(list, 3).performClick();
        // Cancelling instead leaves an interstitial loaded; AppTestBase cleared it before the
        // test, so this one was loaded here.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        idle();
        assertTrue(AdvertiseUtil.getInterstitial(false).isAdLoaded());
    }
}
