/*
 * Shows ranking rows with place, avatar, name, coin total and a follow button, using the inflater,
 * list and click plumbing inherited from RefreshAdapter. A follow tap sends a request for the
 * opposite of the row's current state. Its callback passes the returned state to updateItem, which
 * stores it on every row of that user and rebinds them.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

/**
 * Ranking rows: place, avatar, name, coins and a follow button (hidden on the user's own row).
 */
public class MainListAdapter extends RefreshAdapter<ListBean> {

    public MainListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    /**
     * Shows the new follow state on every row of the user uid.
     */
    public void updateItem(String uid, int attention) {
        // The whole list is scanned, since one user can appear on several rows; each match is
        // updated and rebound.
        for (int i = 0; i < mList.size(); i++) {
            ListBean bean = mList.get(i);
            if (TextUtils.equals(uid, bean.getUid())) {
                bean.setAttention(attention);
                notifyItemChanged(i);
            }
        }
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mOrder;
        ImageView mAvatar;
        TextView mName;
        TextView mCoin;
        TextView mFollow;

        Vh(View itemView) {
            super(itemView);
            mOrder = itemView.findViewById(R.id.order);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mCoin = itemView.findViewById(R.id.coin);
            mFollow = itemView.findViewById(R.id.btn_follow);
        }

        void setData(ListBean bean, int position) {
            // The place is one-based: position 0 shows "1".
            mOrder.setText(String.valueOf(position + 1));
            ImgLoader.displayAvatar(bean.getAvatarThumb(), mAvatar);
            mName.setText(bean.getUserNiceName());
            mCoin.setText(bean.getTotalCoinFormat());
            // The follow button is hidden on the current user's own row. INVISIBLE keeps its
            // space, so the row layout does not shift.
            boolean self = TextUtils.equals(bean.getUid(), AppConfig.getInstance().getUid());
            mFollow.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
            // Attention 1 means followed and gives the selected "following" look; any other value
            // shows "follow".
            mFollow.setText(WordUtil.getString(bean.getAttention() == 1 ? R.string.following : R.string.follow));
            mFollow.setSelected(bean.getAttention() == 1);
            // Asks for the opposite of the current state: a row with attention 1 requests an
            // unfollow. Nothing on screen changes until the callback brings back a non-null state.
            mFollow.setOnClickListener(v -> HttpUtil.setAttention(mContext, 1001, bean.getUid(), bean.getAttention() != 1, new CommonCallback<Integer>() {
                @Override
                public void callback(Integer attention) {
                    if (attention != null) {
                        updateItem(bean.getUid(), attention);
                    }
                }
            }));
            itemView.setOnClickListener(v -> {
                if (canClick() && mOnItemClickListener != null) {
                    // The position is the one captured at bind time, not read at tap time.
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
