package com.albetix.phone.custom;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearSmoothScroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A smooth scroller with a set speed (milliseconds per inch) and a set snap: the target ends at the
 * start, at the end or wherever it becomes visible.
 */
public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    @IntDef({SNAP_TO_START, SNAP_TO_END, SNAP_TO_ANY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollType {
    }

    private final int scrollType;
    private final float millisecondsPerInch;

    public AdjustLinearSmoothScroller(Context context, @ScrollType int scrollType, float millisecondsPerInch) {
        super(context);
        this.scrollType = scrollType;
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return millisecondsPerInch / displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return scrollType;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return scrollType;
    }
}
