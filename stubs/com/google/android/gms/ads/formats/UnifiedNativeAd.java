// Stand-in for AdMob's com.google.android.gms.ads.formats.UnifiedNativeAd: a native ad of any
// kind.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/**
 * The blank test unified ad: a headline, no icon and no images.
 */
public class UnifiedNativeAd {

    public String getHeadline() {
        return "Test Ad";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
