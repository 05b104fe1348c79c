// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAppInstallAd: a native ad for an
// app.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * The blank test app-install ad: text assets, a blank icon, no images, no price and no video.
 */
public class NativeAppInstallAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    /**
     * The icon is always there, with no picture in it.
     */
    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return null;
            }
        };
    }

    public String getPrice() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
