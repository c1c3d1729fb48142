/*
 * A home-screen tab holder for short dramas. It shows two horizontal rows, collected and watched,
 * above a category strip and a ViewPager that has one SkitListByTypeViewHolder page per category.
 * loadAllData fetches both rows and the category list. The category response rebuilds both
 * indicators, the pages and the page-change listener, and then ends any pull-to-refresh. Tapping a
 * row item records the row and position in static fields and in ActivityUtils, installs an exit
 * shared-element callback, and posts a SkitPlayViewCreateEvent so the player opens with a
 * cover-image transition. The static position-to-view maps handed to the row adapters are read
 * back when the player returns, to find the cover to animate to.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitListActivity;
import com.albetix.phone.adapter.SkitWithTypeGroupMultiItemQuickAdapter;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyTabVpFlowLayout;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitLoadAllEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each row tap registers this instance as SkitPlayViewHolder.onSkitPlayExitListener, so
 * onSkitPlayExit below runs for whichever row was tapped last.
 */
public class SkitMainViewHolder extends AbsMainChildViewHolder implements SkitPlayViewHolder.OnSkitPlayExitListener {


    /**
     * Also the prefix that the shared-element callback tests. Tapping sets TransitionFromName to
     * the simple class name plus "collect" or "history", so the test only matches while TAG equals
     * the simple class name.
     */
    public static final String TAG = "SkitMainViewHolder";
    private SmartRefreshLayout refreshLayout;
    private ViewPager mViewPager;
    ImageView ivMore;
    private TextView tvMoreCollect;
    private TextView tvMoreHistory;
    private View loTitleCollect;
    private View loTitleHistory;
    MyLabelFlowLayout indicator;
    MyTabVpFlowLayout indicatorTab;
    ArrayList<SkitListByTypeViewHolder> mViewHolders;
    private SkitWithTypeGroupMultiItemQuickAdapter adapterCollect;
    private SkitWithTypeGroupMultiItemQuickAdapter adapterHistory;
    /**
     * Keyed by adapter position in the history row and given to adapterHistory. It is cleared
     * before each non-empty history list is set, so positions from an older list cannot point at
     * stale views. Soft references let the views be reclaimed, which is why every lookup checks
     * for null.
     */
    public final static Map<Integer, SoftReference<View>> historyImageViews = new HashMap<Integer, SoftReference<View>>();
    public final static Map<Integer, SoftReference<View>> collectImageViews = new HashMap<Integer, SoftReference<View>>();
    /**
     * Set on the UI thread by the row taps and read by the exit callback and onSkitPlayExit. While
     * it is 0, both of those return without touching the player or the shared elements.
     */
    public static volatile int clickType = 0;//0-无点击 1-收藏，2-历史
    public static volatile String skitClassId = "-1";
    /**
     * Gets a fresh empty map per category id each time the pages are rebuilt; put replaces any map
     * stored for the same id by an earlier load.
     */
    public static final Map<String, Map<Integer, SoftReference<View>>> skitImageViews = new HashMap<>();
    private RecyclerView rvCollect;
    private RecyclerView rvHistory;
    /**
     * The category list from the latest response. The page-selected listener indexes it by page
     * position to get the category name.
     */
    private List<TopicBean> cate_info;
    private List<VideoBean> cate_skit_list;
    /**
     * Kept so a reload can remove the previous listener before adding a new one. Otherwise every
     * refresh would stack another listener and run the selection logic and analytics once per
     * listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SkitMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_skitmain;
    }

    @Override
    public void init() {
        super.init();
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so init must run once per instance.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        ivMore = (ImageView) findViewById(R.id.ivMore);
        tvMoreCollect = (TextView) findViewById(R.id.tvMoreCollect);
        tvMoreHistory = (TextView) findViewById(R.id.tvMoreHistory);
        indicator = (MyLabelFlowLayout) findViewById(R.id.indicator);
        indicatorTab = (MyTabVpFlowLayout) findViewById(R.id.indicatorTab);
        loTitleCollect = findViewById(R.id.loTitleCollect);
        loTitleHistory = findViewById(R.id.loTitleHistory);
        rvCollect = (RecyclerView) findViewById(R.id.rvCollect);
        rvHistory = (RecyclerView) findViewById(R.id.rvHistory);

        //收藏历史
        adapterCollect = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit_samll, collectImageViews);
        rvCollect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvCollect.setAdapter(adapterCollect);
        adapterCollect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTime = System.currentTimeMillis();
                // Debounce. When no animation is running and less than 800 ms have passed since
                // lastForwardTime, the tap is dropped and the timestamp moves forward, so quick
                // repeated taps keep extending the block. Example: lastForwardTime 10,000 and a
                // tap at 10,500 gives 500 < 800, so the tap is ignored and lastForwardTime becomes
                // 10,500. During an animation this check is skipped.
                if (!SkitPlayViewHolder.isAnimationing && currentTime - SkitPlayViewHolder.lastForwardTime < 800) {//强制按钮点击间隔
                    SkitPlayViewHolder.lastForwardTime = currentTime;
                    return;
                }
                // Must be set before the player opens so the exit callback and onSkitPlayExit look
                // in collectImageViews.
                clickType = 1;
                VideoBean item = adapterCollect.getItem(position);
                EventBus.getDefault().post(new LotteryCloseEvent());
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"home_skit_favorite_detail_click", new HashMap() {});
                // The name and position tell the exit callback which screen started the transition
                // and which cover entry to fetch.
                ActivityUtils.TransitionFromName = SkitMainViewHolder.class.getSimpleName() + "collect";
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                // The tapped item's cover is paired with the name "imgTransition", the same key
                // the exit callback puts back into sharedElements.
                Pair<View, String> pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                // Installed on every tap, before the event is posted, so the return transition
                // always uses this holder's lookup.
                setExitSharedElementCallback();
                SkitPlayViewHolder.onSkitPlayExitListener = SkitMainViewHolder.this;
                // "3" matches the type that loadCollect requests. The full data list of the row
                // goes along with the tapped item.
                EventBus.getDefault().post(new SkitPlayViewCreateEvent(item, "3", adapterCollect.getData(), 1, ""
                        , false, SkitMainViewHolder.this, pair));
            }
        });
        adapterHistory = new SkitWithTypeGroupMultiItemQuickAdapter(R.layout.item_skit_samll, historyImageViews);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvHistory.setAdapter(adapterHistory);
        adapterHistory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTime = System.currentTimeMillis();
                if (!SkitPlayViewHolder.isAnimationing && currentTime - SkitPlayViewHolder.lastForwardTime < 800) {//强制按钮点击间隔
                    SkitPlayViewHolder.lastForwardTime = currentTime;
                    return;
                }
                // Selects historyImageViews for the return transition; the steps below mirror the
                // collect row, with "0" matching loadHistory's request type.
                clickType = 2;
                EventBus.getDefault().post(new LotteryCloseEvent());
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"home_skit_history_detail_click", new HashMap() {});
                VideoBean item = adapterHistory.getItem(position);
                ActivityUtils.TransitionFromName = SkitMainViewHolder.class.getSimpleName() + "history";
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                Pair<View, String> pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                setExitSharedElementCallback();
                SkitPlayViewHolder.onSkitPlayExitListener = SkitMainViewHolder.this;
                EventBus.getDefault().post(new SkitPlayViewCreateEvent(item, "0", adapterHistory.getData(), 1, ""
                        , false, SkitMainViewHolder.this, pair));
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the single-line tab strip and the expanded label grid. The arrow
                // turns 180 degrees while the grid is shown.
                if (indicatorTab.getVisibility() == View.VISIBLE) {
                    indicatorTab.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                    ivMore.setRotation(180);
                } else {
                    indicatorTab.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    ivMore.setRotation(0);
                }
            }
        });
        tvMoreCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full list with type 3, the same type the collect row requests.
                SkitListActivity.start(mContext, WordUtil.getString(R.string.collect), 3,"");
            }
        });
        tvMoreHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0, the same type the history row requests.
                SkitListActivity.start(mContext, WordUtil.getString(R.string.video_watch_record), 0,"");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads both rows and the categories, then refreshes the current page as well.
                // Either the category response or this page's callback can end the spinner,
                // whichever finishes first.
                loadAllData();
                int currentTabIndex = mViewPager.getCurrentItem();
                // mViewHolders stays null until the first category response arrives, so an early
                // pull only runs loadAllData.
                if (mViewHolders != null && mViewHolders.size() > 0)
                    mViewHolders.get(currentTabIndex).onRefresh(new SkitListByTypeViewHolder.RefreshFinishNotify() {
                        @Override
                        public void finishRefresh(boolean success) {
                            refreshLayout.finishRefresh(success);
                        }
                    });
            }
        });

    }

    private void loadCollect() {
        // Requests type 3, page 1. A non-zero code, an empty info array or an empty list hides
        // both the title and the row. A non-empty list clears the old cover map first and then
        // replaces the adapter data.
        HttpUtil.getSkitListByType(3, 1, "", new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    if (code == 0 && info.length != 0) {
                        ArrayList list = new ArrayList<>();
                        // info[0] is a JSON object whose "list" field holds the array of
                        // VideoBean.
                        JSONObject data = JSON.parseObject(info[0]);
                        List<VideoBean> collectModels = JSON.parseArray(data.getString("list"), VideoBean.class);
                        if (collectModels != null && !collectModels.isEmpty()) {
                            collectImageViews.clear();
                            list.addAll(collectModels);
                            adapterCollect.setNewData(list);
                            loTitleCollect.setVisibility(View.VISIBLE);
                            rvCollect.setVisibility(View.VISIBLE);
                        } else {
                            loTitleCollect.setVisibility(View.GONE);
                            rvCollect.setVisibility(View.GONE);
                        }
                    } else {
                        loTitleCollect.setVisibility(View.GONE);
                        rvCollect.setVisibility(View.GONE);
                    }
                } else {
                    loTitleCollect.setVisibility(View.GONE);
                    rvCollect.setVisibility(View.GONE);
                }
            }
        });
    }
    private void loadHistory() {
        // Same flow as loadCollect for type 0, the watch history, using historyImageViews and the
        // history title and row.
        HttpUtil.getSkitListByType(0, 1, "", new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    ArrayList list = new ArrayList<>();
                    JSONObject data = JSON.parseObject(info[0]);
                    List<VideoBean> historyModels = JSON.parseArray(data.getString("list"), VideoBean.class);
                    if (historyModels != null && !historyModels.isEmpty()) {
                        historyImageViews.clear();
                        list.addAll(historyModels);
                        loTitleHistory.setVisibility(View.VISIBLE);
                        rvHistory.setVisibility(View.VISIBLE);
                        adapterHistory.setNewData(list);
                    } else {
                        loTitleHistory.setVisibility(View.GONE);
                        rvHistory.setVisibility(View.GONE);
                    }
                } else {
                    loTitleHistory.setVisibility(View.GONE);
                    rvHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fires three independent requests. Their callbacks can arrive in any order, and only the
     * category callback ends the refresh.
     */
    private void loadAllData() {
        loadCollect();
        loadHistory();
        HttpUtil.getSkitListByType(2, 1, "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length != 0) {
                    JSONObject data = JSON.parseObject(info[0]);
                    // The categories come from the "cate_info" field; everything below is rebuilt
                    // from this list on every successful load.
                    cate_info = JSON.parseArray(data.getString("cate_info"), TopicBean.class);
                    indicator.setAdapter(new LabelFlowAdapter<TopicBean>(R.layout.item_labelindicator, cate_info) {
                        @Override
                        public void bindView(View inflate, TopicBean model, int itemPosition) {
                            setText(inflate, R.id.tvTitle, model.getName());
                        }

                        @Override
                        public void onItemClick(View item, TopicBean data, int index) {
                            super.onItemClick(item, data, index);
                            // Clicking a label switches the page; the page-change listener then
                            // syncs both indicators.
                            mViewPager.setCurrentItem(index);
                        }

                        @Override
                        public void onItemSelectState(View item, boolean select) {
                            super.onItemSelectState(item, select);
                            item.setSelected(select);
                        }
                    });
//设置最大选择个数
                    indicator.setMaxSelectCount(1);
                    // Starts with the first label selected to match page 0, which is the only page
                    // loaded immediately below.
                    indicator.setSelects(0);
                    TabConfig tabConfig = new TabConfig.Builder().setTextId(R.id.tvTitle).build();
                    indicatorTab.setTabConfig(tabConfig);
                    indicatorTab.setAdapter(new TabFlowAdapter<TopicBean>(R.layout.item_labelindicator, cate_info) {
                        @Override
                        public void bindView(View inflate, TopicBean model, int itemPosition) {
                            setText(inflate, R.id.tvTitle, model.getName());

                        }

                        @Override
                        public void onItemClick(View item, TopicBean data, int index) {
                            super.onItemClick(item, data, index);
                            // Clicking a tab refreshes its selected look; the page change itself
                            // comes from binding the strip to the ViewPager further down.
                            indicatorTab.updateSelect();
                        }
                    });
                    mViewHolders = new ArrayList<>();
                    List<View> viewList = new ArrayList<>();
                    int postion = 0;
                    for (TopicBean item : cate_info) {
                        // Each category starts with an empty cover map, discarding any views
                        // recorded for it by an earlier load.
                        skitImageViews.put(item.id, new HashMap<Integer, SoftReference<View>>());
                        SkitListByTypeViewHolder viewHolder = new SkitListByTypeViewHolder(mContext, mViewPager);
                        // Passes the category id and name so the page requests its own list.
                        viewHolder.setArguments(4, item.id, item.getName(), false);
                        mViewHolders.add(viewHolder);
                        viewList.add(viewHolder.getContentView());
                        // Only the first page loads right away. The others load lazily in
                        // onPageSelected while isFirstLoadData reports true.
                        if (postion == 0) {
                            viewHolder.loadData();
                        }
                        postion++;
                    }
                    // A new adapter on every reload replaces all earlier pages with the new
                    // holders.
                    mViewPager.setAdapter(new ViewPagerAdapter(viewList));
                    if (mPageChangeListener != null) {
                        mViewPager.removeOnPageChangeListener(mPageChangeListener);
                    }
                    mPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // mPosition is also what onRefresh() uses to pick the page to refresh.
                            mPosition = position;
                            indicator.setSelect(position);
                            indicatorTab.setCurrentIndex(position);
                            indicatorTab.updateSelect();
                            // Loads a page the first time it is shown, so unvisited categories
                            // cost no requests.
                            if (mViewHolders != null && mViewHolders.size() > 0 && mViewHolders.get(position).isFirstLoadData()) {
                                mViewHolders.get(position).loadData();
                            }
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"home_subnav_skit_click", new HashMap() {
                                {
                                    // Reports the category name of the newly selected page.
                                    put("type", cate_info.get(mPosition).getName());
                                }
                            });
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                    };
                    mViewPager.addOnPageChangeListener(mPageChangeListener);

