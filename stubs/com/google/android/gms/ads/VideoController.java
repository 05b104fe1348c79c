// Stand-in for AdMob's com.google.android.gms.ads.VideoController: the video of a native ad.
package com.google.android.gms.ads;

/**
 * The video of a native ad. The test ad has no video, so no video event ever comes.
 */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }

    /**
     * Video events. The handler does nothing by default; callers override it.
     */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
