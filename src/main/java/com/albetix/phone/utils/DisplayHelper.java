/*
 * Converts between dp, px and sp using the given context's display metrics, and reads the screen
 * width in pixels.
 */
package com.albetix.phone.utils;

import android.content.Context;

/**
 * Unit conversions and screen size from a context's display metrics.
 */
public class DisplayHelper {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // The result is a float and is not rounded.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
