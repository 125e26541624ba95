// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

/** Settings are accepted and ignored. */
public class AdSettings {

    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_OFF
    }

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }
}
