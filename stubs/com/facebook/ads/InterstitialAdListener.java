// Stand-in for Audience Network's com.facebook.ads.InterstitialAdListener: the events of an
// interstitial.
package com.facebook.ads;

/**
 * The events of an interstitial: those of any ad, plus shown and dismissed.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
