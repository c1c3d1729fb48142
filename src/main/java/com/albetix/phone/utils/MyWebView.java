/*
 * Caps the height a WebView reports during measurement so the page cannot grow taller than a limit
 * set by the caller, while the width stays as measured.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 自定义WebView控制高度
 */

public class MyWebView extends WebView {
    /**
     * Upper bound for the measured height; the default -1 leaves the height uncapped.
     */
    private int mMaxHeight = -1;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clips only after the normal measure pass: with a limit of 300 and content measuring 800,
        // the view reports 300, while a measured 200 is kept.
        if (mMaxHeight > -1 && getMeasuredHeight() > mMaxHeight) {
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        }
    }

    /**
     * The value is only stored; it applies at the next measure pass, which this method does not
     * request.
     */
    public void setMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }
}
