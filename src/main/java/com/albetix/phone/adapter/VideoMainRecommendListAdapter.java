/*
 * Renders the home recommendation feed, one row per VideoMainRecommendListBean section. Every row
 * uses the same layout, and ViewHolderRecommend.bind decides per section what to show. It picks a
 * header icon by the section's class name, then shows either an ad carousel for the "ads" class or
 * a nested RecyclerView of items in a grid or a horizontal strip. The header's more link routes to
 * other screens by posting EventBus events or by calling MainActivity. While binding, a grid
 * section's data may be trimmed in place to the number of visible cells.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.MainTab2Event;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.bean.VideoMainRecommendListBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CustomIndicatorView;
import com.albetix.phone.utils.DpUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoMainRecommendListAdapter extends RecyclerView.Adapter<VideoMainRecommendListAdapter.ViewHolderRecommend> {

    private List<VideoMainRecommendListBean> mDataList;
    public Context mContext;
    private LayoutInflater inflater;

    private OnItemClickListener mOnItemClickListener;
    private float density;

    public VideoMainRecommendListAdapter(List<VideoMainRecommendListBean> dataList, Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so all sections share one holder layout, and bind turns its
        // parts on and off.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoMainRecommendListAdapter.ViewHolderRecommend holder, int position) {
        // The adapter context and the row position are passed on so that the holder can build its
        // nested item adapter and carousel indicator.
        holder.bind(mDataList.get(position), mContext, position);
    }

    @Override
    @NonNull
    public VideoMainRecommendListAdapter.ViewHolderRecommend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderRecommend(inflater.inflate(R.layout.item_video_main_recommend_list, parent, false), mContext);
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolderRecommend extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tvTitle;
        private TextView tvMore;
        private BannerViewPager banner;
        private RecyclerView rvList;
        private VideoMainRecommendItemAdapter adapter;
        private ImageView ivIcon;

        public ViewHolderRecommend(View itemView, Context context) {
            super(itemView);
            mContext = context;
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            rvList = (RecyclerView) itemView.findViewById(R.id.rvList);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivTitle);
            banner = (BannerViewPager) itemView.findViewById(R.id.banner);
        }
        /**
         * Binds one section. Because holders are recycled, bind explicitly sets the visibility of
         * the icon, title, more link, list and banner before relying on them.
         */
        @SuppressLint("UseCompatLoadingForDrawables")

        private void bind(VideoMainRecommendListBean videoMainRecommendListBean, Context context, int position) {
            tvTitle.setText(videoMainRecommendListBean.getTitle());

            ivIcon.setVisibility(View.VISIBLE);
            // Known classes load the section icon with a class-specific placeholder and show the
            // title and more link. Any other class, including "ads", hides the whole header row.
            switch (videoMainRecommendListBean.getClassName()) {
                case "short_video":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_short_video);
                    rvList.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "live":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_live);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "long_video":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_long_video);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "skit":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_skit);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "game":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_game);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                case "lottery":
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_lottery);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    break;
                default:
                    ImgLoader.display(videoMainRecommendListBean.getIcon(), ivIcon, R.mipmap.ic_default_gametype_nor);
                    ivIcon.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    break;
            }

            // An ads section copies the image, URL and show type of each entry into AdBean objects
            // for the carousel. The data order is kept, so each page index maps back to the same
            // entry.
            if (videoMainRecommendListBean.getClassName().equals("ads")) {
                List<AdBean> homeAdName = new ArrayList<>();
                List<AdBean> homeAdBean = new ArrayList<>();

                for (int i = 0; i < videoMainRecommendListBean.getData().size(); i++) {
                    VideoMainRecommendBean adsBean = videoMainRecommendListBean.getData().get(i);
                    AdBean adBean = new AdBean();
                    adBean.setImage(adsBean.getImage());
                    adBean.setUrl(adsBean.getUrl());
                    adBean.setShow_type(adsBean.getShow_type());
                    homeAdBean.add(adBean);
                }
                rvList.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // A new indicator is created on every bind, and both of its slider colors are set
                // to transparent below.
                CustomIndicatorView mIndicatorView = new CustomIndicatorView(mContext);
                banner.setIndicatorView(mIndicatorView);
                banner.setIndicatorMargin(0, 0, 0, -DpUtil.dp2px(5));
                banner.setIndicatorSliderWidth(DpUtil.dp2px(20));
                banner.setIndicatorSliderGap(DpUtil.dp2px(12));
                banner.setIndicatorHeight(DpUtil.dp2px(5));
                banner.setIndicatorSlideMode(0)
                        .setIndicatorSliderColor(mContext.getResources().getColor(R.color.transparent),
                                mContext.getResources().getColor(R.color.transparent))
                        .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                            @Override
                            public void onPageClick(View clickedView, int position) {
                                // The clicked page index reads the matching source entry, which
                                // lines up because the carousel pages were built from the data in
                                // the same order.
                                ClickUtil.clickCarouselAction(videoMainRecommendListBean.getData().get(position).getUrl(), videoMainRecommendListBean.getData().get(position).getShow_type(), ViewHolderRecommend.this.mContext);
                            }
                        })
                        .setAdapter(new ViewBindingSampleAdapter(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)))
                        .setInterval(5000)
                        .setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4))
                        .setPageStyle(2);
                // An empty ads list hides the banner instead of creating it with no pages.
                if (homeAdBean.size() > 0) {
                    banner.create(homeAdBean);
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                rvList.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                int span = 0;
                int row = 0;

                // Column and row counts arrive as strings. A value that fails to parse leaves its
                // count at 0, and a failure on the column count also skips the row count.
                try {
                    span = Integer.valueOf(videoMainRecommendListBean.getLayout_column());
                    row = Integer.valueOf(videoMainRecommendListBean.getLayout_row());
                } catch (Exception e) {
                }
                // A non-zero column count gives a grid capped at span * row items. For example, 3
                // columns and 2 rows show 6 items, so a section with 10 entries is cut to its
                // first 6; a row count of 0 makes the cap 0, and every entry is cut. With no
                // column count, the items scroll in one horizontal line.
                if (span != 0) {
                    rvList.setLayoutManager(new GridLayoutManager(context, span));
                    int showSize = span * row;
                    int dataSize = 0;
                    // A null data list is caught here and counted as size 0, so nothing is
                    // trimmed.
                    try {
                        dataSize = videoMainRecommendListBean.getData().size();
                    } catch (Exception e) {
                    }
                    if (dataSize > showSize) {
                        List<VideoMainRecommendBean> recommendBeans = videoMainRecommendListBean.getData();
                        recommendBeans = recommendBeans.subList(0, showSize);
                        // The trimmed sub-list is written back to the bean, so later binds and the
                        // more-link handler see the shortened data.
                        videoMainRecommendListBean.setData(recommendBeans);
                    }
                } else {
                    rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                }
                // A new item adapter is built on each bind and is given the row position and the
                // column count, which is 0 for the horizontal strip.
                adapter = new VideoMainRecommendItemAdapter(context, videoMainRecommendListBean.getData(), rvList, position, span);
                rvList.setAdapter(adapter);
            }

            // The more link acts only when the section has entries. Short video and live switch
            // main tabs through MainTabEvent, long video and skit post a MainTab2Event with a nav
            // URI, and game or lottery ask MainActivity for the game pager when the holder's
            // context is that activity. Other classes do nothing.
            tvMore.setOnClickListener(v -> {
                if (videoMainRecommendListBean.getData() == null)
                    return;
                if (videoMainRecommendListBean.getData().size() > 0) {
                    switch (videoMainRecommendListBean.getClassName()) {
                        case "short_video":
                            MainTabEvent shortVideo = new MainTabEvent(MainActivity.TABID_SHORTVIDEO);
                            EventBus.getDefault().post(shortVideo);
                            break;
                        case "live":
                            MainTabEvent live = new MainTabEvent(MainActivity.TABID_LIVE);
                            EventBus.getDefault().post(live);
                            break;
                        case "long_video":
                            MainTab2Event longVideo = new MainTab2Event("nav://longvideo");
                            EventBus.getDefault().post(longVideo);
                            break;
                        case "skit":
                            MainTab2Event skit = new MainTab2Event("nav://skit");
                            EventBus.getDefault().post(skit);
                            break;
                        case "game":case "lottery":
                            if (mContext != null && mContext instanceof MainActivity) {
                                ((MainActivity) mContext).switchGamePager();
                            }
                            break;
                    }
                }
            });
        }
    }

}
