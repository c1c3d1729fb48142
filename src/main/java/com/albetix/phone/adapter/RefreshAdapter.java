/*
 * Base list adapter whose rows live in mList, which subclasses read when binding and getItemCount
 * reports. refreshData and clearData replace all rows and redraw everything; insertList only
 * appends and announces the added range, so existing rows keep their views.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a RefreshView list: the first page replaces the rows (refreshData), later pages add
 * to them (insertList).
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public boolean canClick() {
        return ClickUtil.canClick();
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * A null list just empties the adapter.
     */
    public void refreshData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // The start index is read before addAll: with 10 rows and 5 new ones, rows 10 to 14 are
        // announced. list must not be null, since its size is read.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
