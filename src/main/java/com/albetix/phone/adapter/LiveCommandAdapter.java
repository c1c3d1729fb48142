/*
 * Shows the commands viewers can buy, as picked before going live, with each command's name and
 * price on one row. Tapping a row flips the selected flag held on its ToyListBean, redraws that
 * row's background and then tells the optional OnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ToyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播前选择观众可购买的指令：点一下选中，再点取消
 */
public class LiveCommandAdapter extends RecyclerView.Adapter<LiveCommandAdapter.Vh> {
    private final Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so the selected flags toggled here are the ones
     * the caller reads back.
     */
    private List<ToyListBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public LiveCommandAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ToyListBean> list) {
        // Replaces the reference and redraws every row.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_control_toy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        ToyListBean bean = mList.get(position);
        holder.mName.setText(bean.getGiftname());
        // If converting the coin amount to local money throws, the raw need-coin string is shown
        // instead.
        try {
            holder.mCoin.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getNeedcoin(), true));
        } catch (Exception e) {
            holder.mCoin.setText(bean.getNeedcoin());
        }
        // The background alone shows the selection state, so it must be set on every bind or a
        // recycled row would keep the previous item's look.
        holder.mBg.setBackgroundResource(bean.isSelected() ? R.mipmap.ic_select_bg : R.mipmap.ic_unselect_bg);
        holder.itemView.setOnClickListener(v -> {
            // Flips the flag first so that the rebind by notifyItemChanged draws the new
            // background, and the listener then sees the updated bean.
            bean.setSelected(!bean.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mCoin;
        final View mBg;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_title);
            mCoin = itemView.findViewById(R.id.tv_coin);
            mBg = itemView.findViewById(R.id.cl_control_bg);
        }
    }
}
