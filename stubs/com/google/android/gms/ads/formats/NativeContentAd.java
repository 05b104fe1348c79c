// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeContentAd: a native ad for
// content.
package com.google.android.gms.ads.formats;

/**
 * The blank test content ad: text assets, no images and no logo.
 */
public class NativeContentAd extends NativeAd {

    public String getAdvertiser() {
        return "Test";
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
