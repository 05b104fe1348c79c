package kids.com.rhyme.ads;

/**
 * Told what an interstitial shown with showAd does.
 */
public interface InterstitialAdInterface {
    void onAdLoaded();

    Boolean isAdLoaded();

    void adShown();

    void adOpened();

    void adClosed();
}
