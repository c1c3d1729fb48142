// Stand-in for the private chat library com.ryan.chatlib: a gap below each chat row.
package com.ryan.chatlib;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChatDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ChatDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
