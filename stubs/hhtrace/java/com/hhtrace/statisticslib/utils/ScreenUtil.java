// Stand-in for the private SDK com.hhtrace.statisticslib: screen helpers and the cover sizes a tapped list item leaves for the next screen.
package com.hhtrace.statisticslib.utils;

import android.app.Activity;
import android.content.Context;

public final class ScreenUtil {
    /** Size of the last tapped short-video cover (portrait 3:4 until one is tapped). */
    public static int rectForTrSmallUIWidth = 3;
    public static int rectForTrSmallUIHeigh = 4;
    /** Size of the last tapped skit cover (portrait 3:4 until one is tapped). */
    public static int rectForTrSkitUIWidth = 3;
    public static int rectForTrSkitUIHeigh = 4;
    /** Long-video thumbnail: ...Heigh holds its width and ...Width its height (16:9 until one is tapped). */
    public static int rectForTrLongVideoHeigh = 16;
    public static int rectForTrLongVideoWidth = 9;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
