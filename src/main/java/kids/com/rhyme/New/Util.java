/*
 * Gives the full display height in pixels, taken from the system resources.
 */
package kids.com.rhyme.New;

import android.content.res.Resources;

public class Util {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
