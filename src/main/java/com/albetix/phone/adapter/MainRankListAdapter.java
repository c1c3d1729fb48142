/*
 * Shows ranking rows with place, avatar, name and an amount; the constructor's type decides
 * whether the amount is converted to local money. The row click handler is set once per holder and
 * reads the row position when the tap happens.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.glide.ImgLoader;

/**
 * Rows of a ranking: place, avatar, name and the amount (profit of the lottery ranking).
 */
public class MainRankListAdapter extends RefreshAdapter<ListBean> {
    /**
     * Only 1 has a meaning here, which is conversion of the amount.
     */
    private final int mType;

    /** type 1 is the lottery profit ranking. */
    public MainRankListAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_rank_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        final TextView order;
        final ImageView avatar;
        final TextView name;
        final TextView votes;

        Vh(View itemView) {
            super(itemView);
            order = itemView.findViewById(R.id.order);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            votes = itemView.findViewById(R.id.votes);
            itemView.setOnClickListener(v -> {
                // Reading the position at tap time keeps the right item after rows move;
                // NO_POSITION, as for a row being removed, skips the callback.
                int pos = getBindingAdapterPosition();
                if (canClick() && mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mList.get(pos), pos);
                }
            });
        }

        void setData(ListBean bean, int position) {
            // The place is one-based: position 0 shows "1".
            order.setText(String.valueOf(position + 1));
            ImgLoader.displayAvatar(bean.getAvatarThumb(), avatar);
            name.setText(bean.getUserNiceName());
            // Type 1 converts the total coin to local money; any other type shows the raw total.
            String coin = mType == 1 ? AppConfig.getInstance().exchangeLocalMoney(bean.getTotalCoin(), true) : bean.getTotalCoin();
            votes.setText(coin);
        }
    }
}
