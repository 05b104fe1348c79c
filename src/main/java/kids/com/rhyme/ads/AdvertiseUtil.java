package kids.com.rhyme.ads;

import all.messenger.video.ads.LocalInterstitialAd;

/**
 * The app's one interstitial, shared by every screen.
 */
public class AdvertiseUtil {
    private static LocalInterstitialAd interstitialAd;

    /**
     * Makes the interstitial on first use; load also starts loading an ad.
     */
    public static LocalInterstitialAd getInterstitial(boolean load) {
        if (interstitialAd == null) {
            interstitialAd = new LocalInterstitialAd();
        }
        if (load) {
            interstitialAd.loadAd();
        }
        return interstitialAd;
    }
}
