package kids.com.rhyme.Utilities;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Warms up the browser that serves Custom Tabs, so in-app pages open faster.
 */
public class CustomTapClientHelper {

    public static void warmUpCustomTab(Context context) {
        String packageName = CustomTabsClient.getPackageName(context, null);
        // No installed browser supports Custom Tabs: the pages open without a warm-up.
        if (packageName == null) {
            return;
        }
        CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
    }
}
