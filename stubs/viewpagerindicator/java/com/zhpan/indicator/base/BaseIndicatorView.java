// Stand-in for ViewPagerIndicator's BaseIndicatorView (zhpan): an indicator view that follows the pages through its options.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.option.IndicatorOptions;

public class BaseIndicatorView extends View {
    protected IndicatorOptions mIndicatorOptions = new IndicatorOptions();

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mIndicatorOptions = options;
    }

    /** Call after the page count or the options changed. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mIndicatorOptions.currentPosition = position;
        mIndicatorOptions.slideProgress = 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicatorOptions.slideMode == 0) return;
        mIndicatorOptions.currentPosition = position;
        mIndicatorOptions.slideProgress = positionOffset;
        invalidate();
    }

    public float getNormalSlideWidth() {
        return mIndicatorOptions.normalSliderWidth;
    }
}
