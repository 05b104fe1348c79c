// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAppInstallAdView: the layout of an
// app-install ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layout of an app-install ad: the shared assets plus an icon, a media view and a price.
 */
public class NativeAppInstallAdView extends NativeAdView {
    private MediaView mediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * No price view is ever set, so there is none.
     */
    public View getPriceView() {
        return null;
    }
}
