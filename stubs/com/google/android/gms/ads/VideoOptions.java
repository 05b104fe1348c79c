// Stand-in for AdMob's com.google.android.gms.ads.VideoOptions: how native ad videos play.
package com.google.android.gms.ads;

/**
 * How a native ad's video plays. The test ad has no video, so the options change nothing.
 */
public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
