package kids.com.rhyme.Utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import kids.com.rhyme.ads.AdvertiseUtil;

/**
 * Holds the screen in front (each activity sets itself here when it starts) and the actions that
 * the screens and rows share.
 */
public class ActivitySwitchHelper {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openInBrowser(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the url in a Custom Tab; the tab shows the page's own title when showTitle is true.
     */
    public static void openInAppBrowser(String url, String title, boolean showTitle) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(showTitle)
                .build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    public static void openAdviewAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static AdView openAdviewAd(String adId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adId);
        openAdviewAd(adView);
        return adView;
    }

    /**
     * Shows the app's interstitial when one is loaded; otherwise this only starts a load.
     */
    public static void openGoogleInterstitial() {
        AdvertiseUtil.getInterstitial(false).showAd(null);
    }

    public static void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, null));
    }

    public static void rateApp() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
