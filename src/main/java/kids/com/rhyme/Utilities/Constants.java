/*
 * The package name of the Google Play Store app.
 */
package kids.com.rhyme.Utilities;

public class Constants {
    public static final String GOOGLE_PLAY_STORE_ID = "com.android.vending";
}
