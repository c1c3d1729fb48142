/*
 * Shows a paged two-column grid of skit videos for one type and category, and opens a tapped video
 * in SkitItemActivity with a shared-element cover transition. init wires the list, the adapter and
 * the listeners. setArguments touches refreshLayout, so it must follow init, and it sets the type
 * and category that loadData sends. A page-1 response replaces the list and any later page is
 * appended. An optional callback hears the result of page-1 loads and of every failed load. The
 * static imageViews map is shared by the adapter and the exit transition callback, keyed by
 * adapter position.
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkitListMoreViewHolder extends AbsMainChildViewHolder {
    public static final String TAG = "SkitListMoreViewHolder";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One-based page number. Load-more increments it before the request, and a failure rolls it
     * back so the next attempt asks for the same page again.
     */
    private int mPage = 1;
    private int mType = -1;
    private String cate;

    private SkitWithTypeGroupMultiItemQuickAdapter adapter;
    /**
     * Static, so every instance shares one map. Soft references let cached cover views be
     * reclaimed, and a reclaimed entry simply yields no shared element.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();

    public SkitListMoreViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitlistbytype;
    }

    @Override
    public void init() {
        super.init();
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (!"SkitListMoreViewHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                }
                if (imageViews == null) {
                    return;
                }
                SoftReference<View> viewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionSkitVideo);
                if (viewSoftReference == null) {
                    return;
                }
                View view = viewSoftReference.get();
                if (view != null) {
                    sharedElements.put("imgTransition", view);
                }

            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 5, 0);
        recyclerView.addItemDecoration(decoration);
        adapter = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit, imageViews);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // The grid has two spans. A position with a video item takes one span, so items sit two
        // per row. A position with no item, such as the empty view, takes both.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VideoBean videoBean = adapter.getItem(position);
                if (videoBean != null) {
                    return 1;
                }
                // rows without a video item span the full width
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoBean videoBean = SkitListMoreViewHolder.this.adapter.getItem(position);
                // Recorded before starting the activity, because the exit callback reads these
                // values to find the cover view on return.
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                ActivityUtils.TransitionFromName = "SkitListMoreViewHolder";
                Pair pair = new Pair(view.findViewById(R.id.cover), "imgTransition");
                // The current page number and the whole loaded list go along, so the next screen
                // receives the same items and paging state.
                forwardShortVideoItemActivity(videoBean, "",
                        SkitListMoreViewHolder.this.adapter.getData(), false, "skit_imgTransition_more", pair);
            }
        });

        // Load-more only fires once the items overflow the screen, so a short first page cannot
        // trigger page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData();
            }
        });
    }

    private void forwardShortVideoItemActivity(VideoBean videoBean, String videoChannel, List<VideoBean> videoBeans, boolean isUser, String fromType, Pair pair) {
        SkitItemActivity.forward(mContext, videoBean, videoChannel, videoBeans, mPage, videoChannel, isUser, this, pair);
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpUtil.getSkitListByType(mType, mPage, cate, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Undoes the load-more increment. A failed page 3 leaves mPage at 2, so the next
                // load-more asks for page 3 again. Page 1 is never lowered.
                if (mPage > 1) mPage--;
                refreshLayout.finishLoadMore(false);
                if (listener != null) {
                    listener.finishRefresh(false);
                }
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<VideoBean> list = new ArrayList<>();
                // A nonzero code or a null info counts as failure and goes to the else branch. An
                // empty info array counts as success with no items.
                if (code == 0 && info != null) {
                    if (info.length != 0) {
                        // The first info entry is a JSON object whose "list" field holds the array
                        // of videos.
                        JSONObject obj = JSON.parseObject(info[0]);
                        list.addAll(JSON.parseArray(obj.getString("list"), VideoBean.class));
                    }
                    if (mPage == 1) {
                        // Positions restart at zero on page 1, so cached views from the old list
                        // would match the wrong items.
                        if (imageViews != null) {
                            imageViews.clear();
                        }
                        // An empty first page shows the no-data layout. Otherwise a blank layout
                        // is set, which is only visible while the list has no items.
                        if (list.isEmpty()) {
                            adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                        } else {
                            adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                        }
                        adapter.setNewData(list);
                        if (listener != null) {
                            listener.finishRefresh(true);
                        }
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }

                    // Any empty page, including an empty first page, stops further load-more.
                    if (list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }

                } else {
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    if (listener != null) {
                        listener.finishRefresh(false);
                    }
                    refreshLayout.finishRefresh(false);
                }

            }
        });
    }

    /**
     * Set only by onRefresh and kept until the next call. It is notified on page-1 success and on
     * every failure.
     */
    SkitListByTypeViewHolder.RefreshFinishNotify listener;

    /**
     * Entry point for an outside refresh: stores the callback and reloads from page 1.
     */
    public void onRefresh(SkitListByTypeViewHolder.RefreshFinishNotify callback) {
        listener = callback;
        mPage = 1;
        loadData();
    }

    /**
     * refreshEnabled only toggles pull-to-refresh. Load-more stays available.
     */
    public void setArguments(Integer type, String cate, boolean refreshEnabled) {
        mType = type;
        this.cate = cate;
        refreshLayout.setEnableRefresh(refreshEnabled);
    }

    public interface RefreshFinishNotify {
        void finishRefresh(boolean success);
    }

}
