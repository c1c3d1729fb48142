/*
 * Loads the movies of one category from the server page by page and shows them in a two-column
 * grid. Sub-category groups are flattened into one list: a header row and a full-width first movie
 * per group, or plain movies when a sub-category id is set. Pull-to-refresh and onRefresh reload
 * page 1, and the adapter's load-more raises mPage and loads the next page. The HTTP callback
 * either replaces or appends the data depending on the page it was requested for. Tapping "more"
 * opens LongVideoListActivity for that sub-category. Tapping a movie opens LongVideoActivity with
 * a shared-element cover, as in the recommend holder, and touching the list broadcasts a hide-menu
 * message.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.LongVideoListActivity;
import com.albetix.phone.adapter.LogVideoMultiItemQuickAdapter;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.bean.SubCateMoviesBean;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 无限制视频 ->首页分类
 */
public class LongVideoViewTypeHolder extends AbsMainChildViewHolder {

    private static final String TAG = "LongVideoViewTypeHolder";
    private int mPage = 1;
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LogVideoMultiItemQuickAdapter adapter;
    /**
     * Category set by processArguments; its id and sub-category id drive every request, so it must
     * be set before loadData runs.
     */
    TopCateBean data;
    /**
     * Read while building page data, so it only affects pages loaded after setHideHead is called.
     */
    private boolean hideHead;
    private View noDataView;
    private String subCateId;
    /**
     * Filled by the adapter and read by the exit callback, keyed by adapter position.
     */
    private Map<Integer, SoftReference<View>> imageViews;

