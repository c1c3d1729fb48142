/*
 * Fills the area behind the status bar with a plain view whose height is always the status bar
 * height from ScreenDimenUtil, whatever the layout asks for. Its background comes from the
 * styleable bgColor attribute and is transparent when that attribute isn't set.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;

/**
 * 状态栏填充
 */
public class StatusBarHeightView extends View {

    int bgColor;

    public StatusBarHeightView(Context context) {
        this(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read and then recycled before init uses bgColor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
        bgColor = ta.getColor(R.styleable.StatusBarHeightView_StatusBarHeightView_bgColor, Color.TRANSPARENT);
        ta.recycle();
        init();
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        return ScreenDimenUtil.getInstance().getStatusBarHeight();
    }

    private void init() {
        int statusBarHeight = getStatusBarHeight(getContext());
        // Default params for views made in code: full width, status-bar height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        setBackgroundColor(bgColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int statusBarHeight = getStatusBarHeight(getContext());
        // The width takes the spec's size in any mode, and the height spec is ignored, so a height
        // given in XML has no effect.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
