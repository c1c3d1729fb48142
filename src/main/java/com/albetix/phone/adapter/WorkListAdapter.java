/*
 * Shows video entries in a RecyclerView, one row per entry, with title, like count, duration, like
 * state, cover image and VIP or paid badges. Binding goes through the inner holder. The holder
 * also records each row's cover view in a caller-supplied map keyed by adapter position, and wires
 * row taps to the listener registered on the adapter.
 */
package com.albetix.phone.adapter;

import android.content.Context;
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
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.ViewHolder> {


    private List<VideoBean> mDataList;
    private Context mContext;
    private int mCurPosition = 0;
    private LayoutInflater inflater;
    public OnItemClickListener mOnItemClickListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Static, so it is read from the first context's display metrics while still 0 and then shared
     * by every instance.
     */
    private static float density;
    /**
     * Caller-owned map filled during binding; soft references let cover views be reclaimed while
     * the map is still held.
     */
    public Map<Integer, SoftReference<View>> imageViews;

    public WorkListAdapter(Context context, List<VideoBean> dataList, Map<Integer, SoftReference<View>> imageViews) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        this.mDataList = dataList;
        mContext = context;
        this.imageViews = imageViews;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the entry's locate type, or 1 for a null entry; onCreateViewHolder ignores the type,
     * so every type gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position) != null) {
            VideoBean tmpData = mDataList.get(position);
            return tmpData.getLocateType();
        } else {
            return 1;
        }
    }

    /**
     * The listener is read at bind time, so a listener set later only reaches a row once that row
     * is bound again.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        VideoBean tmpBean = mDataList.get(i);
        viewHolder.bind(tmpBean, i, mOnItemClickListener, viewHolder, imageViews);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit_5, viewGroup, false), mContext);
    }

    /**
     * Swaps the list reference only; no notify call is made, so the caller must notify the adapter
     * for rows to refresh.
     */
    public void setData(List<VideoBean> lst) {
        this.mDataList = lst;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView tvTitle;
        private TextView tvWatchOrLove;
        private TextView tvWatchTime;
        private QMUIRadiusImageView2 cover;
        private RelativeLayout loHotFlag;
        private TextView tvName;
        private TextView tvVip;
        private TextView tvpay;
        private RecyclerView rvList;
        private SkitTagAdapter tagAdapter;
        private SkitTopAdapter topAdapter1;
        private BannerViewPager<VideoBean> banner;
        private ImageView video_like;


        /**
         * The hot flag is looked up only if the layout has it, and is made visible once at
         * creation rather than on each bind.
         */
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            if (loHotFlag != null) {
                loHotFlag.setVisibility(View.VISIBLE);
            }
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvpay = itemView.findViewById(R.id.tvPay);
            rvList = itemView.findViewById(R.id.rvList);
            banner = itemView.findViewById(R.id.banner);
            video_like = itemView.findViewById(R.id.video_like);

        }

        /**
         * Every view is set in both branches of each check because holders are recycled and would
         * otherwise keep the previous entry's state.
         */
        private void bind(VideoBean videoBeans, int position, OnItemClickListener listener, ViewHolder viewHolder, Map<Integer, SoftReference<View>> imageViews) {
            tvTitle.setText(videoBeans.getTitle());
            tvWatchOrLove.setText(StringUtil.formatLikeNumber(videoBeans.getLikes_count()));
            tvWatchTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(videoBeans.getVideo_duration())));
            if (videoBeans.getIs_like()) {
                video_like.setImageResource(R.mipmap.ic_love_on);
            } else {
                video_like.setImageResource(R.mipmap.ic_love_off);
            }

            ImgLoader.displayMediaImg(videoBeans.getCover_path(), cover);
            imageViews.put(position, new SoftReference<View>(cover));
            // The tap passes null as the second bean and the position captured at this bind, so a
            // listener must be set before rows are bound.
            itemView.setOnClickListener(v -> listener.onItemClick(videoBeans, null, position, this));

            // The VIP badge shows only for the exact string "1"; null or any other value hides it.
            if (videoBeans.getIs_vip() != null && videoBeans.getIs_vip().equals("1"))
                tvVip.setVisibility(View.VISIBLE);
            else tvVip.setVisibility(View.GONE);
            // The paid badge shows when coin cost is non-null and not "0": "5" shows it, "0" or
            // null hides it. Its text then depends on whether the entry can already be played.
            if (videoBeans.getCoin_cost() != null && !(videoBeans.getCoin_cost() != null && videoBeans.getCoin_cost().equals("0"))) {
                tvpay.setVisibility(View.VISIBLE);
                if (videoBeans.isCan_play()) {
                    tvpay.setText(R.string.video_purchased);
                } else {
                    tvpay.setText(R.string.video_paid);
                }
            } else {
                tvpay.setVisibility(View.GONE);
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Callback for row taps; within this adapter the second bean argument is always null.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, VideoBean videoBeans, int positions, ViewHolder holder);
    }

}
