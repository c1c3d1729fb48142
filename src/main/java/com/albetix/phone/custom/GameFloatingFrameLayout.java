/*
 * Lets the layout move the window it sits in while it is in small mode. A touch starts by
 * recording its raw screen position. Once a move passes the touch slop, the layout takes the
 * gesture from its children, and each later move shifts the window by the change since the
 * previous event. Outside small mode, or with no window set, touches behave as in a plain
 * FrameLayout.
 */
package com.albetix.phone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root of a game window shown over a movie. Once made small, dragging it moves its window.
 */
public class GameFloatingFrameLayout extends FrameLayout {
    private Window mWindow;
    private boolean isSmall;
    private float lastX;
    private float lastY;

    public GameFloatingFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GameFloatingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindow(Window window) {
        mWindow = window;
    }

    public void setIsSmall(boolean small) {
        isSmall = small;
    }

    /** A small window takes a touch that moves (a drag); taps still reach its buttons. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSmall) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            // Returning false on down lets taps reach the child buttons, while the stored start
            // point is still used for the slop check.
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Raw screen coordinates are used because the view moves with its window, so view-relative
        // ones would shift under the finger.
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - lastX, ev.getRawY() - lastY) > slop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSmall || mWindow == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.x += (int) (event.getRawX() - lastX);
            // The vertical change is applied with the opposite sign to the horizontal one, so the
            // way the window moves vertically depends on the gravity set in these window params.
            params.y -= (int) (event.getRawY() - lastY);
            mWindow.setAttributes(params);
        }
        // Updated on every event, including up, so each move applies only the change since the
        // previous event.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