    public LongVideoViewTypeHolder(Context context, ViewGroup parentView, TopCateBean data) {
        super(context, parentView, data);
    }

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //发送隐藏菜单消息
                BroadcastManager.getInstance(mContext).sendBroadcast(LongVideoViewPagerHolder.LongVideoHidenTopMenue);
                // Returning false leaves the touch unconsumed, so the list still scrolls and the
                // broadcast is a side effect of any touch.
                return false;
            }
        });
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 5f, 5f);
        recyclerView.addItemDecoration(decoration);
        imageViews = new HashMap<>();
        adapter = new LogVideoMultiItemQuickAdapter(null,imageViews);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                MovieBean movieBean = LongVideoViewTypeHolder.this.adapter.getItem(position);
                //更多
                if (id == R.id.tvMore) {
                    Intent intent = new Intent(mContext, LongVideoListActivity.class);
                    // Builds a category carrying the header row's title, sub-category id and
                    // category id, which the list activity receives under the "data" extra.
                    TopCateBean cateBean = new TopCateBean();
                    cateBean.setName(movieBean.getTitle());
                    cateBean.setSubCateId(movieBean.getSubCateId());
                    cateBean.setId(movieBean.getCateId());
                    intent.putExtra("data",cateBean);
                    mContext.startActivity(intent);
                    return;
                }
                //item id
                if (id == R.id.loVideo) {
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    final View ivCover = view.findViewById(R.id.ivCover);
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //埋点
                            MobclickAgent.onEvent(mContext, "home_subnav_longvideo_detail_click", new HashMap() {{
                                // Uses the current category's name as the analytics "type" value.
                                put("type",data.getName());
                            }});
                            ActivityUtils.TransitionFromPositionLongVideo = position;
                            ActivityUtils.TransitionFromName = TAG;
                            setExitSharedElementCallback();
                            Pair sharedElement = Pair.create(ivCover, "imgTransition");
                            LongVideoActivity.start(mContext, LongVideoViewTypeHolder.this.adapter.getItem(position).getId(), sharedElement);
                        }
                    }, 500);

                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops any pull-refresh animation before the next page is requested, so the two
                // indicators do not run together.
                refreshLayout.refreshComplete();
                mPage++;
                loadData();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);
        //禁止自动加载
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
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
                if (null != bean) {
                    if (bean.getItemType() == 1 || bean.getItemType() == 2) {
                        return 2;
                    }
                    if (bean.getItemType() == 0) {
                        return 1;
                    }
                }
                // Positions without a bean, such as the load-more footer, fill the whole row.
                return 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The empty-state view is added over the list's content view, centred and pushed 100 dp
        // down, and stays hidden until a first page comes back empty.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_sys_msg, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DpUtil.dp2px(100);
        ((ViewGroup) getContentView()).addView(noDataView, lp);
        noDataView.setVisibility(View.GONE);

    }

    private void showNoData(boolean show) {
        if (noDataView != null) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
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

    public void setHideHead(boolean hideHead) {
        this.hideHead = hideHead;
    }

    @Override
    public void loadData() {
        // A non-empty sub-category id means the list shows one sub-category, so its movies are
        // listed without headers or wide lead items.
        subCateId = data.getSubCateId();
        // The page is captured so the callback decides between replace and append by the page it
        // asked for, even if mPage changes before the reply.
        final int page = mPage;
        HttpUtil.getMoviesByCate(data.getId(), subCateId, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the info strings as "[a, b]", turning the separate
                    // JSON objects into one JSON array for fastjson to parse.
                    List<SubCateMoviesBean> list = JSON.parseArray(Arrays.toString(info), SubCateMoviesBean.class);
                    List<MovieBean> _data = new ArrayList<>();
                    if (!TextUtils.isEmpty(subCateId)) {
                        //点击更多进来
                        for (SubCateMoviesBean cateMoviesBean : list) {
                            if (null != cateMoviesBean.getMovies()) {
                                _data.addAll(cateMoviesBean.getMovies());
                            }
                        }
                    } else {//拼接数据头部，和每行第一个数据
                        // Example with two groups of 3 and 2 movies and headers on: header, wide
                        // movie, movie, movie, header, wide movie, movie, which gives 7 items. In
                        // the grid each header and wide movie takes a full row, and the remaining
                        // pair of the first group share one row.
                        for (SubCateMoviesBean cateMoviesBean : list) {
                            //加入头部的 类型
                            if (!hideHead) {
                                MovieBean header = new MovieBean();
                                header.setCateId(data.getId());
                                header.setSubCateId(cateMoviesBean.getSubCate().getId());
                                header.setTitle(cateMoviesBean.getSubCate().getName());
                                header.setItemType(1);
                                _data.add(header);
                            }
                            //第一列应该占用2个位置
                            if (null != cateMoviesBean.getMovies() && !cateMoviesBean.getMovies().isEmpty()) {
                                // The type is set on the bean itself before it is added, so the
                                // span lookup sees it through the adapter.
                                cateMoviesBean.getMovies().get(0).setItemType(2);
                            }
                            if (null != cateMoviesBean.getMovies()) {
                                _data.addAll( cateMoviesBean.getMovies());
                            }
                        }
                    }

                    // Both indicators are stopped before the data changes, whichever path started
                    // this load.
                    refreshLayout.refreshComplete();
                    adapter.loadMoreComplete();
                    if (page == 1) {
                        adapter.setNewData(_data);
                        //允许自动加载
                        adapter.setEnableLoadMore(true);
                        // The empty-state view reflects only page 1; later empty pages leave it as
                        // it was.
                        showNoData(_data.isEmpty());
                    } else {
                        if (!_data.isEmpty()) {
                            adapter.addData(_data);
                        } else {
                            // An empty later page tells the adapter there is no more data, which
                            // stops further load-more requests.
                            adapter.loadMoreEnd(false);
                        }
                    }

                } else {
                    // A non-zero code stops the indicators, shows the server message and steps a
                    // load-more's page back, and the list is left as it was.
                    refreshLayout.refreshComplete();
                    adapter.loadMoreComplete();
                    if (mPage > 1) {
                        mPage--;
                    }
                    ToastUtils.show(msg);
                }
            }
        });

    }

    /***
     * 当前fragment自身被刷新
     */
    public void onRefresh(){
        // A refresh already running is not restarted.
        if (refreshLayout != null && refreshLayout.isRefreshing()) return;
        //先回到顶部
        if(null != recyclerView && null != recyclerView.getLayoutManager() && null != recyclerView.getAdapter()){
            recyclerView.scrollToPosition(0);
            // The short delay lets the scroll to the top take effect before autoRefresh triggers
            // onRefreshing, which resets to page 1.
            recyclerView.postDelayed(() -> {
                refreshLayout.autoRefresh();
            },100);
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
        // args[0] is cast to TopCateBean without a check, and loadData dereferences it, so the
        // first argument must be the category.
        data = (TopCateBean) args[0];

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
                // The cover is returned only while its holder is still bound to the recorded
                // position, so a recycled view never stands in for another movie.
                if(null != holder && holder.getAbsoluteAdapterPosition() == ActivityUtils.TransitionFromPositionLongVideo) {
                    sharedElements.put("imgTransition", dest);
                }
            }
        });

    }
}
