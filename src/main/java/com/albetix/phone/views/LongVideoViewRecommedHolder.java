/*
 * Shows a two-column grid of movies taken from the list handed in through processArguments, with
 * no network loading of its own. loadData copies that stored list into the adapter, and
 * pull-to-refresh resets the page to 1 and calls it again. Tapping an item posts a
 * LotteryCloseEvent and logs an analytics event. About 500 ms later it records the position and
 * this holder's TAG in ActivityUtils statics, installs an exit shared-element callback on the
 * hosting activity and opens LongVideoActivity with the cover image as the shared element. On
 * return, that callback reads the same statics and the adapter's view map to hand back the
 * matching cover.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.adapter.LogVideoMultiItemQuickAdapter;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 无限制视频 ->首页推荐
 */
public class LongVideoViewRecommedHolder extends AbsMainChildViewHolder {

    private static final String TAG = "LongVideoViewRecommedHolder";
    private int mPage = 1;
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LogVideoMultiItemQuickAdapter adapter;
    /**
     * Last non-empty list passed to processArguments; it stays null until one arrives, and
     * loadData then shows an empty grid.
     */
    private List<MovieBean> data;
    /**
     * Shared with the adapter, which fills it; the exit callback reads it keyed by adapter
     * position. Soft references let the views be reclaimed, and then no shared element is mapped.
     */
    private Map<Integer, SoftReference<View>> imageViews;

    public LongVideoViewRecommedHolder(Context context, ViewGroup parentView, List<MovieBean> datas) {
        super(context, parentView, datas);
    }

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 5f, 5f);
        recyclerView.addItemDecoration(decoration);
        imageViews = new HashMap<>();
        adapter = new LogVideoMultiItemQuickAdapter(null,imageViews);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                //item id
                if (id == R.id.loVideo) {
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    //埋点
                    MobclickAgent.onEvent(mContext, "longvideo_subvideo_detail_click", new HashMap() {{
                    }});

                    // The statics and the exit callback are set only inside the delayed runnable,
                    // right before the activity starts, so they describe the item that was
                    // actually opened.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.TransitionFromPositionLongVideo = position;
                            ActivityUtils.TransitionFromName = TAG;
                            setExitSharedElementCallback();
                            Pair sharedElement = Pair.create(view.findViewById(R.id.ivCover), "imgTransition");
                            LongVideoActivity.start(mContext, LongVideoViewRecommedHolder.this.adapter.getItem(position).getId(), sharedElement);
                        }
                    }, 500);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Load-more stays enabled in the layout, but its footer is hidden and performing it is
        // disabled, and onLoadingMore does nothing, so only pull-to-refresh triggers loading.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
        refreshLayout.setEnableOldTouchHandling(false);
        //禁止自动加载
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Resetting to page 1 makes loadData replace the adapter's contents instead of
                // appending.
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadingMore() {

            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MovieBean bean = adapter.getItem(position);
                // Header rows (type 1) and lead items (type 2) fill both columns of the 2-span
                // grid; ordinary movies (type 0) take one column.
                if (bean.getItemType() == 1 || bean.getItemType() == 2) {
                    return 2;
                }
                if (bean.getItemType() == 0) {
                    return 1;
                }
                return position;
            }

        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideochild;
    }

    @Override
    public void init() {
        super.init();
        initView();
    }


    @Override
    public void loadData() {
        // The adapter gets a fresh copy rather than the stored argument list, so later changes to
        // adapter data do not reach the stored list.
        List<MovieBean> _data = new ArrayList<>();
        if (data != null) {
            _data.addAll(data);
        }
        // Page 1 replaces the whole list and ends the refresh animation; on other pages an empty
        // result switches auto load-more off.
        if (mPage == 1) {
            adapter.setNewData(_data);
            refreshLayout.refreshComplete();
            //允许自动加载
            refreshLayout.setEnableAutoLoadMore(true);
        } else {
            if (!_data.isEmpty()) {
                adapter.addData(_data);
            } else {
                refreshLayout.setEnableAutoLoadMore(false);
            }
        }
    }

    /**
     * Fragment中的入参
     *
     * @param args
     */
    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // A null or empty list is ignored, so an earlier non-empty list stays in place.
        List<MovieBean> data = (List<MovieBean>) args[0];
        if (null != data && !data.isEmpty())
            this.data = data;
    }

    public void setExitSharedElementCallback() {
        AbsActivity activity = (AbsActivity) mContext;
        activity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                //非当前的页面返回不处理
                if(!(TAG.equals(ActivityUtils.TransitionFromName)) )
                {
                    return ;
                }
                if(null == imageViews)
                    return;
                SoftReference<View> viewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionLongVideo);
                if(null == viewSoftReference)
                    return ;
                View dest = viewSoftReference.get();
                RecyclerView.ViewHolder holder = null != dest ? recyclerView.findContainingViewHolder(dest) : null;
                // A recycled view may now be bound to another row, so the cover is returned only
                // if its holder still sits at the recorded adapter position.
                if(null != holder && holder.getAbsoluteAdapterPosition() == ActivityUtils.TransitionFromPositionLongVideo) {
                    sharedElements.put("imgTransition", dest);
                }
            }
        });
    }
}
