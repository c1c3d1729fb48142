/*
 * Reserves space to the right of and below every item and fills it with one colour. The gap sizes
 * are converted from dp once, in the constructor. getItemOffsets gives every item the same right
 * and bottom gap, and onDraw paints those gaps for each child on screen.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.utils.DpUtil;

/** A gap of the given width (right) and height (bottom) in dp after each item, painted in the colour. */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mWidth;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public ItemDecoration(Context context, int color, float widthDp, float heightDp) {
        mWidth = DpUtil.dip2px(context, widthDp);
        mHeight = DpUtil.dip2px(context, heightDp);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour would paint nothing, so the drawing loop is skipped.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs past the item's bottom by the gap height, filling the corner
            // where the two gaps meet; the next rect fills only the strip directly under the item.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom() + mHeight, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
