// Stand-in for AdMob's com.google.android.gms.ads.AdListener: the events of a banner, an
// interstitial or a native ad loader.
package com.google.android.gms.ads;

/**
 * Ad events. Every handler does nothing by default; callers override the ones they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
