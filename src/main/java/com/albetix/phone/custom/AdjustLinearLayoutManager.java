package com.albetix.phone.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A subclass of LinearLayoutManager to adjust the {@link RecyclerView}'s smooth scroll speed.
 */
public class AdjustLinearLayoutManager extends LinearLayoutManager {
    private float time;
    private int scrollType;

    /**
     * time is the number of milliseconds needed to scroll one inch. scrollType stays 0 until
     * setScrollType is called.
     */
    public AdjustLinearLayoutManager(Context context, float time) {
        super(context);
        this.time = time;
    }

    /**
     * Sets this {@link LinearLayoutManager}'s smooth scroll speed.
     *
     * @param time The time(ms) required to scroll 1 inch.
     */
    public void setMillisecondsPerInch(float time) {
        this.time = time;
    }

    /**
     * Set this {@link LinearLayoutManager}'s smooth scroll type.
     *
     * @param type the scroll type.
     */
    public void setScrollType(@AdjustLinearSmoothScroller.ScrollType int type) {
        scrollType = type;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built on every call, so whatever the setters last stored is used by
        // the next smooth scroll.
        final RecyclerView.SmoothScroller scroller = new AdjustLinearSmoothScroller(
                recyclerView.getContext(), scrollType, time);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
