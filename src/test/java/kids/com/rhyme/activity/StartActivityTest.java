/*
 * Checks the launcher start screen: heading and font, the three picture buttons that open the tab
 * screen at pages 0 to 2, rate and share, native ad preloading and the exit dialog on back. start
 * builds the activity from a launcher intent and idles the looper so posted work, ad loads
 * included, has run before any assertion. AppTestBase clears the interstitial and the native ad
 * cache first, so every ad seen here was loaded by this start.
 */
package kids.com.rhyme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.Utilities.LoadNativeAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTestBase {

    private StartActivity start(Intent intent) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private StartActivity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void startsFromLauncherAndPicturesOpenTheirTabs() {
        // The deep_link extra is given to the start screen so the test can check it is carried on
        // to each tab screen it opens.
        StartActivity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("deep_link", "rhyme://facts"));
        TextView heading = activity.findViewById(R.id.heading);
        assertEquals("Nani Teri Morni", heading.getText().toString());
        ShadowLegacyTypeface font = Shadow.extract(heading.getTypeface());
        // The shadow keeps the asset path the typeface came from, so the font is checked by file
        // name.
        assertEquals("fonts/KGTheLastTime.ttf", font.getFontDescription().getFamilyName());

        // A button's index is the tab position it opens: top_1 page 0, top_2 page 1, top_3 page 2.
        int[] buttons = {R.id.top_1, R.id.top_2, R.id.top_3};
        for (int page = 0; page < buttons.length; page++) {
            activity.findViewById(buttons[page]).performClick();
            // As the next test shows, the tab screen starts only once the looper runs, so idling
            // must come before reading it.
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeScreenTabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(page, next.getIntExtra("tab_position", -1));
            assertEquals("rhyme://facts", next.getStringExtra("deep_link"));
        }
    }

    @Test
    public void loadedInterstitialDelaysTheTabScreenUntilItCloses() {
        StartActivity activity = start();
        assertTrue(activity.getBackInterstitialAd().isAdLoaded());

        activity.findViewById(R.id.top_2).performClick();
        // With an interstitial loaded, the click starts nothing at once; the tab screen follows
        // only after idling.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        // top_2 maps to tab_position 1; -1 is the fallback and would show the extra missing.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("tab_position", -1));
    }

    @Test
    public void rateOpensStorePageAndShareSendsStoreLink() {
        StartActivity activity = start();
        activity.findViewById(R.id.rate_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=kids.com.naniteremorni", rate.getDataString());

        activity.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, whose text is the store link
        // for the app's package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=kids.com.naniteremorni",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void defaultAdsConfigPreloadsNativeAds() {
        start();
        // With the default ads config start fills the cache with five native ads; the exact count
        // holds only because the cache was cleared first.
        assertEquals(5, LoadNativeAds.Companion.getAdsObj().size());
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confiramtion),
                ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        // Cancel closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.cancel_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming does not finish at once; the activity finishes only after the looper runs, as
        // the checks around idle show.
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }
}
