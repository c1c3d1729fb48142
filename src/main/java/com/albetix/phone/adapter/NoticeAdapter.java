/*
 * Shows NoticeBean items as buttons in a RecyclerView and tracks which one is checked. Each bound
 * button stores its adapter position as a tag. One shared click listener reads that tag, reports
 * the item to the registered OnItemClickListener, and then checks every item whose title equals
 * the clicked one. Binding goes through the payload overload of onBindViewHolder, which sets the
 * text colour and background from the checked flag. refreshList replaces the data, insertList
 * appends to it and clear empties it.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.NoticeBean;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Vh> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NoticeBean> mList;
    private View.OnClickListener mOnClickListener;
    private OnItemClickListener<NoticeBean> mOnItemClickListener;
    private int checkedColor;
    private int uncheckedColor;

    public NoticeAdapter(Context context) {
        mContext = context;
        // Text colours for the checked and the unchecked state, resolved once.
        checkedColor = mContext.getResources().getColor(R.color.white);
        uncheckedColor = mContext.getResources().getColor(R.color.color_333333);
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // All holders share this one listener instance, so it finds the item through the position
        // tag set in setData rather than through the holder.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        // The external listener runs before the checked flags change, so it still
                        // sees the previous selection.
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                    selectCurrent(position);
                }
            }
        };
    }


    /**
     * Selection goes by title, not by index. If two items have the same title, clicking either one
     * checks both. The whole list is redrawn afterwards.
     */
    private void selectCurrent(int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        NoticeBean t;
        String title = mList.get(position).getTitle();
        for (int i = 0, size = mList.size(); i < size; i++) {
            t = mList.get(i);
            if (TextUtils.equals(title, t.getTitle())) {
                t.setChecked(true);
            } else {
                t.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeAdapter.Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_notice_view, parent, false));
    }

    /**
     * RecyclerView binds through the payload overload below, so nothing is done here.
     */
    @Override
    public void onBindViewHolder(@NonNull NoticeAdapter.Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull NoticeAdapter.Vh holder, final int position, @NonNull List<Object> payloads) {
        Object payload = null;
        // Only the first payload is passed on, and setData does not use it.
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        holder.setData(mList.get(position), position, payload);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void refreshList(List<NoticeBean> list) {
        // A null or empty list is ignored and the old items stay shown, so call clear to empty the
        // adapter.
        if (mList != null && list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class Vh extends RecyclerView.ViewHolder {
        Button tvName;
        public Vh(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.btn_notice);
            tvName.setOnClickListener(mOnClickListener);

        }

        public void setData(NoticeBean bean, int position, Object payload) {
            // This is set again on every bind because a recycled button moves to a new position.
            tvName.setTag(position);
            tvName.setText(bean.getTitle());
            if(bean.isChecked()){
                tvName.setTextColor(checkedColor);
                tvName.setBackgroundResource(R.mipmap.icon_notice_checked);
            }else {
                tvName.setTextColor(uncheckedColor);
                tvName.setBackgroundResource(R.mipmap.icon_notice_default);
            }
        }
    }

    public void insertList(List<NoticeBean> list) {
        if (mList != null && list != null && list.size() > 0) {
            int positionStart = mList.size();
            mList.addAll(list);
            // Existing positions do not change, so only the new range is announced. Checked flags
            // on the appended items are kept as they arrive.
            notifyItemRangeInserted(positionStart, list.size());
        }
    }


    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<NoticeBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
