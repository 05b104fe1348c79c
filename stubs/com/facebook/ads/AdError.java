// Stand-in for Audience Network's com.facebook.ads.AdError: why a load failed.
package com.facebook.ads;

/**
 * Why an ad failed to load. The stand-in only ever answers that there is no ad to serve.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
