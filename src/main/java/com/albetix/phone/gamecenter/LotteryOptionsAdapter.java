/*
 * Shows a list of lottery betting options and tracks which ones the user has picked. Each row's
 * layout and binding are handed to OptionsItemFactory, keyed by the ordinal of the row bean's
 * type.itemType. One click listener serves every row and reads the row position from the clicked
 * view's tag. A click on the description view shows the bean's description as a toast. A click on
 * any other view flips the bean's isSelected flag, redraws that row and reports the bean to the
 * ActionListener.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<LotteryOptionBean> mList;

    private LayoutInflater mInflater;
    private int itemPadding;
    private int width = 0;

    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;

    public LotteryOptionsAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        // A single listener instance is shared by all rows, so the binder must tag each clickable
        // view with its Integer position; a null tag makes the click a no-op, and a non-Integer
        // tag fails the cast.
        mOnClickListener = v -> {
            Object tag = v.getTag();
            int id = v.getId();
            if (id == R.id.iv_desc) {
                if (tag != null) {
                    int position = (int) tag;
                    LotteryOptionBean item = mList.get(position);
                    ToastUtils.show(item.getDesc());
                }
            } else {
                if (tag != null) {
                    int position = (int) tag;
                    LotteryOptionBean item = mList.get(position);
                    // The flag is flipped before notifyItemChanged so the rebind sees the new
                    // state, and the listener receives the bean already toggled.
                    item.isSelected = !item.isSelected;
                    notifyItemChanged(position);
                    if (mActionListener != null) {
                        mActionListener.onItemClick(item);
                    }
                }
            }
        };

        itemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp16);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This ordinal is also the key used by OptionsItemFactory, so both creation and binding
        // resolve to the same row style.
        return mList.get(position).type.itemType.ordinal();
    }

    /**
     * Returns true at the first selected bean; an empty list yields false.
     */
    public boolean hasItemSelect() {
        if (mList != null) {
            for (LotteryOptionBean item : mList) {
                if (item.isSelected)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OptionsItemFactory.onBindViewHolder(getItemViewType(position), holder, position, mList.get(position), mOnClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OptionsItemFactory.onCreateViewHolder(parent, viewType);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Copies the caller's items into the adapter's own list, so later edits to the passed list do
     * not reach the adapter, then redraws every row.
     */
    public void setList(List<LotteryOptionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean);
    }

}
