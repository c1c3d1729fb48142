package com.albetix.phone.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of list adapters that report a tapped item with its position. */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(T bean, int position);
    }
}
