// Stand-in for AdMob's com.google.android.gms.ads.AdRequest: the request handed to loadAd.
package com.google.android.gms.ads;

/**
 * A request for an ad. The stand-in serves its test ad to every request, so a request carries
 * nothing.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Every device gets the test ad, so the device id changes nothing.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
