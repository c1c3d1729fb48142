/*
 * Shows the current user's or an anchor's liked videos in a two-column grid with pull-to-refresh,
 * load-more paging and a shared-element jump into a full-screen preview. Pages come from
 * HttpUtil.getLikedVideos: page 1 replaces the adapter data and later pages append to it, with
 * mPage rolled back when a request fails. Clicking a cover records its position and this holder's
 * TAG in static ActivityUtils fields, registers an exit callback and starts the preview with the
 * whole list as JSON. EventBus events from elsewhere append further pages and record unliked
 * videos, which the exit callback later removes from the grid.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.event.LikeListDataChangeEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我喜欢
 */


public class LikeViewHolder extends AbsMainChildViewHolder {
    /**
     * Stored in ActivityUtils.TransitionFromName on click and compared in the exit callback, so
     * the callback only acts for launches made from this holder.
     */
    public static final String TAG = "LikeViewHolder";
    SmartRefreshLayout refreshLayout;
    public RecyclerView rvList;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    private View empty;
    private ClassicsHeader headerView;
    private TextView tvNoData;
    /**
     * Set only by processArguments from args[0]; init reads it to choose refresh behaviour and
     * margins, and loadData reads it to choose whose likes to request.
     */
    private boolean isFromShortVideoPage;
    public static String MyLikeViewHolderBroadCast = "LikeViewHolderBroadCast";
    /**
     * Makes the automatic first fetch in loadData() happen once, and makes setShowed show the wait
     * dialog only on the first empty display.
     */
    private boolean firstLoadData;
    private String userIdNameManager;
    //下拉刷新分页
    private int mPage = 1;

    //保存已取消喜欢、待从列表移除的视频
    ArrayList<VideoBean> removeBeanList = new ArrayList<>();

