// Stand-in for the loading view com.work.android.douyinanimatorview.DouYinLoadTwoBallView: two balls of the given colours that swap places.
package com.work.android.douyinanimatorview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DouYinLoadTwoBallView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftColor = 0xFFFF0050;
    private int rightColor = 0xFF00F0FF;
    private float fraction;
    private ValueAnimator animator;

    public DouYinLoadTwoBallView(Context context) {
        super(context);
    }

    public DouYinLoadTwoBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int leftColor, int rightColor) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        invalidate();
    }

    public void startAnimator() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 4f, getHeight() / 2f);
        float span = getWidth() - 2 * r;
        float cy = getHeight() / 2f;
        paint.setColor(leftColor);
        canvas.drawCircle(r + span * fraction, cy, r, paint);
        paint.setColor(rightColor);
        canvas.drawCircle(r + span * (1 - fraction), cy, r, paint);
    }
}
