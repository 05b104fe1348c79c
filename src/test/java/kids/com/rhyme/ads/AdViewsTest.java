/*
 * Checks how ads are drawn: the offline tab shows a card from the native ad cache,
 * GradientNativeAdView loads an ad once given a unit id and paints a two-colour gradient, and ad
 * rows in a RecyclerActivity pick a native layout by cat or add a banner. rows wraps raw row
 * objects in the data JSON and row returns a bound item view. Loaded ads carry the headline Test
 * Ad, which the tests use as proof that an ad was bound.
 */
package kids.com.rhyme.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;
import kids.com.rhyme.Utilities.LoadNativeAds;
import kids.com.rhyme.activity.HomeScreenTabActivity;
import kids.com.rhyme.activity.RecyclerActivity;
import kids.com.rhyme.fragments.OfflineFragment;
import kids.com.rhyme.views.GradientNativeAdView;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class AdViewsTest extends AppTestBase {

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * No inside_type or span count is given, so the screen's defaults lay the rows out.
     */
    private RecyclerActivity rows(String rows) {
        Intent intent = new Intent().putExtra("data", "{\"header\":\"Ads\",\"data\":[" + rows + "]}");
        RecyclerActivity activity = Robolectric.buildActivity(RecyclerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void offlineTabCardShowsACachedAd() {
        // Fills the cache with five ads before the tab screen exists so the offline page finds one
        // ready; the callback does nothing.
        LoadNativeAds.loadAds(RuntimeEnvironment.getApplication(), "native-id", 5, unit -> Unit.INSTANCE);
        idle();
        // tab_position 1 is the Offline page, so its fragment is created and its list bound.
        HomeScreenTabActivity activity = Robolectric.buildActivity(HomeScreenTabActivity.class,
                new Intent().putExtra("tab_position", 1)).setup().get();
        idle();
        RecyclerView list = null;
        // The page is found by type among the support fragments; if none is an OfflineFragment,
        // list stays null and row throws.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof OfflineFragment) {
                list = page.getView().findViewById(R.id.start_rv);
            }
        }
        // Position 1 of the offline list is expected to be the ad card.
        GradientNativeAdView card = (GradientNativeAdView) row(list, 1);
        assertEquals("Test Ad", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        // The icon is INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ad_icon).getVisibility());
    }

    @Test
    public void cardPaintsItsGradientAndLoadsWhenGivenAUnitId() {
        GradientNativeAdView card = new GradientNativeAdView(RuntimeEnvironment.getApplication());
        TextView headline = card.findViewById(R.id.ad_headline);
        // A new card shows no headline; the ad loads only after a unit id is set.
        assertEquals("", headline.getText().toString());
        card.setAdUnitId("native-id");
        idle();
        assertEquals("Test Ad", headline.getText().toString());

        card.setGradient("#FF8800", "#FFFFFF");
        GradientDrawable gradient = (GradientDrawable) card.findViewById(R.id.setup_container).getBackground();
        // The first argument is the start colour and the second the end; #FFFFFF equals
        // Color.WHITE.
        assertArrayEquals(new int[]{Color.parseColor("#FF8800"), Color.WHITE}, gradient.getColors());
        try {
            // A string that is not a colour must make setGradient throw, as Color.parseColor does.
            card.setGradient("orange1", "#FFFFFF");
            throw new AssertionError("an unparseable colour was taken");
        } catch (IllegalArgumentException expected) {
            // Color.parseColor refuses it.
        }
    }

    /**
     * The 2000dp height lets all three rows be laid out at once, so row finds a view holder for
     * each.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void nativeRowsPickTheirLayoutByCat() {
        RecyclerActivity activity = rows("{\"ty\":\"ad\",\"type\":\"native\",\"cat\":1},"
                + "{\"ty\":\"ad\",\"type\":\"native\",\"cat\":2},{\"ty\":\"ad\",\"type\":\"native\",\"cat\":3}");
        RecyclerView list = activity.findViewById(R.id.start_rv);
        // Icon heights by cat, read from layout params: cat 1 gives 40, cat 2 gives 32, cat 3
        // gives 48.
        int[] iconSizes = {40, 32, 48};
        for (int i = 0; i < iconSizes.length; i++) {
            FrameLayout placeholder = row(list, i).findViewById(R.id.fl_adplaceholder);
            // Exactly one child: the placeholder holds the inflated ad and nothing else.
            assertEquals(1, placeholder.getChildCount());
            View ad = placeholder.getChildAt(0);
            assertEquals(iconSizes[i], ad.findViewById(R.id.appinstall_app_icon).getLayoutParams().height);
            assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
            assertEquals("Test ad body", ((TextView) ad.findViewById(R.id.appinstall_body)).getText().toString());
            assertEquals("Install", ((TextView) ad.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        }
        // A rebound row replaces its ad.
        list.getAdapter().notifyItemChanged(0);
        idle();
        // Still one child after rebinding, so the old ad was removed before the new one went in.
        assertEquals(1, ((ViewGroup) row(list, 0).findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void bannerRowsAddABannerAndOtherCompaniesNothing() {
        // A row with only ty ad is a banner; the facebook row is expected to add nothing.
        RecyclerActivity activity = rows("{\"ty\":\"ad\"},{\"ty\":\"ad\",\"company\":\"facebook\",\"type\":\"native\"}");
        RecyclerView list = activity.findViewById(R.id.start_rv);
        ViewGroup banner = (ViewGroup) row(list, 0);
        // The banner is the last child and its id differs from unit_adview, so it was added in
        // code, with the banner_ad unit id.
        AdView added = (AdView) banner.getChildAt(banner.getChildCount() - 1);
        assertTrue(added.getId() != R.id.unit_adview);
        assertEquals(activity.getString(R.string.banner_ad), added.getAdUnitId());
        int children = banner.getChildCount();
        // Rebinding with a payload must not add a second banner; the child count stays as it was.
        list.getAdapter().notifyItemChanged(0, "bound again");
        idle();
        assertEquals(children, ((ViewGroup) row(list, 0)).getChildCount());

        ViewGroup other = (ViewGroup) row(list, 1);
        // The facebook row keeps only its two layout children and an empty placeholder.
        assertEquals(2, other.getChildCount());
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
