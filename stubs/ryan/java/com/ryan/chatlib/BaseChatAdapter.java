// Stand-in for the private chat library com.ryan.chatlib: the adapter SimpleChatView feeds and trims.
package com.ryan.chatlib;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseChatAdapter<T> extends RecyclerView.Adapter<BaseChatViewHolder> {
    public abstract void addItem(T item);

    public abstract void addItemList(List<T> itemList);

    /** Removes rows [start, end). */
    public abstract void removeItems(int start, int end);
}
