/*
 * Shows icons for the live room, each with an image and a name, and reports taps through the
 * optional generic OnItemClickListener with the tapped IconBean and its position.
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

import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间图标列表
 */
public class LiveIconAdapter extends RecyclerView.Adapter<LiveIconAdapter.Vh> {
    private final Context mContext;
    private final List<IconBean> mList = new ArrayList<>();
    private com.albetix.phone.interfaces.OnItemClickListener<IconBean> mOnItemClickListener;

    public LiveIconAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(com.albetix.phone.interfaces.OnItemClickListener<IconBean> listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_icon, parent, false));
    }

    /**
     * Binds the icon image, using icon_default as the fallback image, and the name, then sets the
     * click handler again on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        IconBean bean = mList.get(position);
        ImgLoader.display(bean.getIcon(), holder.mLogo, R.mipmap.icon_default);
        holder.mName.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays right after rows move.
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView mLogo;
        final TextView mName;

        Vh(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.live_logo);
            mName = itemView.findViewById(R.id.live_name);
        }
    }
}
