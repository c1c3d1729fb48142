package com.albetix.phone.utils;

import android.content.Context;

import com.albetix.phone.activity.WebViewActivity;

public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    /** False for a second tap within half a second. */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /** A banner or ad tap: show_type "1" opens the url in the app's web page, any other goes through the scheme router. */
    public static void clickCarouselAction(String url, String showType, Context context) {
        if ("1".equals(showType)) {
            WebViewActivity.forward2(context, url);
        } else {
            ActivityUtils.startIntentFromScheme(context, 0, url, "");
        }
    }
}
