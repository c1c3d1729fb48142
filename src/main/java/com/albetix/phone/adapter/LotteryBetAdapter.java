/*
 * Lists lottery bet options and reports a tapped row, as its bean and position, to an optional
 * ActionListener. Binding runs through the payload overload. It stores the row's adapter position
 * in the row's tag and attaches one shared click listener. The click handler uses that position to
 * fetch the bean from the list. removeItem keeps those stored positions current by rebinding the
 * rows that follow a removal.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.List;

public class LotteryBetAdapter extends RecyclerView.Adapter<LotteryBetAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<LotteryOptionBean> mList;
    private View.OnClickListener mOnClickListener;
    private ActionListener mActionListener;

    public LotteryBetAdapter(Context context, List<LotteryOptionBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                if (mActionListener != null) {
                    // The tag holds the position from the last bind, so it is only correct while
                    // rows are rebound after every change to the list.
                    int position = (int) tag;
                    mActionListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * RecyclerView calls the payload overload below, and that overload does not delegate here, so
     * this method is not reached through normal binding.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position, @NonNull List<Object> payloads) {
        // Only the first payload is passed on. A full rebind arrives with an empty list and yields
        // null.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        vh.setData(mList.get(position), position, payload);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_bet_option, parent, false));
    }

    public void removeItem(int position) {
        // The rows below the removed one are rebound too, so their tags follow their new
        // positions.
        mList.remove(position);
        notifyItemRemoved(position);
        // For example, removing index 2 from five items leaves four and rebinds positions 2 and 3
        // (count 4 - 2 = 2). Removing the last item gives a count of zero.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mOption;
        TextView mDes;
        TextView mRate;
        View mBtnDelete;

        public Vh(View itemView) {
            super(itemView);
            mOption = itemView.findViewById(R.id.option);
            mDes = itemView.findViewById(R.id.des);
            mRate = itemView.findViewById(R.id.rate);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
        }

        public void setData(LotteryOptionBean bean, int position, Object payload) {
            itemView.setTag(position);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean, int position);
    }
}
