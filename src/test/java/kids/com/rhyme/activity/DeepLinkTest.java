/*
 * Checks how a link reaches the tab screen: DeeplinkActivity finishes and forwards the link in the
 * deep_link extra, and HomeScreenTabActivity turns it into a video player, a facts fragment or a
 * browser page. forwarded covers the first half and tabScreenWith the second;
 * runningTabScreenGetsALaterLink chains them through an already running tab screen.
 */
package kids.com.rhyme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.fragments.BabyFactsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DeepLinkTest extends AppTestBase {

    /**
     * The v parameter holds 11 characters, and exactly these are expected back as the videoId
     * extra.
     */
    private static final String VIDEO_LINK = "https://www.youtube.com/watch?v=abcdefghijk";

    /**
     * Asserts the forwarding activity finished itself and started HomeScreenTabActivity, then
     * returns that intent; getNextStartedActivity removes it from the queue, so each call sees a
     * new one.
     */
    private static Intent forwarded(Intent intent) {
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenTabActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Idles after setup so work the screen posts while handling the link has run before callers
     * look.
     */
    private static HomeScreenTabActivity tabScreenWith(String link) {
        HomeScreenTabActivity activity = Robolectric.buildActivity(HomeScreenTabActivity.class,
                new Intent().putExtra("deep_link", link)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void linkIsForwardedToTheTabScreen() {
        Intent viewLink = new Intent(Intent.ACTION_VIEW, Uri.parse("rhyme://facts"));
        // A link given as intent data and one given as an extra both come out under deep_link
        // unchanged.
        assertEquals("rhyme://facts", forwarded(viewLink).getStringExtra("deep_link"));
        assertEquals(VIDEO_LINK, forwarded(new Intent().putExtra("deep_link", VIDEO_LINK)).getStringExtra("deep_link"));
    }

    @Test
    public void runningTabScreenGetsALaterLink() {
        ActivityController<HomeScreenTabActivity> tabs = Robolectric.buildActivity(HomeScreenTabActivity.class).setup();
        idle();
        Intent next = forwarded(new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_LINK)));
        // CLEAR_TOP with SINGLE_TOP makes the system hand the link to a running tab screen through
        // onNewIntent; the test requires exactly these flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());

        // Delivers the forwarded intent to the existing instance, as the system would for that
        // flag pair.
        tabs.newIntent(next);
        Intent video = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("abcdefghijk", video.getStringExtra("videoId"));
    }

    @Test
    public void factsLinkShowsFactsOverTheTabsUntilBack() {
        HomeScreenTabActivity activity = tabScreenWith("rhyme://facts");
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof BabyFactsFragment);
        // On the back stack, which Activity.onBackPressed pops on a device (Robolectric's shadow
        // of it only finishes), so back removes the facts.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        // The immediate pop runs synchronously, so the fragment is already gone when the next line
        // checks.
        activity.getFragmentManager().popBackStackImmediate();
        assertNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void webLinkOpensTheInAppBrowserAndEmptyLinkNothing() {
        // An in-app browser launch is recognised by the VIEW action plus the custom tabs session
        // extra.
        Intent page = shadowOf(tabScreenWith("https://example.com/page")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/page", page.getDataString());
        assertTrue(page.hasExtra("android.support.customtabs.extra.SESSION"));

        // An empty link starts nothing, so the queue of started activities is empty.
        assertNull(shadowOf(tabScreenWith("")).getNextStartedActivity());
    }
}
