// Stand-in for ItemDecorations' LinearItemDecoration (dkzwm): a divider after each item of a list but the last, inset at both ends.
package me.dkzwm.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.dkzwm.widget.decoration.divider.ColorDivider;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final ColorDivider mDivider;
    private final int mMarginStart, mMarginEnd;

    private LinearItemDecoration(Builder builder) {
        mDivider = builder.mDivider;
        mMarginStart = builder.mMarginStart;
        mMarginEnd = builder.mMarginEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mDivider == null || position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) return;
        if (vertical(parent)) outRect.bottom = mDivider.getDividerSize();
        else outRect.right = mDivider.getDividerSize();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical(parent)) {
                mDivider.draw(canvas, manager.getDecoratedLeft(child) + mMarginStart, child.getBottom(),
                        manager.getDecoratedRight(child) - mMarginEnd, manager.getDecoratedBottom(child));
            } else {
                mDivider.draw(canvas, child.getRight(), manager.getDecoratedTop(child) + mMarginStart,
                        manager.getDecoratedRight(child), manager.getDecoratedBottom(child) - mMarginEnd);
            }
        }
    }

    private static boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    public static class Builder {
        private ColorDivider mDivider;
        private int mMarginStart, mMarginEnd;

        public Builder(Context context) {
        }

        public Builder divider(ColorDivider divider) {
            mDivider = divider;
            return this;
        }

        public Builder marginStart(int marginStart) {
            mMarginStart = marginStart;
            return this;
        }

        public Builder marginEnd(int marginEnd) {
            mMarginEnd = marginEnd;
            return this;
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }
}
