/*
 * Sends a deep link to the first handler that accepts it, using the screen in front as the
 * context. A link that matches the YouTube pattern opens the player. A link starting with the
 * facts scheme opens the facts screen, and any other http or https link opens in the in-app
 * browser. A link that fits none of these, or is null or empty, does nothing.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.BabyFactsFragment;

/**
 * Opens what a deep link points at, over the screen in front.
 */
public class DeepLinkHandleProvider {
    private static final String FACTS_LINK = "rhyme://facts";

    public static void openThisUrl(String link) {
        if (CommonUtils.isNull(link)) {
            return;
        }
        Context context = ActivitySwitchHelper.getContext();
        Matcher youtubeLink = Pattern.compile(YoutubeActivity.YOUTUBE_VALIDATION_REGEX).matcher(link);
        // The YouTube check comes first, so an https link that the pattern matches never reaches
        // the browser branch.
        if (youtubeLink.find()) {
            // Group 5 of the pattern is the 11-character video id.
            Intent intent = new Intent(context, YoutubeActivity.class);
            intent.putExtra("videoId", youtubeLink.group(5));
            context.startActivity(intent);
        } else if (link.startsWith(FACTS_LINK)) {
            ((Activity) context).getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BabyFactsFragment())
                    .addToBackStack(null)
                    .commit();
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            ActivitySwitchHelper.openInAppBrowser(link, null, true);
        }
    }
}
