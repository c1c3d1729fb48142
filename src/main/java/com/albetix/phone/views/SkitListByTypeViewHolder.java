/*
 * Shows one category of short dramas as a two-column grid, loaded page by page from the server
 * with pull-to-refresh and load-more. setArguments picks the type and category, so it must run
 * after init has created the adapter and refresh layout. loadData fetches page mPage: page 1
 * replaces the list and clears the category's cached cover views, and later pages append. Tapping
 * an item posts an event that carries the item, the current list and the page, so playback can
 * open elsewhere. On exit, the cover cached in SkitMainViewHolder.skitImageViews for the tapped
 * category and position is handed back as the shared element "imgTransition".
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 短剧页--分类列表
 */
public class SkitListByTypeViewHolder extends AbsMainChildViewHolder implements SkitPlayViewHolder.OnSkitPlayExitListener {
    private static final String TAG = "SkitListByTypeViewHolder";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SkitWithTypeGroupMultiItemQuickAdapter adapter;
    /**
     * Page 1 means replace and any higher page means append; failed loads step it back so the same
     * page is requested again.
     */
    private int mPage = 1;
    private int mType = -1;
    private String cate, cateName;
    public interface RefreshFinishNotify {
        void finishRefresh(boolean success);
    }
    /**
     * Optional callback stored by onRefresh(RefreshFinishNotify) and kept for later loads; a
     * successful page above 1 does not notify it.
     */
    RefreshFinishNotify listener;

