// Stand-in for ViewPagerIndicator's IndicatorOptions (zhpan): what an indicator draws and where the pages are.
package com.zhpan.indicator.option;

public class IndicatorOptions {
    /** Kept for the app's own indicator; the stand-in's drawer lays the sliders out horizontally. */
    public int orientation;
    public int pageSize, currentPosition;
    /** 0 the checked slider jumps to the selected page; any other mode slides it with the scroll. */
    public int slideMode;
    /** 0 circles, 2 dashes, 4 rounded rectangles. */
    public int indicatorStyle;
    public int normalSliderColor, checkedSliderColor;
    public float normalSliderWidth, checkedSliderWidth, sliderGap, sliderHeight;
    public float slideProgress;
}
