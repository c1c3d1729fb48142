/*
 * Adapts a list of video records into one card layout per row, showing title, author, like count,
 * duration, like state, cover, avatar, VIP badge and a pay label. The adapter creates holders and
 * hands each record to the holder's bind, which fills the views and registers a row click. Each
 * bound cover view is also stored, under its row position, in a caller-supplied map of soft
 * references. Row clicks are sent to the adapter's listener field.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<VideoBean> mDataList;
    public OnItemClickListener mOnItemClickListener;

    private int mCurPosition = 0;

    /**
     * Static, so it is read from the first context used and then shared by every instance; 0 means
     * not yet read.
     */
    private static float density = 0.0F;
    /**
     * Each instance uses the context it was constructed with.
     */
    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    /**
     * Supplied by the caller and filled during binding, so the caller can look up a row's cover
     * view by adapter position.
     */
    public Map<Integer, SoftReference<View>> imageViews;

    public LikeListAdapter(Context ctx, List<VideoBean> list, Map<Integer, SoftReference<View>> views) {
        if (density == 0) {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            density = metrics.density;
        }
        mDataList = list;
        mContext = ctx;
        imageViews = views;
        inflater = LayoutInflater.from(ctx);

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvLikeCount, tvName;
        private TextView tvTime,tvVip;
        private QMUIRadiusImageView2 cover, ivAvatar;
        private Context context;
        private ImageView video_like;
        private RelativeLayout loHotFlag;
        private TextView tvpay;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            if (loHotFlag != null) {
                // Only layouts that contain this view are affected; the view is shown once when
                // the holder is created.
                loHotFlag.setVisibility(View.VISIBLE);
            }

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvTime = itemView.findViewById(R.id.tvTime);
            cover = itemView.findViewById(R.id.cover);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvpay=itemView.findViewById(R.id.tvPay);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            video_like = itemView.findViewById(R.id.video_like);

        }


        private void bind(VideoBean videoBean, int position, final OnItemClickListener listener, ViewHolder viewHolder, Map<Integer, SoftReference<View>> imageViews) {
            tvTitle.setText(videoBean.getTitle());
            tvName.setText(videoBean.getUser_nicename());
            tvLikeCount.setText(StringUtil.formatLikeNumber(videoBean.getLikes_count()));
            // The duration string must parse as a long, or binding this row throws
            // NumberFormatException.
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.parseLong(videoBean.getVideo_duration())));
            // Both branches set an icon because holders are recycled, and a stale heart from an
            // earlier row would otherwise remain.
            if (videoBean.getIs_like()) {
                video_like.setImageResource(R.mipmap.ic_love_on);
            } else {
                video_like.setImageResource(R.mipmap.ic_love_off);
            }

            ImgLoader.displayMediaImg(videoBean.getCover_path(), cover);
           ImgLoader.displayAvatar(videoBean.getUser_avatar(), ivAvatar);
            // A reused holder bound at a new position adds another entry, and a position that is
            // bound again has its entry replaced; the soft reference does not keep the cover
            // alive.
            imageViews.put(position, new SoftReference<View>(cover));
            itemView.setOnClickListener(v -> {
                // The adapter's listener is read when the click happens, so a listener set after
                // binding still receives it; the second argument is always null here.
                mOnItemClickListener.onItemClick(videoBean, null, position, ViewHolder.this);
            });

            if(videoBean.getIs_vip()!=null&&videoBean.getIs_vip().equals("1")){
                tvVip.setVisibility(View.VISIBLE);
            }else {
                tvVip.setVisibility(View.GONE);
            }

            // The label shows only when the coin cost is neither null nor "0": "5" shows it, while
            // "0" and null hide it.
            boolean payEnable = videoBean.getCoin_cost() != null ? true : false;
            if (payEnable) {
                payEnable = videoBean.getCoin_cost() == null || !videoBean.getCoin_cost().equals("0") ? true : false;
            }

            tvpay.setVisibility(payEnable ? View.VISIBLE : View.GONE);
            if (payEnable) {
                // A record that can already play is shown as purchased; otherwise it is shown as
                // paid.
                tvpay.setText(videoBean.isCan_play() ? R.string.video_purchased : R.string.video_paid);
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_like, parent, false), mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Every type uses the same layout, so the type only keeps RecyclerView's recycle pools
        // separate by locate type.
        return mDataList.get(position).getLocateType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position, mOnItemClickListener, holder, imageViews);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the list reference without notifying, so the caller must trigger a refresh.
     */
    public void setData(List<VideoBean> list) {
        mDataList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean videoBean, VideoBean coin, int position, ViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
