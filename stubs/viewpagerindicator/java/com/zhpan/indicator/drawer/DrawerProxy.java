// Stand-in for ViewPagerIndicator's DrawerProxy (zhpan): measures and draws a row of sliders with the checked one over its page.
package com.zhpan.indicator.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zhpan.indicator.option.IndicatorOptions;

public class DrawerProxy {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private IndicatorOptions mOptions;

    public DrawerProxy(IndicatorOptions options) {
        mOptions = options;
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mOptions = options;
    }

    public MeasureResult onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureResult result = new MeasureResult();
        if (mOptions.pageSize > 1) {
            result.measureWidth = (int) Math.ceil((mOptions.pageSize - 1) * step() + mOptions.checkedSliderWidth);
            result.measureHeight = (int) Math.ceil(height());
        }
        return result;
    }

    /** The sliders are drawn from the view's own top-left corner, so the layout changes nothing. */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onDraw(Canvas canvas) {
        if (mOptions.pageSize <= 1) return;
        mPaint.setColor(mOptions.normalSliderColor);
        for (int i = 0; i < mOptions.pageSize; i++) slider(canvas, i * step(), mOptions.normalSliderWidth);
        float progress = mOptions.slideMode == 0 ? 0 : mOptions.slideProgress;
        float x = (mOptions.currentPosition + progress) * step() + (mOptions.normalSliderWidth - mOptions.checkedSliderWidth) / 2;
        mPaint.setColor(mOptions.checkedSliderColor);
        slider(canvas, x, mOptions.checkedSliderWidth);
    }

    private float step() {
        return mOptions.normalSliderWidth + mOptions.sliderGap;
    }

    private float height() {
        return mOptions.indicatorStyle == 0 ? Math.max(mOptions.normalSliderWidth, mOptions.checkedSliderWidth) : mOptions.sliderHeight;
    }

    private void slider(Canvas canvas, float left, float width) {
        float height = mOptions.indicatorStyle == 0 ? width : mOptions.sliderHeight;
        float top = (height() - height) / 2;
        mRect.set(left, top, left + width, top + height);
        float radius = mOptions.indicatorStyle == 2 ? 0 : height / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    public static class MeasureResult {
        public int measureWidth, measureHeight;
    }
}
