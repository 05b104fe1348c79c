// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeContentAd: a native ad for
// content.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/**
 * The blank test content ad: text assets, no images and no logo.
 */
public class NativeContentAd extends NativeAd {

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Test ad body";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Test";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
