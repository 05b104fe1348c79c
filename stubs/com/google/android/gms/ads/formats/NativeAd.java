// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAd: the base of the native ad
// formats, and the Image type of their assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad, shown in the app's own layout.
 */
public abstract class NativeAd {

    /**
     * A picture asset of an ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
