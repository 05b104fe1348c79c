// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAd: the base of the native ad
// formats, and the Image type of their assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * A native ad, shown in the app's own layout. The blank test ad's text assets, with no images.
 */
public abstract class NativeAd {

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Test ad body";
    }

    public String getCallToAction() {
        return "Install";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    /**
     * A picture asset of an ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
