// Stand-in for Audience Network's com.facebook.ads.AdSettings: SDK-wide settings.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * SDK-wide settings.
 */
public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    /**
     * Remembers a device that asks for test ads. Every device gets the same no-fill answer here.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
