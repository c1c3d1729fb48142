/*
 * Fills the contribution or guard ranking rows with place, avatar, nickname and contribution
 * amount. setList copies the given entries into the adapter's own list, and each bind derives the
 * place from the row position.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜/守护榜：名次、头像、昵称、贡献
 */
public class LiveContributeAdapter extends RecyclerView.Adapter<LiveContributeAdapter.Vh> {
    private final Context mContext;
    private final List<LiveUserGiftBean> mList = new ArrayList<>();

    public LiveContributeAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list just empties the ranking; the entries are copied, so later changes to the
     * caller's list do not show until setList is called again.
     */
    public void setList(List<LiveUserGiftBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_contribute, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        LiveUserGiftBean bean = mList.get(position);
        // The place is one-based: the row at position 0 shows "1".
        holder.mOrder.setText(String.valueOf(position + 1));
        ImgLoader.displayAvatar(bean.getAvatar(), holder.mAvatar);
        holder.mName.setText(bean.getUserNiceName());
        // A missing contribution is shown as "0". If the local-money conversion throws, the
        // unconverted string stays, so a value such as "1200" is shown as it came.
        String votes = bean.getContribution() == null ? "0" : bean.getContribution();
        try {
            votes = AppConfig.getInstance().exchangeLocalMoney(votes, true);
        } catch (Exception e) {
            //
        }
        holder.mVotes.setText(votes);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final TextView mOrder;
        final ImageView mAvatar;
        final TextView mName;
        final TextView mVotes;

        Vh(View itemView) {
            super(itemView);
            mOrder = itemView.findViewById(R.id.order);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mVotes = itemView.findViewById(R.id.votes);
        }
    }
}
