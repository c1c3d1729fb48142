/*
 * Smooth-scrolls a RecyclerView so the target item ends up aligned with the top of the list,
 * moving at a fixed speed per inch of screen.
 */
package com.albetix.phone.dialog;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSnappedSmoothScroller extends LinearSmoothScroller {
    private static final float MILLISECONDS_PER_INCH = 100f;

    public TopSnappedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Requires the RecyclerView to use a LinearLayoutManager; any other layout manager fails
        // this cast.
        return ((LinearLayoutManager) getLayoutManager()).computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This gives the time per pixel. For example, at 480 dpi, 100 / 480 ≈ 0.21 ms, so
        // scrolling 1000 px takes about 208 ms.
        return MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