                    // Binding the strip to the pager and resetting to index 0 keeps the tab strip
                    // in step with the freshly built first page.
                    indicatorTab.setViewPager(mViewPager);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();
                }
                // Runs after every success callback, including ones with a non-zero code, so the
                // spinner never waits on a failed response.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                super.onError();
                // Ends the refresh on a network error too.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // isFirstLoad makes loadAllData run once, on whichever of loadData or setShowed(true)
        // comes first; later reloads come from pull-to-refresh or events.
        if (!isFirstLoad) {
            loadAllData();
            isFirstLoad = true;
        }
    }

    private boolean isFirstLoad;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells any open player to exit with the cover lookup for the last tap before the EventBus
        // subscription is dropped.
        this.onSkitPlayExit();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes only the page at mPosition, the last page selected; it does nothing before the
     * categories have loaded.
     */
    public void onRefresh() {
        if (mViewHolders != null && mViewHolders.get(mPosition) instanceof SkitListByTypeViewHolder) {
            mViewHolders.get(mPosition).onRefresh();
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed && !isFirstLoad) {
            loadAllData();
            isFirstLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the player held by MainActivity, if one exists.
        if (MainActivity.skitPlayViewHolder != null) {
            MainActivity.skitPlayViewHolder.onResume();
        }
    }

    /**
     * Reloads only the two rows after the player asks for it; the categories and pages are left as
     * they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkitPlayExitLoadAll(SkitLoadAllEvent skitLoadAllEvent) {
        loadCollect();
        loadHistory();
    }

    /**
     * A collect change affects only the collect row, so only that row is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitCollect(SkitCollectEvent skitCollectEvent) {
        loadCollect();
    }

    /**
     * On return, this maps the name "imgTransition" to the cover view stored for the tapped
     * position, so the image animates back to the current cell even if the row was rebuilt.
     * Example: a tap on history item 2 sets clickType 2 and position 2, so the view comes from
     * historyImageViews.get(2). It leaves sharedElements unchanged if another screen started the
     * transition, no row was tapped, no entry exists, or the view was reclaimed.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // TransitionFromName is shared with other screens. The prefix test keeps this
                // callback from acting on transitions they started.
                if (ActivityUtils.TransitionFromName.startsWith(TAG)) {
                    if (clickType == 0) return;
                    Map<Integer, SoftReference<View>> imageViews = null;
                    switch (clickType) {
                        case 1:
                            imageViews = SkitMainViewHolder.collectImageViews;
                            break;
                        case 2:
                            imageViews = SkitMainViewHolder.historyImageViews;
                            break;
                    }
                    if (imageViews == null) return;
                    SoftReference<View> imageViewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionSkitVideo);
                    if (imageViewSoftReference == null) return;
                    View imgTransition = imageViewSoftReference.get();
                    if (imgTransition != null)
                        sharedElements.put("imgTransition", imgTransition);
                }

            }
        });
    }

    @Override
    public void onSkitPlayExit() {
        // Runs the same lookup as the exit callback. A missing entry calls onExit(null). A present
        // entry passes its view, which is null if it was reclaimed. If clickType is 0 or any value
        // other than 1 or 2, the player is not notified at all.
        if (clickType == 0) return;
        Map<Integer, SoftReference<View>> imageViews = null;
        switch (clickType) {
            case 1:
                imageViews = SkitMainViewHolder.collectImageViews;
                break;
            case 2:
                imageViews = SkitMainViewHolder.historyImageViews;
                break;
        }
        if (imageViews == null) return;
        SoftReference<View> imageViewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionSkitVideo);
        if (imageViewSoftReference == null) {
            if (MainActivity.skitPlayViewHolder != null)
                MainActivity.skitPlayViewHolder.onExit(null);
            return;
        }
        View imgTransition = imageViewSoftReference.get();
        if (MainActivity.skitPlayViewHolder != null)
            MainActivity.skitPlayViewHolder.onExit(imgTransition);
    }
}
