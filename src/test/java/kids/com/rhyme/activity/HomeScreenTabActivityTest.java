/*
 * Checks the tab screen against remote config: the tab list and bar colours come from the bundled
 * defaults unless setRemoteConfig overrides them before start, and the tab_position extra picks
 * the page both at launch and on a later intent. start keeps the controller in a field so a test
 * can send newIntent to the same instance it built.
 */
package kids.com.rhyme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeScreenTabActivityTest extends AppTestBase {

    /**
     * Set by start; newIntent on it reaches the activity that start returned.
     */
    private ActivityController<HomeScreenTabActivity> controller;

    private HomeScreenTabActivity start(Intent intent) {
        controller = Robolectric.buildActivity(HomeScreenTabActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The cast assumes a plain ColorDrawable background; any other drawable throws
     * ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void bundledTabsInTheDefaultColour() {
        HomeScreenTabActivity activity = start(new Intent());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The bundled tab config is expected to give these four tabs in this order.
        String[] names = {"Rhymes", "Offline", "Stories", "Playlist"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // With no remote colour, the toolbar, the tab strip and the status bar all share this one
        // colour.
        int pink = Color.parseColor("#FF668F");
        assertEquals(pink, background(activity.findViewById(R.id.toolbar)));
        assertEquals(pink, background(tabs));
        assertEquals(pink, activity.getWindow().getStatusBarColor());

        // Selecting a tab reports its screen to Firebase Analytics.
        tabs.getTabAt(2).select();
        // Idling lets the selection's posted work run so the pager has moved to page 2.
        idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void oneTabHidesTheStripAndRemoteColourPaints() {
        Map<String, Object> remote = new HashMap<>();
        // Values are set before start so the activity created below reads them; tab_config holds a
        // single story tab.
        remote.put("tab_config", "{\"data\":[{\"name\":\"Stories\",\"type\":\"story\"}]}");
        remote.put("toolbar_color", "#336699");
        setRemoteConfig(remote);
        HomeScreenTabActivity activity = start(new Intent());
        // With only one tab the strip is GONE, taking no space, rather than just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#336699"), background(toolbar));
        assertEquals(Color.parseColor("#336699"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void tabPositionPicksThePageAndOutOfRangeGivesTheFirst() {
        HomeScreenTabActivity activity = start(new Intent().putExtra("tab_position", 1));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        // Position 9 is past the four tabs; the pager is expected to go back to page 0 rather than
        // stay on page 1.
        controller.newIntent(new Intent().putExtra("tab_position", 9));
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void menuSharesAndRates() {
        HomeScreenTabActivity activity = start(new Intent());
        // Share is expected to open a chooser, and rate us the market page for the app's own
        // package.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=kids.com.naniteremorni",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
