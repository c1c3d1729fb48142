// Stand-in for ItemDecorations' GridItemDecoration (dkzwm): column and row dividers between the cells of a grid.
package me.dkzwm.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.dkzwm.widget.decoration.divider.ColorDivider;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final ColorDivider mColumnDivider, mRowDivider;
    private final boolean mDrawInsideEachOfItem;

    private GridItemDecoration(Builder builder) {
        mColumnDivider = builder.mColumnDivider;
        mRowDivider = builder.mRowDivider;
        mDrawInsideEachOfItem = builder.mDrawInsideEachOfItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean vertical = !(manager instanceof GridLayoutManager) || ((GridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        int spans = 1, span = 0, group = position;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spans = grid.getSpanCount();
            span = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (span < 0) span = grid.getSpanSizeLookup().getSpanIndex(position, spans);
            group = grid.getSpanSizeLookup().getSpanGroupIndex(position, spans);
        }
        int column = size(mColumnDivider), row = size(mRowDivider);
        int spanGap = vertical ? column : row, groupGap = vertical ? row : column;
        int spanStart, spanEnd, groupStart, groupEnd;
        if (mDrawInsideEachOfItem) {
            spanStart = span * spanGap / spans;
            spanEnd = spanGap - (span + 1) * spanGap / spans;
            groupStart = group > 0 ? groupGap : 0;
            groupEnd = 0;
        } else {
            spanStart = spanGap - span * spanGap / spans;
            spanEnd = (span + 1) * spanGap / spans;
            groupStart = group == 0 ? groupGap : 0;
            groupEnd = groupGap;
        }
        if (vertical) outRect.set(spanStart, groupStart, spanEnd, groupEnd);
        else outRect.set(groupStart, spanStart, groupEnd, spanEnd);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child), top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child), bottom = manager.getDecoratedBottom(child);
            if (mColumnDivider != null) {
                mColumnDivider.draw(canvas, left, top, child.getLeft(), bottom);
                mColumnDivider.draw(canvas, child.getRight(), top, right, bottom);
            }
            if (mRowDivider != null) {
                mRowDivider.draw(canvas, left, top, right, child.getTop());
                mRowDivider.draw(canvas, left, child.getBottom(), right, bottom);
            }
        }
    }

    private static int size(ColorDivider divider) {
        return divider == null ? 0 : divider.getDividerSize();
    }

    public static class Builder {
        private ColorDivider mColumnDivider, mRowDivider;
        private boolean mDrawInsideEachOfItem;

        public Builder(Context context) {
        }

        /** true: dividers only between cells; false: also around the outside of the grid. */
        public Builder drawInsideEachOfItem(boolean drawInsideEachOfItem) {
            mDrawInsideEachOfItem = drawInsideEachOfItem;
            return this;
        }

        public Builder columnDivider(ColorDivider divider) {
            mColumnDivider = divider;
            return this;
        }

        public Builder rowDivider(ColorDivider divider) {
            mRowDivider = divider;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
