// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAdOptions: options for loading
// native ads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Options for loading native ads. They only concern video, which the test ad has none of.
 */
public class NativeAdOptions {

    public static class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
