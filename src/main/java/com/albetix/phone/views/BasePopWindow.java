/*
 * Subclasses provide the layout, the width and the view wiring; the constructor calls all three,
 * so initView runs before any subclass field initializer and must not rely on one. getContext
 * returns the context given at construction.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from getViewLayoutId(), getWindowWidth() wide and as tall as its content, that
 * closes on an outside touch.
 */
public abstract class BasePopWindow extends PopupWindow {
    private final Context mContext;

    public BasePopWindow(Context context) {
        super(context);
        mContext = context;
        // Inflating with a null root drops the layout root's own layout params; the size comes
        // from setWidth and setHeight instead.
        View rootView = LayoutInflater.from(context).inflate(getViewLayoutId(), null);
        setContentView(rootView);
        setWidth(getWindowWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Older Android versions need a background drawable for the outside-touch dismissal;
        // transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        initView(rootView);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getViewLayoutId();

    public abstract int getWindowWidth();

    public abstract void initView(View rootView);
}
