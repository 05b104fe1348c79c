// Stand-in for AdMob's com.google.android.gms.ads.AdLoader: loads native ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads. Every request made online fills with one blank test ad, posted to the main
 * thread: an app-install ad when that listener is registered, else a content ad, else a unified
 * ad. Offline, each request fails with a network error instead.
 */
public class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final Context context;
    private final AdListener adListener;
    /** Requests not yet answered with an ad or a failure. */
    private int pending;

    private AdLoader(Builder builder) {
        appInstallListener = builder.appInstallListener;
        contentListener = builder.contentListener;
        unifiedListener = builder.unifiedListener;
        context = builder.context;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        pending += count;
        for (int i = 0; i < count; i++) {
            handler.post(this::deliver);
        }
    }

    /**
     * True until the last request is answered, so it is already false while the listener handles
     * the last ad or failure.
     */
    public boolean isLoading() {
        return pending > 0;
    }

    private void deliver() {
        pending--;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        } else if (appInstallListener != null) {
            appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
        } else if (contentListener != null) {
            contentListener.onContentAdLoaded(new NativeContentAd());
        } else if (unifiedListener != null) {
            unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        }
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private final Context context;
        private AdListener adListener;

        /**
         * The test ad is the same for every ad unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        /**
         * The options only concern video, and the test ad has none.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Told of each request that fails.
         */
        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
