// Stand-in for the private helper com.ryan.baselib.util.DensityUtils: dp to pixels.
package com.ryan.baselib.util;

import android.content.Context;

public final class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
