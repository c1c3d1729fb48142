/*
 * Converts dp to pixels, rounding to the nearest pixel, with the application instance as the
 * default context.
 */
package com.albetix.phone.utils;

import android.content.Context;

import com.albetix.phone.MyApplicationAssistant;

public class DpUtil {

    public static int dp2px(int dp) {
        // Uses the application instance, so it needs no caller context but must run after that
        // instance is set.
        return dip2px(MyApplicationAssistant.sInstance, dp);
    }

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
