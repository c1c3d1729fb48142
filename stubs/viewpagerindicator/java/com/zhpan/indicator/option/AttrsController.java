// Stand-in for ViewPagerIndicator's AttrsController (zhpan): puts the default sizes and colours into the options.
package com.zhpan.indicator.option;

import android.content.Context;
import android.util.AttributeSet;

public final class AttrsController {
    /** The stand-in declares no XML attributes, so the defaults are all there is to read. */
    public static void initAttrs(Context context, AttributeSet attrs, IndicatorOptions options) {
        float density = context.getResources().getDisplayMetrics().density;
        options.normalSliderWidth = options.checkedSliderWidth = options.sliderGap = 8 * density;
        options.sliderHeight = 4 * density;
        options.normalSliderColor = 0xFFB3B3B3;
        options.checkedSliderColor = 0xFF666666;
    }
}
