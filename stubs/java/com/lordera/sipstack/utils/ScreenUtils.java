package com.lordera.sipstack.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the SIP stack's screen check.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** True for a large or extra-large screen. */
    public static boolean isTabletScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
