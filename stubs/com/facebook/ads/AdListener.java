// Stand-in for Audience Network's com.facebook.ads.AdListener: the events of an ad.
package com.facebook.ads;

/**
 * The events of an Audience Network ad.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
