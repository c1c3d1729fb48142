/*
 * Draws circleCount dots centred in its own width, and current, set by onPageSelected, picks the
 * dot drawn larger and in the selected colour. centerX is shared by drawing and hit testing, so a
 * tap maps to the dot drawn there. onPageScrolled is empty, so the highlight jumps on selection
 * instead of sliding.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: the current page's dot is larger and in the selected colour;
 * a tap on a dot is reported with its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are dp values turned into pixels with the display density: 3 dp and 8 dp become 9 px
     * and 24 px at density 3.
     */
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int current;
    private int normalColor;
    private int selectedColor;
    private OnCircleClickListener listener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    /**
     * The colour setters do not invalidate, so a new colour shows at the next redraw.
     */
    public void setNormalCircleColor(int color) {
        normalColor = color;
    }

    public void setSelectedCircleColor(int color) {
        selectedColor = color;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.listener = listener;
    }

    private float centerX(int index) {
        // With 4 dots, radius 9 and spacing 24, the row is 4*18 + 3*24 = 144 px. It starts half
        // the leftover width in, and each next centre is 42 px further.
        float width = circleCount * radius * 2 + (circleCount - 1) * spacing;
        return (getWidth() - width) / 2f + radius + index * (radius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            // The current dot is 1.5 times the base radius, but spacing still uses the base
            // radius, so the bigger dot grows into the gaps around it.
            canvas.drawCircle(centerX(i), getHeight() / 2f, i == current ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, and y is ignored. A dot is hit when x is within radius plus
        // half the spacing of its centre (9 + 12 = 21 px in the example), and the first match
        // wins.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= radius + spacing / 2) {
                    listener.onClick(i);
                    break;
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }
}
