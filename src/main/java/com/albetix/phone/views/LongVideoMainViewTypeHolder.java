/*
 * Builds a two-column grid of long videos for one category from a list already handed in, rather
 * than fetching it. loadData flattens each sub-category into a header row (type 1) followed by its
 * movies, and the span lookup sizes rows by that type. Tapping a header's "more" view opens the
 * list screen for that sub-category. Tapping a video records its position in static fields on
 * ActivityUtils, installs an exit shared-element callback and opens the detail screen. When the
 * screen exits, that callback maps the "imgTransition" name back to the cover view cached for the
 * recorded position.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class LongVideoMainViewTypeHolder extends AbsMainChildViewHolder {
    private static final String TAG = "LongVideoMainViewTypeHolder";

    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;
    private int mPage = 1;
    /**
     * Shared with the adapter; the exit callback looks up a cover view here by adapter position,
     * and soft references let unused views be reclaimed.
     */
    private Map<Integer, SoftReference<View>> imageViews;
    private LogVideoMultiItemQuickAdapter adapter;

    private String cateId;
    private List<SubCateMoviesBean> data;

    /**
     * processArguments expects args[0] as the category id string and args[1] as the sub-category
     * list, so both must be set before loadData runs.
     */
    public LongVideoMainViewTypeHolder(Context context, ViewGroup parentView, String classId, List<SubCateMoviesBean> data) {
        super(context, parentView, classId, data);
    }

    private void showNoData(boolean showNoData) {
        // Null before initView has run, so calls made earlier are ignored.
        if (noDataView != null) {
            noDataView.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    // Any touch on the list sends the broadcast that LongVideoViewPagerHolder uses to switch to
    // its expanded tab strip; returning false lets the list still scroll normally.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        BroadcastManager.getInstance(mContext).sendBroadcast(LongVideoViewPagerHolder.LongVideoHidenTopMenue);
        return false;
      }
    });
        //设置item间的间隔
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        //添加分割线
        recyclerView.addItemDecoration(itemDecoration);
        imageViews = new HashMap<>();
        // The adapter starts with no items; loadData supplies them later.
        adapter = new LogVideoMultiItemQuickAdapter(null, imageViews);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The header row holds the fields set in loadData (title, sub-category id,
                // category id), so a tvMore tap can rebuild a TopCateBean from them.
                MovieBean movieBean = LongVideoMainViewTypeHolder.this.adapter.getItem(position);
                if (viewId == R.id.tvMore) {
                    // 全部
                    Intent intent = new Intent(mContext, LongVideoListActivity.class);
                    TopCateBean topCate = new TopCateBean();
                    topCate.setName(movieBean.getTitle());
                    topCate.setSubCateId(movieBean.getSubCateId());
                    topCate.setId(movieBean.getCateId());
                    intent.putExtra("data", topCate);
                    mContext.startActivity(intent);
                } else if (viewId == R.id.loVideo) {
                    // The detail screen opens 500 ms after the tap; the position is captured now,
                    // but the movie id is read from the adapter only when the runnable runs.
                    EventBus.getDefault().post(new LotteryCloseEvent());
                    View imgTransition = view.findViewById(R.id.ivCover);
                    imgTransition.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // These statics must be set before the activity starts, because the
                            // exit callback reads them when the shared elements are mapped, not
                            // when it is installed.
                            ActivityUtils.TransitionFromPositionLongVideo = position;
                            ActivityUtils.TransitionFromName = "LongVideoMainViewTypeHolder";
                            setExitSharedElementCallback();
                            Pair<View, String> pair = Pair.create(imgTransition, "imgTransition");
                            LongVideoActivity.start(
                                    mContext,
                                    LongVideoMainViewTypeHolder.this.adapter.getItem(position).getId(),
                                    pair);
                        }
                    }, 500);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setEnableAutoLoadMore(true);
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
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MovieBean movieBean = adapter.getItem(position);
                // Header rows (type 1) and the first movie of each sub-category (type 2) fill both
                // columns; movies of type 0 take one column each.
                if(movieBean.getItemType()==1||movieBean.getItemType()==2){
                    return 2;
                }else if(movieBean.getItemType()==0){
                    return 1;
                }
                return position;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // Inflated with no parent and added on top of the content view, centred and 100 dp below
        // the top; this requires the content view to be a ViewGroup.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_sys_msg, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.topMargin = DpUtil.dp2px(100);
        ((ViewGroup) getContentView()).addView(noDataView, params);
        noDataView.setVisibility(View.GONE);
    }


    @Override
    public void init() {
        super.init();
        initView();

    }


    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideochild;
    }


    @Override
    public void loadData() {
        // Example: sub-category A with three movies and B with none give five rows: header A,
        // movie (type 2), movie, movie, header B. A sub-category with a null or empty movie list
        // still gets its header.
        List<MovieBean> movies = new ArrayList<>();
        for (SubCateMoviesBean cm : data) {
            MovieBean cate = new MovieBean();
            cate.setCateId(cateId);
            cate.setSubCateId(cm.getSubCate().getId());
            cate.setTitle(cm.getSubCate().getName());
            cate.setItemType(1);
            movies.add(cate);
            if (cm.getMovies() != null && !cm.getMovies().isEmpty()) {
                // This changes the bean inside the source list, so later calls find it already
                // marked as type 2.
                cm.getMovies().get(0).setItemType(2);
                movies.addAll(cm.getMovies());
            }
        }

        // A refresh resets mPage to 1 and lands here, replacing all rows and showing the empty
        // view when there are no rows. Any other page appends rows, or turns off auto load-more
        // when nothing came back.
        if (mPage == 1) {
            adapter.setNewData(movies);
            refreshLayout.refreshComplete();
            refreshLayout.setEnableAutoLoadMore(true);
            showNoData(movies.isEmpty());
        } else {
            if (!movies.isEmpty()) {
                adapter.addData(movies);
            } else {
                refreshLayout.setEnableAutoLoadMore(false);
            }
        }

    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        cateId = (String) args[0];
        data = (List<SubCateMoviesBean>) args[1];
    }

    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // A later screen may overwrite TransitionFromName; in that case this callback adds
                // nothing and leaves the mapping to the transition's defaults.
                if (!"LongVideoMainViewTypeHolder".equals(ActivityUtils.TransitionFromName)) return;
                if (imageViews == null) {
                    return;
                }
                SoftReference<View> cache = imageViews.get(ActivityUtils.TransitionFromPositionLongVideo);
                if (cache == null) return;
                View imageView = cache.get();
                if (imageView != null) {
                    sharedElements.put("imgTransition", imageView);
                }
            }
        });
    }
}
