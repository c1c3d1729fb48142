// Stand-in for the fork's TouchProgressView: a thin progress bar that is dragged to seek.
package com.shuyu.gsyvideoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchProgressView extends View {
    /** Drag events: touch down, each move (position and maximum), and release (with the position). */
    public interface OnProgressChangedListener {
        default void onStartTrackingTouch() {
        }

        default void onProgressTouch(long current, long total) {
        }

        default void onProgressChanged(View view, long progress) {
        }

        default void onStopTrackingTouch(long progress) {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max;
    private long progress;
    private OnProgressChangedListener listener;

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgressValue(long max) {
        this.max = max;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = Math.max(2, getHeight() / 4f);
        float top = (getHeight() - barHeight) / 2;
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(0, top, getWidth(), top + barHeight, paint);
        paint.setColor(Color.WHITE);
        float done = max > 0 ? getWidth() * Math.min(1f, (float) progress / max) : 0;
        canvas.drawRect(0, top, done, top + barHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (max <= 0 || getWidth() == 0) return false;
        progress = (long) (max * Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        invalidate();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onProgressTouch(progress, max);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                    listener.onStopTrackingTouch(progress);
                }
                break;
        }
        return true;
    }
}
