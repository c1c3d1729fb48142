/*
 * Lets a parent own the gesture: with scrolling disabled, both touch hooks return false before
 * RecyclerView sees the event, so nothing here consumes it.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView nested in another scrolling list whose own scrolling can be switched off.
 */
public class NestRecyclerView extends RecyclerView {
    private boolean scrollingEnabled = true;

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The && short-circuits, so while disabled RecyclerView keeps no drag state from these
        // events.
        return scrollingEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollingEnabled && super.onTouchEvent(e);
    }
}
