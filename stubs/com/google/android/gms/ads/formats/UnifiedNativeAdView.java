// Stand-in for AdMob's com.google.android.gms.ads.formats.UnifiedNativeAdView: the layout of a
// unified native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layout of a unified native ad; the app uses its headline and icon views.
 */
public class UnifiedNativeAdView extends NativeAdView {

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