    public LikeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public LikeViewHolder(Context context, ViewGroup parentView, boolean isFromShortVideoPage) {
        super(context, parentView, isFromShortVideoPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_work;
    }


    @Override
    public void init() {
        super.init();
        // Unregistered in removeFromParent; EventBus throws if the same subscriber is registered
        // twice, so init must not run again before that.
        EventBus.getDefault().register(this);
        empty = findViewById(R.id.empty);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvNoData.setText(R.string.no_liked_content);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        headerView = (ClassicsHeader) findViewById(R.id.header);
        // The item height code below divides the parent width by this span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(gridLayoutManager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failure paths in loadData(int) step
                // it back down.
                mPage += 1;
                loadData(mPage);
            }
        });

        // Only the short-video page wires pull-to-refresh and offsets the list; otherwise the
        // refresh header is just hidden.
        if (isFromShortVideoPage) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LikeViewHolder.this.onRefresh();
                }
            });
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            // Top margin is the status bar height plus 85 dp and the bottom margin is the status
            // bar height plus 50 dp, converted to pixels.
            params.topMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 85);
            params.bottomMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 50);
            refreshLayout.setLayoutParams(params);
        } else {
            headerView.setVisibility(View.GONE);
        }

        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_short_video_and_like) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, VideoBean bean) {
                holder.setText(R.id.tvTitle, bean.getTitle());
                holder.setText(R.id.tvName, bean.getUser_nicename());
                holder.setText(R.id.tvLikeCount, StringUtil.formatLikeNumber(bean.getLikes_count()));
                holder.setText(R.id.tvTime, DateFormatUtil.formatVideoTime(Long.valueOf(bean.getVideo_duration())));
                // A new listener is added on every bind and removes itself on the first layout
                // pass, so each one runs once.
                holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //布局完成后，需要移除
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 获取父元素的宽度
                        ViewGroup parentView = (ViewGroup) holder.itemView.getParent();
                        if (parentView != null) {
                            int parentWidth = parentView.getWidth();
                            RecyclerView parentRV = (RecyclerView) parentView;
                            GridLayoutManager layoutManager = (GridLayoutManager) parentRV.getLayoutManager();
                            int spanCount = layoutManager.getSpanCount();

                            // 计算 item 的宽度：父元素宽度除以列数
                            int itemWidth = parentWidth / spanCount;

                            // 设置 item 高度为宽度的 1.25 倍
                            int itemHeight = Math.round(itemWidth * 1.25f);

                            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                            params.height = itemHeight;

                            View coverView = holder.getView(R.id.cover);
                            // The cover's params are changed in place; the setLayoutParams call on
                            // the item view that follows requests the relayout for both.
                            coverView.getLayoutParams().height = itemHeight;

                            holder.itemView.setLayoutParams(params);
                        }
                    }
                });

                if (bean.getIs_like()) {
                    holder.setImageResource(R.id.video_like, R.mipmap.ic_love_on);
                } else {
                    holder.setImageResource(R.id.video_like, R.mipmap.ic_love_off);
                }

                ImgLoader.displayMediaImg(bean.getCover_path(), (ImageView) holder.getView(R.id.cover));
                ImgLoader.displayAvatar(bean.getUser_avatar(), (ImageView) holder.getView(R.id.ivAvatar));
                // Keyed by absolute adapter position, so a rebind at the same position replaces
                // the entry; the exit callback looks up the clicked position here.
                imageViews.put(holder.getAbsoluteAdapterPosition(), new SoftReference<View>(holder.getView(R.id.cover)));
                // The VIP tag's setGone flag is true only when is_vip is exactly "1"; null or any
                // other value passes false.
                if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")) {
                    holder.setGone(R.id.tvVip, true);
                } else {
                    holder.setGone(R.id.tvVip, false);
                }

                //显示金币
                if (bean.getCoin_cost() != null) {

                    //0表示免费
                    if (bean.getCoin_cost() != null && bean.getCoin_cost().equals("0")) {
                        holder.setGone(R.id.tvPay, false);
                        return;
                    } else {
                        holder.setGone(R.id.tvPay, true);
                    }

                    // For a non-zero cost, can_play picks the purchased text, otherwise the paid
                    // text.
                    if (bean.isCan_play()) {
                        holder.setText(R.id.tvPay, WordUtil.getString(R.string.video_purchased));
                    } else {
                        holder.setText(R.id.tvPay, WordUtil.getString(R.string.video_paid));
                    }

                } else {
                    holder.setGone(R.id.tvPay, false);
                }
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs an analytics event tagged with the "liked" list type.
                MobclickAgent.onEvent(mContext, "user_profile_video_click", new HashMap() {{
                    put("type", "喜欢");
                }});
                // These static fields are what the exit callback reads on return, so they must be
                // set before the preview starts.
                ActivityUtils.TransitionFromPositionShortVideo = position;
                ActivityUtils.TransitionFromName = TAG;
                // Registers the callback that maps the shared element and applies pending removals
                // when the preview returns.
                setExitSharedElementCallback();
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // Passes a snapshot of all loaded videos plus the current page, so the preview can
                // continue paging; dataLoadMore appends pages that arrive as
                // LikeListDataChangeEvent.
                intent.putExtra("videos", JSON.toJSONString(new ArrayList<>(adapter.getData())));
                intent.putExtra("position", position);
                intent.putExtra("type", "likelist");
                intent.putExtra("page", mPage);
                // The user id comes from a static field of AnchorCenterViewHolder, not from
                // isFromShortVideoPage as in loadData.
                intent.putExtra("user_id", AnchorCenterViewHolder.user_id);
                View cover = view.findViewById(R.id.cover);
                Pair sharedView = new Pair(cover, "imgTransition");
                // The tapped cover's size is saved into static ScreenUtil fields before launch.
                ScreenUtil.rectForTrSmallUIWidth = cover.getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = cover.getHeight();
                TransitionSet transitionSet = new TransitionSet();
                Transition bounds = new ChangeBounds();
                Transition transform = new ChangeTransform();
                Transition imageTransform = new ChangeImageTransform();
                // All three transitions in the set last 20 ms.
                bounds.setDuration(20);
                transform.setDuration(20);
                imageTransform.setDuration(20);
                transitionSet.addTransition(bounds).addTransition(transform).addTransition(imageTransform);
                // mContext must be an AbsActivity; any other context makes this cast throw.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, sharedView);
                ContextCompat.startActivity(mContext, intent, options.toBundle());
                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });
    }

    //加载更多的数据填充展示
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void dataLoadMore(LikeListDataChangeEvent event) {
        // Pages delivered while the preview was open; an empty or null list leaves the data and
        // mPage unchanged.
        String value = event.getDataJson();
        List<VideoBean> list = JSON.parseArray(value, VideoBean.class);
        if (list != null && list.size() > 0) {
            adapter.addData(list);
            // Keeps mPage in step with the pages already appended, so the next load-more asks for
            // the following page.
            mPage += 1;
            // Scrolls to the last item so the grid lines up with where the preview paged to.
            rvList.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    //记录取消喜欢的视频
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void likeChange(LikeChangeEvent event) {
        // Liking again removes one matching entry by VideoBean.equals; each unlike adds an entry,
        // so duplicates are possible.
        VideoBean videoBean = event.getVideoBean();
        if (videoBean.getIs_like()) {
            //不喜欢->喜欢
            removeBeanList.remove(videoBean);
        } else {
            //喜欢->不喜欢
            removeBeanList.add(videoBean);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fetches only when nothing has been loaded and no first fetch has been started.
        if (adapter.getData().size() < 1 && !firstLoadData) {
            mPage = 1;
            // The wait dialog is dismissed in both onError and onSuccess.
            WaitDialog.show("");
            loadData(1);
            firstLoadData = true;
        }
    }

    /**
     * p is the requested page; 1 means refresh and anything higher means load-more, which decides
     * how results and refresh states are applied.
     */
    public void loadData(int p) {
        // The short-video page asks for the logged-in user's likes; otherwise it uses the anchor
        // id held by AnchorCenterViewHolder.
        HttpUtil.getLikedVideos(isFromShortVideoPage ? AppConfig.getInstance().getUid() : AnchorCenterViewHolder.user_id, p, new HttpCallback() {


            @Override
            public void onError() {
                super.onError();
                // Undoes the increment made before load-more; page 1 is never decremented below 1.
                if (mPage > 1) {
                    mPage--;
                }
                WaitDialog.dismiss();
                finishLoadFailed(p);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A null refreshLayout makes the callback return without dismissing the dialog or
                // touching the adapter.
                if (refreshLayout == null) {
                    return;
                }
                WaitDialog.dismiss();
                if (code == 0) {
                    List<VideoBean> list = new ArrayList<>();
                    // Each info string is one JSON-encoded VideoBean.
                    for (int i = 0; i < info.length; i++) {
                        VideoBean bean = JSON.parseObject(info[i], VideoBean.class);
                        list.add(bean);
                    }
                    if (p == 1) {
                        // Cached cover views are keyed by positions in the old list, so they are
                        // dropped when the list is replaced.
                        imageViews.clear();
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (!adapter.getData().isEmpty()) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    // This branch uses the requested page to choose between ending a refresh and
                    // ending a load-more.
                    if (p == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    // An empty page marks the end, which stops further load-more triggers.
                    if (list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A non-zero code is handled like a network error, plus a toast with the
                    // server message.
                    if (mPage > 1) {
                        mPage--;
                    }
                    ToastUtils.show(msg);
                    finishLoadFailed(p);
                }
            }
        });
    }

    /**
     * Ends whichever indicator matches the page with a failed state; a page of 1 ends the refresh,
     * any other ends load-more.
     */
    private void finishLoadFailed(int p) {
        if (refreshLayout == null) {
            return;
        }
        if (p == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    //下拉刷新
    public void onRefresh() {
        // Resets paging so the next load-more requests page 2.
        mPage = 1;
        loadData(1);
    }



    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a Boolean; a missing argument or another type throws here.
        isFromShortVideoPage = (Boolean) args[0];
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Cancels any in-flight liked-videos request by its tag before unregistering.
        HttpUtil.cancel("ShortVideo.getLikedVideos");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Every time the holder is shown it reloads page 1, whether or not data exists; only the
        // very first empty display also shows the wait dialog.
        if (showed) {
            if (adapter.getData().size() < 1) {
                if (!firstLoadData) {
                    WaitDialog.show("");
                    firstLoadData = true;
                }
                mPage = 1;
                loadData(1);
            } else {
                //切回主页，也要刷新一下数据
                mPage = 1;
                loadData(1);
            }
        }
    }

    /**
     * Static, so it is shared by every LikeViewHolder instance and outlives each one; soft
     * references let cover views be collected under memory pressure.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();

    /**
     * Called on each item click, replacing any exit callback the activity already had.
     */
    public void setExitSharedElementCallback() {
        AbsActivity absActivity = (AbsActivity) mContext;
        absActivity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                //当前退出判断是否是同一个Holder
                if (!TAG.equals(ActivityUtils.TransitionFromName)) {
                    return;
                }
                if (imageViews == null) {
                    return;
                }
                //防止删除视频后出现数组越界
                if (!imageViews.containsKey(ActivityUtils.TransitionFromPositionShortVideo)) {
                    return;
                }
                SoftReference<View> soft = imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                if (soft == null) {
                    return;
                }
                View imageView = soft.get();
                // A cover view may have been recycled for another position, so it is shared only
                // if its holder still sits at the clicked position.
                RecyclerView.ViewHolder holder = imageView != null ? rvList.findContainingViewHolder(imageView) : null;
                if (holder != null && holder.getAbsoluteAdapterPosition() == ActivityUtils.TransitionFromPositionShortVideo) {
                    sharedElements.put("imgTransition", imageView);
                }


                // Unliked videos are matched by id against the adapter's own objects, so removal
                // works even when the event carried a different instance.
                if (!removeBeanList.isEmpty()) {
                    ArrayList<VideoBean> tmpVideoList = new ArrayList<>();
                    List<VideoBean> list = adapter.getData();
                    for (VideoBean bean : removeBeanList) {
                        for (VideoBean listBean : list) {
                            if (bean.getId().equals(listBean.getId())) {
                                tmpVideoList.add(listBean);
                            }
                        }
                    }
                    // Cleared at once, so each recorded unlike is applied at most one time.
                    removeBeanList.clear();
                    if (!tmpVideoList.isEmpty()) {
                        // Removal is posted 1000 ms later on the RecyclerView, after this mapping
                        // has returned.
                        rvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // list is the adapter's backing data, so removing from it changes
                                // the adapter directly, and the full notify then redraws the grid.
                                list.removeAll(tmpVideoList);
                                adapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }


            }
        });

    }

}
