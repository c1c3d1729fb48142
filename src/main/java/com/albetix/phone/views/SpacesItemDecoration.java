/*
 * Gives every RecyclerView item the same left, right and bottom spacing, and gives only the first
 * item a top gap, so consecutive items are separated by exactly one space value.
 */
package com.albetix.phone.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.left = space;
        rect.right = space;
        rect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildPosition(view) == 0) {
            rect.top = space;
        }
    }
}
