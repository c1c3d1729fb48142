package com.albetix.phone.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A bet area view and the background it had, so a win blink can restore it.
 */
public class ViewBgBean {
    private final View view;
    private final Drawable bg;

    public ViewBgBean(View view) {
        this.view = view;
        this.bg = view.getBackground();
    }

    public View getView() {
        return view;
    }

    public Drawable getBg() {
        return bg;
    }
}
