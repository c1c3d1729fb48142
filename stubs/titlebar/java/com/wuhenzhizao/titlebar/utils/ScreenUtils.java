// Stand-in for TitleBar's ScreenUtils (wuhenzhizao): dp to pixels.
package com.wuhenzhizao.titlebar.utils;

import android.content.Context;

public class ScreenUtils {
    public static float dp2Px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
