// Stand-in for ViewPagerIndicator's IndicatorView (zhpan): the ready-made indicator, drawn by DrawerProxy.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;

import com.zhpan.indicator.base.BaseIndicatorView;
import com.zhpan.indicator.drawer.DrawerProxy;
import com.zhpan.indicator.option.AttrsController;
import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends BaseIndicatorView {
    private final DrawerProxy mDrawerProxy;

    /**
     * Only this constructor exists here, so the view cannot be inflated from XML as the library's
     * IndicatorView can.
     */
    public IndicatorView(Context context) {
        super(context, null, 0);
        AttrsController.initAttrs(context, null, mIndicatorOptions);
        mDrawerProxy = new DrawerProxy(mIndicatorOptions);
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        super.setIndicatorOptions(options);
        mDrawerProxy.setIndicatorOptions(options);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DrawerProxy.MeasureResult result = mDrawerProxy.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(result.measureWidth, result.measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawerProxy.onDraw(canvas);
    }
}
