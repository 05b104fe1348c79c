// Stand-in for AdMob's com.google.android.gms.ads.formats.UnifiedNativeAd: a native ad of any
// kind.
package com.google.android.gms.ads.formats;

/**
 * The blank test unified ad: a headline, no icon and no images.
 */
public class UnifiedNativeAd extends NativeAd {

    public NativeAd.Image getIcon() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
