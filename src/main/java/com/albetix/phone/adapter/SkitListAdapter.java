/*
 * Binds a list of VideoBean items into a RecyclerView, choosing among three row layouts by each
 * item's locate type: 0 is a banner carousel of category skits, 1 is a topic row and any other
 * value is a single skit row. onCreateViewHolder inflates the layout for the type, and
 * onBindViewHolder hands the item, its position and the adapter's click listener to
 * ViewHolder.bind, which fills only the views that layout contains. Holders read the static
 * density set by the first adapter created. setData swaps the backing list without notifying the
 * RecyclerView.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SkitListAdapter extends RecyclerView.Adapter<SkitListAdapter.ViewHolder> {

    /**
     * density is static because the static ViewHolder reads it. It is taken only from the
     * first adapter's context.
     */
    private Context mContext;
    private static float density;
    private List<VideoBean> mDataList;
    private LayoutInflater inflater;
    private int mCurPosition = 0;
    private LinearLayoutManager mLayoutManager;
    public OnItemClickListener mOnItemClickListener;

    public SkitListAdapter(Context context, List<VideoBean> mDataList) {
        // Density is read only while it is still zero, so every later adapter reuses the first
        // context's value.
        if (density == 0)
            density = context.getResources().getDisplayMetrics().density;
        this.mDataList = mDataList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's locate type itself, so the values tested in
        // onCreateViewHolder and bind have to match the values the beans carry.
        int viewType = mDataList.get(position).getLocateType();
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position, mOnItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Type 2, and any other unexpected value, falls through to the single skit layout.
        if (viewType == 0) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit_4, parent, false));
        } else if (viewType == 1) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit_topic, parent, false));
        } else {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit_1, parent, false));
        }
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView2 cover;

        private TextView tvTitle, tvWatchOrLove, tvWatchTime, tvName, tvVip, tvPay;

        private ImageView ivWatchOrLove;

        private RelativeLayout loHotFlag;

        private BannerViewPager<VideoBean> banner;

        private SkitTagAdapter skitTagAdapter;

        private SkitTopAdapter skitTopAdapter;

        private RecyclerView rvList;

        public ViewHolder(View itemView) {
            super(itemView);
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            // findViewById returns null when an id is missing from the inflated layout, so most
            // fields are null in one layout or another; bind touches only the views that belong to
            // the item's locate type.
            if (loHotFlag != null) {
                loHotFlag.setVisibility(View.VISIBLE);
            }
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            ivWatchOrLove = itemView.findViewById(R.id.ivWatchOrLove);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvPay = itemView.findViewById(R.id.tvPay);
            rvList = itemView.findViewById(R.id.rvList);
            banner = itemView.findViewById(R.id.banner);
        }

        private void bind(VideoBean item, int position, OnItemClickListener clickListener) {
            if (item.getLocateType() == 0) {
                // Each bind builds a new SimpleAdapter for the banner and passes it the click
                // listener that was current at bind time.
                banner.setAdapter(new SimpleAdapter(itemView.getContext(), clickListener));
                // 设置 ViewPager 子页面间的距离
                int padding = (int) (20 * density);
                // The reveal width is 20 dp turned into pixels, so at a density of 3.0 each
                // neighbouring page shows 60 px on either side.
                banner.setRevealWidth(padding, padding);
                banner.setPageStyle(8, 0.85f);
                banner.setIndicatorHeight(10);
                banner.setIndicatorStyle(4);
                banner.setIndicatorSliderColor(itemView.getContext().getResources().getColor(R.color.white99),
                        itemView.getContext().getResources().getColor(R.color._b67be7));
                banner.create(item.getCate_skit_list());
                banner.setAutoPlay(false);
                // The item context is cast to AbsActivity, so this adapter has to be created with
                // an AbsActivity context for banner rows.
                banner.setLifecycleRegistry(((AbsActivity) itemView.getContext()).getLifecycle());
                // After 500 ms on the main thread the banner's loop is stopped and the banner is
                // paused. Along with setAutoPlay(false), this keeps the carousel still after
                // create.
                new Handler(Looper.getMainLooper()).postDelayed(() -> pauseBanner(), 500);
            } else if (item.getLocateType() == 2) {
                showStatus(item);
                tvTitle.setText(item.getName());

                // A total of "0" reads as Ongoing, and a total that differs from the current count
                // reads as Updating. Otherwise the row is Completed, so current "12" and total
                // "30" give "Updating 12/30".
                String status = item.getTotal_episodes().equals("0") ? WordUtil.getString(R.string.Ongoing) :
                        (!item.getTotal_episodes().equals(item.getCurrent_episodes())) ? WordUtil.getString(R.string.Updating) :
                                WordUtil.getString(R.string.Completed);
                tvWatchOrLove.setText(status + " " + item.getCurrent_episodes() + "/" + item.getTotal_episodes());

                tvWatchTime.setVisibility(View.VISIBLE);
                // The progress string is split into episode|played|total. For "3|45|90" the result
                // is 45 * 100 / 90 = 50.0, shown as the episode text for 3 followed by "50.0%".
                // Parts that are not numbers make parseInt throw.
                String[] p_progress = item.getP_progress().split("\\|");
                double play_time = 0;
                // Progress is computed only when there are at least three parts, a nonzero total
                // and a positive played value; otherwise play_time stays 0.
                if (p_progress.length >= 3 && Integer.parseInt(p_progress[2]) != 0 && Integer.parseInt(p_progress[1]) > 0) {
                    play_time = Double.parseDouble(p_progress[1]) * 100 / Double.parseDouble(p_progress[2]);
                }
                String watchTimeText = WordUtil.getString(R.string.not_Watched);
                if (play_time != 0) {
                    NumberFormat formatter = new DecimalFormat("0.0");
                    watchTimeText = WordUtil.getString(R.string.video_episode, p_progress[0]) + " " + formatter.format(play_time) + "%";
                }
                tvWatchTime.setText(watchTimeText);

                // The eye icon is set and then hidden, so it never shows on this row type.
                ivWatchOrLove.setImageDrawable(itemView.getContext().getDrawable(R.mipmap.ic_eye));
                ivWatchOrLove.setVisibility(View.GONE);

                ImgLoader.displayAvatar(item.getCover(), cover);
                // The listener and the position are captured when the row is bound, so the
                // listener has to be set before binding, and the reported position is the one from
                // the last bind.
                itemView.setOnClickListener(v -> notifyItemClick(clickListener, item, position, v));
            }

        }

        private void pauseBanner() {
            banner.stopLoop();
            banner.onPause();
        }

        private static void notifyItemClick(OnItemClickListener clickListener, VideoBean item, int position, View itemView) {
            // Whole-row clicks pass the item as the first argument and null for skitBean.
            clickListener.onItemClick(item, null, position);
        }

        private void showStatus(VideoBean item) {
            // The VIP tag shows only when is_vip is exactly "1"; a null value or any other value
            // hides it.
            if (item.getIs_vip() != null && item.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }

            // The pay tag shows for any non-null coin_cost other than "0". Its text is "purchased"
            // when the item can already play and "paid" otherwise.
            if (item.getCoin_cost() != null && (item.getCoin_cost() == null || !item.getCoin_cost().equals("0"))) {
                tvPay.setVisibility(View.VISIBLE);
                if (item.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            } else {
                tvPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the list reference changes here, so the caller has to notify the adapter for the rows
     * to redraw.
     */
    public void setData(List<VideoBean> mDataList) {
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mOnItemClickListener = clickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(VideoBean videoBean, VideoBean skitBean, int position);
        void onTagClick(TopicBean tag, int pos);
    }
}
