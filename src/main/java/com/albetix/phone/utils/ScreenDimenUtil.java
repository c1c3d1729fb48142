/*
 * Lazily built holder of the screen's width and height in pixels and of the status bar height. All
 * three are read once from the application's resources on the first getInstance call and then
 * kept, so the application instance must already exist by then.
 */
package com.albetix.phone.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.albetix.phone.MyApplicationAssistant;

public class ScreenDimenUtil {
    private static ScreenDimenUtil sInstance;
    private final int mScreenWdith;
    private final int mScreenHeight;
    private final int mStatusBarHeight;

    private ScreenDimenUtil() {
        Resources res = MyApplicationAssistant.sInstance.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        mScreenWdith = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // The height comes from the platform's own dimen resource; when that resource is not found
        // the identifier is 0 and the height stays 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWdith() {
        return mScreenWdith;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }
}
