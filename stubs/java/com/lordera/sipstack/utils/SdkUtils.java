package com.lordera.sipstack.utils;

import android.os.Build;

/**
 * Stand-in for the SIP stack's platform check.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /** True when the device runs the API level or a later one. */
    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