    public SkitListByTypeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitlistbytype;
    }

    @Override
    public void init() {
        super.init();
        refreshLayout = findViewById(R.id.refreshLayout);


        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit, null);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Positions with a bean take one of the two columns, and positions where getItem yields no
        // bean span the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VideoBean bean = adapter.getItem(position);

                if (null!=bean) {
                    return 1;   // one column
                }
                return 2;      // full row
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // A tap within 800 ms of lastForwardTime is dropped unless an animation is
                // running, and a dropped tap also moves the time forward: with lastForwardTime
                // 1000, taps at 1500 and 2200 are both ignored.
                long now = System.currentTimeMillis();
                if (!SkitPlayViewHolder.isAnimationing && now - SkitPlayViewHolder.lastForwardTime < 800) {
                    SkitPlayViewHolder.lastForwardTime = now;
                    return;
                }
                EventBus.getDefault().post(new LotteryCloseEvent());

                VideoBean bean = adapter.getItem(position);
                // These static values are read back by onSkitPlayExit and the exit callback to
                // find the cover view to return to; clickType 0 marks a tap from this list.
                SkitMainViewHolder.clickType = 0;
                SkitMainViewHolder.skitClassId = cate;
                ActivityUtils.TransitionFromName = TAG;
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                setExitSharedElementCallback();
                // The transition name must match the one used in setExitSharedElementCallback for
                // the return animation to find its view.
                Pair<View, String> coverPair = Pair.create(view.findViewById(R.id.cover), "imgTransition");

                forwardShortVideoItemActivity(bean,"",adapter.getData(), false,coverPair);

                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav_skit_detail_click", new HashMap(){{
                    put("type",cateName);
                }});
            }
        });
        // Load-more is not offered while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }
        });
    }

    /**
     * The exit listener is set before the event is posted so that leaving playback calls back into
     * this holder; id is passed in two argument slots.
     */
    private void forwardShortVideoItemActivity(VideoBean data,String id,List<VideoBean> dataList,boolean from, Pair<View, String> imageViewEnterPair) {
        SkitPlayViewHolder.onSkitPlayExitListener = this;
        SkitPlayViewCreateEvent event = new SkitPlayViewCreateEvent(data,id,dataList,mPage,id,from,this,imageViewEnterPair);
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Uses the current mPage, so callers set the page before calling; the callbacks below
        // settle both the refresh and the load-more states.
        HttpUtil.getSkitListByType(mType,mPage,cate,new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Rolls back the increment made by onLoadMore; page 1 stays at 1.
                if (mPage > 1) mPage--;
                refreshLayout.finishLoadMore(false);
                if(listener!=null){
                  listener.finishRefresh(false);
                }
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List dataList = new ArrayList();
                // Only code 0 with non-null info counts as success; an empty info array gives an
                // empty page, and otherwise the "list" field of the first element is parsed into
                // beans.
                if (code == 0 && info != null) {
                    if (info.length != 0) {
                        dataList.addAll(com.alibaba.fastjson.JSON.parseArray(JSON.parseObject(info[0]).getString("list"), VideoBean.class));
                    }
                    if (mPage == 1) {
                        // New page-1 data reuses positions, so old cover views cached under those
                        // positions for this category are dropped.
                        if (SkitMainViewHolder.skitImageViews.get(cate)!=null) {
                            SkitMainViewHolder.skitImageViews.get(cate).clear();
                        }

                        // An empty first page shows the no-data layout; otherwise a plain white
                        // view is set as the empty view.
                        if (dataList.isEmpty()) {
                            adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                        }else{
                            adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                        }

                        adapter.setNewData(dataList);
                        if(listener!=null){
                            listener.finishRefresh(true);
                        }
                        refreshLayout.finishRefresh(true);



                        // An empty first page also stops further load-more attempts.
                        if (dataList.isEmpty()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        adapter.addData(dataList);
                        refreshLayout.finishLoadMore(true);
                        if (dataList.isEmpty()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // Any non-zero code is handled like a network error.
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    if(listener!=null){
                        listener.finishRefresh(false);
                    }
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Animated refresh: skipped while a refresh is running or before init has set up the list; it
     * scrolls to the top and then, 100 ms later, triggers the layout's refresh, which resets mPage
     * to 1 through the listener.
     */
    public void onRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 100);
    }


    /**
     * Reloads page 1 directly without the refresh animation and stores the callback for this and
     * later loads.
     */
    public void onRefresh(RefreshFinishNotify listener) {
        this.listener = listener;
        mPage = 1;
        loadData();
    }

    @Override
    public void onSkitPlayExit() {
        // Only taps made from a list (clickType 0) are handled; with no cached entry for the
        // position, onExit gets null, while a cleared soft reference passes a null view.
        Map<Integer, SoftReference<View>> viewList = SkitMainViewHolder.skitImageViews.get(SkitMainViewHolder.skitClassId);
        if (SkitMainViewHolder.clickType != 0) return;

        if (viewList==null) return;
        SoftReference<View> weakView =  viewList.get(ActivityUtils.TransitionFromPositionSkitVideo);
        if (weakView==null){
            if(MainActivity.skitPlayViewHolder!=null)
                MainActivity.skitPlayViewHolder.onExit(null);
            return;
        }
        View view = weakView.get();
        if(MainActivity.skitPlayViewHolder!=null)
            MainActivity.skitPlayViewHolder.onExit(view);
    }

    /**
     * The adapter receives whatever cover-view map is stored for this category at call time, which
     * may be null.
     */
    public void setArguments(Integer type, String tag, String name, boolean refreshEnabled) {
        mType = type;
        cate = tag;
        cateName = name;
        adapter.setImageViews(SkitMainViewHolder.skitImageViews.get(cate));
        refreshLayout.setEnableRefresh(refreshEnabled);
    }

    public void setExitSharedElementCallback() {
        ((AbsActivity)mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The callback is set on the whole activity and replaced on each tap, so this
                // guard keeps it from mapping views for transitions started by other screens.
                if (!TAG.equals(ActivityUtils.TransitionFromName)) return;
                Map<Integer, SoftReference<View>> viewList = SkitMainViewHolder.skitImageViews.get(SkitMainViewHolder.skitClassId);
                if (SkitMainViewHolder.clickType != 0) return;

                if (viewList==null) return;
                SoftReference<View> weakView =  viewList.get(ActivityUtils.TransitionFromPositionSkitVideo);
                if (weakView==null){
                    return;
                }
                View view = weakView.get();
                if (view != null){
                    sharedElements.put("imgTransition",view);
                }
            }
        });
    }

}
