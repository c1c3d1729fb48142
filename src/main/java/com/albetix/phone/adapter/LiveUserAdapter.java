/*
 * Keeps the live room's row of viewer avatars, with at most one entry for each user id. Entries
 * come in as a whole list through refreshList or one by one through insertItem and insertList.
 * removeItem and onGuardChanged find a viewer by id through the same linear search and rebind only
 * the affected row.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间顶部的观众头像列表，同一用户只出现一次
 */
public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.Vh> {
    private final Context mContext;
    private final List<LiveUserGiftBean> mList = new ArrayList<>();
    private OnItemClickListener<UserBean> mOnItemClickListener;

    public LiveUserAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<UserBean> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces all entries without checking for duplicate ids; a null list empties the row.
     */
    public void refreshList(List<LiveUserGiftBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertItem(LiveUserGiftBean bean) {
        // A null bean or an id already present is ignored, which keeps each user id to a single
        // avatar.
        if (bean == null || indexOf(bean.getId()) >= 0) {
            return;
        }
        mList.add(bean);
        // The new entry always goes at the end: with 3 viewers it is inserted at index 3.
        notifyItemInserted(mList.size() - 1);
    }

    public void insertList(List<LiveUserGiftBean> list) {
        for (LiveUserGiftBean bean : list) {
            insertItem(bean);
        }
    }

    public void removeItem(String uid) {
        int index = indexOf(uid);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Stores the new guard type on the viewer's entry and rebinds that row so the guard badge is
     * shown or hidden; unknown ids are ignored.
     */
    public void onGuardChanged(String uid, int guardType) {
        int index = indexOf(uid);
        if (index >= 0) {
            mList.get(index).setGuardType(guardType);
            notifyItemChanged(index);
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the first index whose id equals uid, or -1. Entries with a null id never match.
     */
    private int indexOf(String uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() != null && mList.get(i).getId().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        LiveUserGiftBean bean = mList.get(position);
        ImgLoader.displayAvatar(bean.getAvatar(), holder.mAvatar);
        // The guard badge is shown only for a guard type above 0.
        holder.mGuard.setVisibility(bean.getGuardType() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The listener is typed for UserBean and gets the LiveUserGiftBean itself,
                // together with the position read at tap time.
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final View mGuard;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mGuard = itemView.findViewById(R.id.guard);
        }
    }
}
