/*
 * Shows the home live feed as a two-column grid in which live rooms take one column and inserted
 * rows (banner, game, country, small ad banners) span both, with pull-to-refresh and load-more
 * paging. init creates the list, wires the views and registers a scroll broadcast receiver;
 * loadData then runs initData, which may refetch base info until ad config is present, builds the
 * marker rows and asks loadHot for page 1. loadHot fetches one page, drops rooms whose uid is
 * already listed, appends live rows and, only for page 1, slots the marker rows in at fixed counts
 * of live rows. The row list, the "liveHome" cache in LiveStorge and the static liveImageViews map
 * are kept in step so the live player and the shared-element exit transition can find a room by
 * position. Broadcasts remove a room whose stream ended or scroll to or load toward a given
 * streamer.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.HomeGameAdapter;
import com.albetix.phone.adapter.HomeLiveAdapter2;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.HomeLiveDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * init must run before loadData or any loadHot call, because it creates mDataList, refreshLayout
 * and the adapter that every load writes to.
 */
public class MainHomeLiveViewHolder extends AbsMainChildTopViewHolder {

    private static final String TAG = "MainHomeLiveViewHolder";
    /**
     * The list handed to the adapter in initView; loadHot and the live-end receiver edit it in
     * place and then call notifyDataSetChanged, and the span lookup reads this field directly.
     */
    private ArrayList<HomeLiveDataBean> mDataList;
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView mXRecyclerViewView;
    /**
     * Page counter: 0 after init, set to 1 before a fresh load, raised before each load-more and
     * lowered again when that request fails, so the next load-more asks for the same page again. A
     * value of 1 also makes loadHot clear the list.
     */
    private int mPage;
    private BroadcastReceiver receiver;
    private HomeLiveAdapter2 mAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Main banner row, created only when ad slot 8 has entries; when it is null loadHot skips
     * inserting it.
     */
    private HomeLiveDataBean systemMainBannerBean;
    private HomeLiveDataBean systemNotificationBean;
    /**
     * Game row, created on every initData pass regardless of ad config.
     */
    private HomeLiveDataBean systemGameBannerBean;
    /**
     * Country row holding the supported regions and the selected one; its selected country code is
     * sent with each getHot request and the server's reply overwrites the selection.
     */
    private HomeLiveDataBean dataCountrys;

    /**
     * Static, so it stays true across instances once any loadData has finished; checkDomains does
     * nothing while it is false.
     */
    private static boolean isOpened = false;
    /**
     * While loadedAd or loadedGameList is false, pull-to-refresh and getUserInfo rebuild through
     * initData instead of only reloading page 1.
     */
    private boolean loadedAd = false;
    private boolean loadedGameList = false;
    /**
     * Set after initData had to refetch base info, so the retry skips the ad check and proceeds
     * with whatever arrived; once true, loadData returns immediately.
     */
    private boolean loadedInitData = false;
    private static boolean isFirst = true;

    /**
     * Scroll-listener state: accumulatedDy is reset on every event, so it always equals the
     * current dy, and lastScr holds the previous dy.
     */
    private int accumulatedDy = 0;
    private int lastScr = 0;

    public MainHomeLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Acts only when ad slot 8 or the "game" ad config is empty. The first time a cached
     * MainActivity.configBean exists it goes straight to getUserInfo; otherwise it fetches config,
     * stores it on MainActivity and then calls getUserInfo. Because loadData sets isOpened only
     * after calling this, the very first call in the process returns without effect.
     */
    private void checkDomains() {
        List<AdConfigBean> configs = AppConfig.getInstance().getAdAllConfig("game");
        List<AdBean> bannerBeanList = AppConfig.getInstance().getAdListByPos(8);
        boolean isPullAdFail = bannerBeanList == null || bannerBeanList.size() <= 0 //首页banner栏位为空
                || configs == null || configs.size() <= 0;//游戏的栏位为空
        if (isOpened) {
            if (isPullAdFail) {
                if (MainActivity.configBean != null && isFirst) {
                    isFirst = false;
                    getUserInfo();
                    return;
                }
                HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                    @Override
                    public void callback(ConfigBean bean) {
                        MainActivity.configBean = bean;
                        getUserInfo();
                    }
                });
            }
        }
    }

    /**
     * After base info arrives the ad slots are read again: if banners are still empty, the game
     * config is a non-null empty list, or either loaded flag is false, the rows are rebuilt
     * through initData; otherwise only page 1 is requested. loadHot clears the list by the field
     * mPage, not by the page argument passed here.
     */
    public void getUserInfo() {
        HttpUtil.getBaseInfoCheckFirst(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                List<AdBean> bannerBeanList = AppConfig.getInstance().getAdListByPos(8);
                List<AdConfigBean> configs = AppConfig.getInstance().getAdAllConfig("game");
                boolean initUI = bannerBeanList == null || bannerBeanList.size() <= 0 ||
                        (configs != null && configs.size() <= 0) ||
                        !loadedGameList || !loadedAd;
                if (initUI) {
                    initData();
                } else {
                    loadHot(1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    /**
     * Needs initView to have run, since it looks up views and loadHot uses refreshLayout. On the
     * first pass, a missing system message or an empty ad slot triggers getBaseInfo and one
     * recursive call with loadedInitData set, which skips this check.
     */
    private void initData() {
        List<AdConfigBean> configs = AppConfig.getInstance().getAdAllConfig("game");
        List<AdBean> bannerBeanList = AppConfig.getInstance().getAdListByPos(8);

        if (!loadedInitData) {
            boolean isPullAdFail = AppConfig.getInstance().getSystemMsg() == null
                    || bannerBeanList == null || bannerBeanList.size() <= 0 //首页banner栏位为空
                    || configs == null || configs.size() <= 0;//游戏的栏位为空
            if (isPullAdFail) {
                HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                        loadedInitData = true;
                        initData();
                    }
                });
                return;
            }
        }

        // The 500 ms delay lets the system message arrive before the view is filled. Each message
        // gets a leading newline, so ["a","b"] becomes "\na\nb"; a tap logs an analytics event and
        // shows the same text in a dialog, and an empty or null list hides the view.
        TextView systemMsgView = findViewById(R.id.systemMsg);
        systemMsgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> msg = AppConfig.getInstance().getSystemMsg();
                if (msg != null && msg.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String temp : msg) {
                        builder.append("\n");
                        builder.append(temp);
                    }
                    systemMsgView.setText(builder.toString());
                    systemMsgView.setOnClickListener(v -> {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_home_detail_click", new HashMap<String, String>() {{
                                    put("type", "系统通知");
                                }}
                        );
                        new TipDialog2(mContext, WordUtil.getString(R.string.publictool_notice), builder.toString())
                                .setTipOnClickListener(dialog -> {

                                })
                                .show();
                    });
                    systemMsgView.setFocusable(true);
                } else {
                    systemMsgView.setVisibility(View.GONE);
                }

            }
        }, 500);

        // loadedAd stays false when slot 8 is empty, so the next refresh runs initData again and
        // can add the banner later.
        if (bannerBeanList != null && bannerBeanList.size() > 0) {
            systemMainBannerBean = new HomeLiveDataBean();
            systemMainBannerBean.setType(HomeLiveDataBean.Type.TypeBanner);
            loadedAd = true;
        } else {
            systemMainBannerBean = null;
        }
        systemGameBannerBean = new HomeLiveDataBean();
        systemGameBannerBean.setType(HomeLiveDataBean.Type.TypeGame);
        loadedGameList = true;
        // A fresh country row is made on each pass, seeded with the region saved on
        // CountryFilterActivity so the first request already filters by it.
        dataCountrys = new HomeLiveDataBean();
        dataCountrys.setType(HomeLiveDataBean.Type.TypeCountry);
        if (CountryFilterActivity.getSelectedLiveRegion() != null) {
            dataCountrys.setCountryDataBeansSelected(CountryFilterActivity.getSelectedLiveRegion());
        }
        // Setting mPage to 1 before the request makes the response clear and rebuild the list
        // rather than append to it.
        mPage = 1;
        loadHot(1);
    }

    /**
     * Called once from init; wires the adapter, scroll listener, column spacing, refresh
     * callbacks, grid spans and the live-end broadcast.
     */
    private void initView() {
        FrameLayout notificationBar = findViewById(R.id.notificationBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);
        mXRecyclerViewView = findViewById(R.id.mainRecyclerView);
        // The adapter gets the static liveImageViews map, which setExitSharedElementCallback reads
        // by the clicked position.
        mAdapter = new HomeLiveAdapter2(mDataList, mContext, liveImageViews);
        mAdapter.setOnItemClickListener(new HomeLiveAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(LiveBean liveBean, int position, Pair pair) {
                {
                    // Records the currently selected region as the one being watched before the
                    // player opens.
                    HomeLiveDataBean temp = dataCountrys;
                    if (temp != null) {
                        CountryFilterActivity.wachingLiveRegion = temp.getCountryDataBeansSelected();
                    }
                }
                // The clicked position and this holder's name are stored together; the exit
                // callback maps a shared element only when the name matches, so a transition
                // started from another screen is left alone.
                ActivityUtils.TransitionFromPositionLiveVideo = position;
                ActivityUtils.TransitionFromName = "MainHomeLiveViewHolder";
                setExitSharedElementCallback();
                watchLive(liveBean, "liveHome", liveBean.getPos(), pair);
            }
        });
        mAdapter.setOnItemCountryClickListener(new HomeGameAdapter.OnItemCountryClickListener() {
            @Override
            public void onItemClick(CountryDataBean bean) {
                // Picking a country changes the filter and restarts at page 1, which clears the
                // old rows when the response arrives.
                dataCountrys.setCountryDataBeansSelected(bean);
                mPage = 1;
                loadHot(mPage);
            }
        });
        mXRecyclerViewView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 累积dy值
                accumulatedDy += dy;
                // Slides the list between a top margin of 0 and 35 dp and hides or shows the
                // notification bar as the user scrolls down or up.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
                // A jump of more than 5 px from the previous dy is only recorded, not applied:
                // lastScr 2 and dy 10 give 8 > 5, so the margin stays put. On the first event
                // lastScr is 0, so any dy above 5 is skipped.
                if (Math.abs(Math.abs(dy) - Math.abs(lastScr)) > 5) {
                    lastScr = dy;
                    accumulatedDy = 0;
                    return;
                }
                // A direction change is also only recorded, so the bar moves only after two events
                // in the same direction.
                if ((dy > 0 && lastScr < 0) || (dy < 0 && lastScr > 0)) {
                    lastScr = dy;
                    accumulatedDy = 0;
                    return;
                }
                // Scrolling down hides the bar and shrinks the margin, floored at 0: margin 35 and
                // dy 4 give 31.
                if (accumulatedDy > 0) {
                    if (notificationBar.getVisibility() == View.VISIBLE) {
                        notificationBar.setVisibility(View.GONE);
                    }
                    // 减小上边距
                    layoutParams.topMargin -= accumulatedDy;
                    layoutParams.topMargin = Math.max(0, layoutParams.topMargin);
                    lastScr = dy;
                } else if (accumulatedDy < 0) {
                    if (notificationBar.getVisibility() == View.GONE) {
                        notificationBar.setVisibility(View.VISIBLE);
                    }
                    // 增大上边距
                    layoutParams.topMargin -= accumulatedDy; // 注意：这里是减去accumulatedDy
                    layoutParams.topMargin = Math.min(DpUtil.dp2px(35), layoutParams.topMargin);
                    lastScr = dy;
                }
                refreshLayout.setLayoutParams(layoutParams);
                // 重置累积值和最后滚动方向
                accumulatedDy = 0;
                lastScr = dy;
            }
        });
        mXRecyclerViewView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View itemView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, itemView, parent, state);
                // A negative position (a view not bound to an adapter item) gets no side insets.
                int position = parent.getChildAdapterPosition(itemView);
                if (position < 0) {
                    outRect.left = DpUtil.dp2px(0);
                    outRect.right = DpUtil.dp2px(0);
                    return;
                }
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                // Full-width rows get no side insets; half-width rows find their column by adding
                // the span sizes of every earlier item. With rows [full, live, live], position 1
                // sums to 2 (even, left column: 8 dp outside, 3 dp inside) and position 2 sums to
                // 3 (odd, right column, mirrored).
                if (gridLayoutManager.getSpanSizeLookup().getSpanSize(position) == 2) {
                    outRect.left = DpUtil.dp2px(0);
                    outRect.right = DpUtil.dp2px(0);
                } else {
                    int spanIndex = 0;
                    for (int i = 0; i < position; i++) {
                        spanIndex += lookup.getSpanSize(i);
                    }
                    if (spanIndex % 2 == 0) {
                        outRect.left = DpUtil.dp2px(8);
                        outRect.right = DpUtil.dp2px(3);
                    } else {
                        outRect.left = DpUtil.dp2px(3);
                        outRect.right = DpUtil.dp2px(8);
                    }
                }
            }
        });
        mXRecyclerViewView.setAdapter(mAdapter);
        mXRecyclerViewView.setHasFixedSize(true);
        //设置下载更多监听
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // 执行加载更多操作,当onScorll到底部的时候回调到这里 发起请求
                mPage++;
                loadHot(mPage);
            }

            @Override
            public void onRefreshing() {
                // The single | evaluates both flags; for booleans the result is the same as with
                // ||.
                if ((!loadedAd | !loadedGameList)) {
                    initData();
                } else {
                    // With all rows in place, a refresh reloads base info, then config, and only
                    // then page 1, so newly fetched ad settings apply to the reload.
                    HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                        @Override
                        public void callback(UserBean bean) {
                            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                                @Override
                                public void callback(ConfigBean bean) {
                                    mPage = 1;
                                    loadHot(mPage);
                                }
                            });
                        }
                    });

                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // 创建GridLayoutManager，并设置为两列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // 设置SpanSizeLookup来自定义某些条目的宽度
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 0 || mDataList == null || mDataList.isEmpty() || position >= mDataList.size()) {
                    return 2; // 默认为整行
                }
                try {
                    HomeLiveDataBean firstItem = mDataList.get(position);
                    if (firstItem == null) {
                        return 2;
                    }
                    if (firstItem.getType() == HomeLiveDataBean.Type.TypeTitle ||
                            firstItem.getType() == HomeLiveDataBean.Type.TypeBanner ||
                            firstItem.getType() == HomeLiveDataBean.Type.TypeSystemMsg ||
                            firstItem.getType() == HomeLiveDataBean.Type.TypeGame ||
                            firstItem.getType() == HomeLiveDataBean.Type.TypeCountry ||
                            firstItem.getType() == HomeLiveDataBean.Type.TypeBannerSmall) {
                        return 2; // 特殊条目占据整行
                    } else {
                        return 1; // 其他条目占据半行
                    }
                } catch (Exception e) {

                }
                return 2;
            }
        });
        mXRecyclerViewView.setLayoutManager(gridLayoutManager);

        // 注册广播接收器
        BroadcastManager.getInstance(mContext).addAction(LiveEndViewHolder.LiveEndNotification, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String tempuid = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(tempuid)) {
                    try {
                        if (mDataList == null || mDataList.isEmpty()) {
                            return;
                        }
                        // 遍历数据列表，找到与广播中的 UID 对应的数据项
                        for (int i = mDataList.size() - 1; i >= 0; i--) {
                            HomeLiveDataBean temp = mDataList.get(i);
                            if (temp.getType() == HomeLiveDataBean.Type.TypeLive && temp.getLive() != null && tempuid.equals(temp.getLive().getUid())) {
                                // 找到要移除的项，从列表中移除
                                mDataList.remove(i);
                                break;
                            }
                        }
                        // Renumbers after the removal, walking from the end, so pos here counts up
                        // from the bottom row (the last live row gets 0) while posFortransition
                        // becomes the row's list index.
                        int posLive = 0;
                        for (int i = mDataList.size() - 1; i >= 0; i--) {
                            HomeLiveDataBean temp = mDataList.get(i);
                            if (temp.getLive() != null) {
                                temp.getLive().setPos(posLive);
                                posLive++;
                                temp.getLive().setPosFortransition(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The cached "liveHome" list is updated the same way: the matching uid is
                        // removed and pos is reset to each entry's index from 0 before the list is
                        // stored again.
                        List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
                        if (liveBeans == null || liveBeans.isEmpty()) {
                            return;
                        }
                        for (int i = liveBeans.size() - 1; i >= 0; i--) {
                            LiveBean temp = liveBeans.get(i);
                            if (tempuid.equals(temp.getUid())) {
                                liveBeans.remove(i);
                                break;
                            }
                        }
                        for (int i = liveBeans.size() - 1; i >= 0; i--) {
                            liveBeans.get(i).setPos(i);
                        }
                        LiveStorge.getInstance().put("liveHome", liveBeans);
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }

    /**
     * Loads a page with no scroll target; the empty uid makes the scroll step after the response
     * do nothing.
     */
    private void loadHot(int page) {
        loadHot(page, "");
    }

    // 加载热门直播数据
    private void loadHot(int page, String uid) {
        List<AdConfigBean> configs = AppConfig.getInstance().getAdAllConfig("game");
        boolean isPullAdFail =  configs == null || configs != null && configs.size() <= 0;//游戏的栏位
        if (isOpened) {
            if (isPullAdFail) {
            }
        }
        // A first-page request drops the cached room list and re-enables load-more before the
        // request goes out.
        if (mPage == 1) {
            LiveStorge.getInstance().remove("liveHome");
            refreshLayout.setEnableNoMoreData(false);
        }
        HomeLiveDataBean temp = dataCountrys;
        // Sends the selected region's country code, or "" when no region row or selection exists.
        HttpUtil.getHot(page, temp != null && temp.getCountryDataBeansSelected() != null ? temp.getCountryDataBeansSelected().getCountryCode() : "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 means info[0] is a JSON object with live_current_region,
                // live_support_regions and list. The server's region replaces the selection both
                // here and on CountryFilterActivity, and the cast below needs the holder to live
                // inside MainActivity.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    CountryDataBean currentRegion = JSON.parseObject(obj.getString("live_current_region"), CountryDataBean.class);
                    CountryFilterActivity.setSelectedLiveRegion(currentRegion);
                    if (dataCountrys != null) {
                        dataCountrys.setCountryDataBeansSelected(currentRegion);
                    }
                    List<CountryDataBean> mSupportRegions = JSON.parseArray(obj.getString("live_support_regions"), CountryDataBean.class);

                    if (mSupportRegions != null && dataCountrys != null) {
                        dataCountrys.setCountryDataBeans(new ArrayList<>(mSupportRegions));
                    }
                    if (mContext != null && dataCountrys != null) {
                        ((MainActivity) mContext).updateCountryFilter(dataCountrys.getCountryDataBeans(), dataCountrys.getCountryDataBeansSelected());
                    }
                    // Without a "list" key the whole info[0] is parsed as a one-element array,
                    // that is, as a single room.
                    String listJson = obj.getString("list");
                    List<LiveBean> list = null;
                    if (listJson != null) {
                        list = JSON.parseArray(listJson, LiveBean.class);
                    } else {
                        list = JSON.parseArray("[" + info[0] + "]", LiveBean.class);
                    }
                    if (list.size() > 0) {
                        // A first-page response clears the image map, the cached rooms, the rows
                        // and the seen-uid list, so every set of pos values starts over.
                        if (MainHomeLiveViewHolder.this.mPage == 1) {
                            liveImageViews.clear();
                            LiveStorge.getInstance().remove("liveHome");
                            mDataList.clear();
                            LiveStorge.getInstance().getLiveUids().clear();
                        }
                        // posLive continues from the cache size, so numbering runs across pages:
                        // after 20 rooms on page 1, the first new room on page 2 gets pos 20. Uids
                        // already seen are skipped, which removes repeats both within and across
                        // pages.
                        List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
                        if (liveBeans == null) {
                            liveBeans = new ArrayList<>();
                            LiveStorge.getInstance().put("liveHome", liveBeans);
                        }
                        int posLive = liveBeans.size();
                        ArrayList<String> upids = LiveStorge.getInstance().getLiveUids();
                        for (LiveBean liveBean : list) {
                            if (!upids.contains(liveBean.getUid())) {
                                upids.add(liveBean.getUid());
                                liveBean.setPos(posLive);
                                posLive++;
                                liveBean.setPage(page);
                                String log = String.format("主播：%s  页数:%s  位置：%s", liveBean.getUserNiceName(), liveBean.getPage(), liveBean.getPos());
                                HomeLiveDataBean newDataBean = new HomeLiveDataBean();
                                newDataBean.setType(HomeLiveDataBean.Type.TypeLive);
                                newDataBean.setLive(liveBean);
                                mDataList.add(newDataBean);
                                liveBeans.add(liveBean);
                            }
                        }
                        // bannerIndex counts the rows inserted so far, so each offset counts live
                        // rows: the main banner goes after 8 rooms, the game row after 12, the
                        // country row after 20 and the small banners after 30 and 42. The strict >
                        // means at least one room must follow; with exactly 8 rooms no banner is
                        // added.
                        int bannerIndex = 0;
                        if (MainHomeLiveViewHolder.this.mPage == 1) {
                            if (systemNotificationBean != null) {
                                mDataList.add(0, systemNotificationBean);
                                bannerIndex++;
                            }
                            if (mDataList.size() > 8 + bannerIndex && systemMainBannerBean != null) {
                                mDataList.add(8 + bannerIndex, systemMainBannerBean);
                                bannerIndex++;
                            }
                            if (mDataList.size() > 12 + bannerIndex && systemGameBannerBean != null) {
                                mDataList.add(12 + bannerIndex, systemGameBannerBean);
                                bannerIndex++;
                            }
                            if (mDataList.size() > 20) {
                                //添加国家
                                if (dataCountrys != null) {
                                    // With 19 rooms plus the banner and game rows the list has 21
                                    // rows and bannerIndex is 2; 21 < 22 resets the offset to 0,
                                    // and the country row goes in at index 20.
                                    if (mDataList.size() < 20 + bannerIndex) {
                                        bannerIndex = 0;
                                    }
                                    if (mDataList.size() > 20 + bannerIndex) {
                                        mDataList.add(20 + bannerIndex, dataCountrys);
                                        bannerIndex++;
                                    }
                                }
                            }
                        }
                        if (MainHomeLiveViewHolder.this.mPage == 1) {
                            //展示其他广告
                            if (mDataList.size() > (30 + bannerIndex)) {
                                // Small banners come from ad slot 6 after 30 rooms and from slot 7
                                // after 42 rooms, each only when that slot has ads.
                                ArrayList<AdBean> smallBanners = new ArrayList<>(AppConfig.getInstance().getAdListByPos(6));
                                if (smallBanners != null && smallBanners.size() > 0) {
                                    HomeLiveDataBean smallBannerBean = new HomeLiveDataBean();
                                    smallBannerBean.setType(HomeLiveDataBean.Type.TypeBannerSmall);
                                    smallBannerBean.setBannerImages(smallBanners);
                                    mDataList.add(30 + bannerIndex, smallBannerBean);
                                    bannerIndex++;
                                }
                            }
                            if (mDataList.size() > (42 + bannerIndex)) {
                                ArrayList<AdBean> smallBanners = new ArrayList<>(AppConfig.getInstance().getAdListByPos(7));
                                if (smallBanners != null && smallBanners.size() > 0) {
                                    HomeLiveDataBean smallBannerBean = new HomeLiveDataBean();
                                    smallBannerBean.setType(HomeLiveDataBean.Type.TypeBannerSmall);
                                    smallBannerBean.setBannerImages(smallBanners);
                                    mDataList.add(42 + bannerIndex, smallBannerBean);
                                }
                            }
                            refreshLayout.refreshComplete();
                        } else {
                            refreshLayout.refreshComplete();
                        }
                        // After the inserts each live row's posFortransition is its list index: a
                        // room after the main banner at index 9 gets 9.
                        for (int i = 0; i < mDataList.size(); i++) {
                            HomeLiveDataBean temp = mDataList.get(i);
                            if (temp.getType() == HomeLiveDataBean.Type.TypeLive) {
                                temp.getLive().setPosFortransition(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends the spinner; after page 1 it also marks no more data,
                        // which stops further load-more calls.
                        if (mPage == 1) {
                            refreshLayout.refreshComplete();
                        }
                        if (MainHomeLiveViewHolder.this.mPage > 1) {
                            refreshLayout.refreshComplete();
                            refreshLayout.setEnableNoMoreData(true);
                        }
                    }
                } else {
                    // A non-zero code on a later page rolls mPage back so the same page is asked
                    // for again.
                    if (MainHomeLiveViewHolder.this.mPage == 1) {
                        refreshLayout.refreshComplete();
                    } else {
                        MainHomeLiveViewHolder.this.mPage--;
                        refreshLayout.refreshComplete();
                    }
                }
                //如果uid不为空，则滚动到该主播的位置
                if (!TextUtils.isEmpty(uid)) {
                    int position = MainHomeLiveViewHolder.this.findTargetPosition(uid);
                    if (position > 0) {
                        if (position > 10 && position <= 20) {
                            mXRecyclerViewView.smoothScrollToPosition(position);
                        } else {
                            if (position > 20) {
                                mXRecyclerViewView.smoothScrollToPosition(position); // 滚动到目标位置
                            } else {
                                mXRecyclerViewView.smoothScrollToPosition(position); // 滚动到目标位置
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                // On a failed request mPage is rolled back as well, unless it is page 1.
                if (MainHomeLiveViewHolder.this.mPage == 1) {
                    refreshLayout.refreshComplete();
                    if (isOpened) {
                        if (configs != null && configs.size() > 0) {

                        } else {

                        }
                    }
                } else {
                    MainHomeLiveViewHolder.this.mPage--;
                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * 根据 UID 查找目标视频项的位置
     */
    private int findTargetPosition(String uid) {
        // Returns the list index of the first live row whose room uid matches, or -1 for an empty
        // list or no match.
        if (mDataList == null || mDataList.isEmpty()) {
            return -1;
        }

        // 在数据列表中查找具有指定 UID 的项
        HomeLiveDataBean targetDataBean = null;
        for (HomeLiveDataBean dataBean : mDataList) {
            if (dataBean.getType() == HomeLiveDataBean.Type.TypeLive) {
                LiveBean liveBean = dataBean.getLive();
                if (liveBean != null && uid.equals(liveBean.getUid())) {
                    targetDataBean = dataBean;
                    break;
                }
            }
        }

        if (targetDataBean != null) {
            return mDataList.indexOf(targetDataBean);
        } else {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the live-end action added in initView and unregisters the scroll receiver
        // registered in init.
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public void init() {
        // Resets the load flags and starts with an empty list and mPage 0, so the first load goes
        // through initData.
        super.init();
        loadedAd = false;
        loadedGameList = false;
        loadedInitData = false;
        mDataList = new ArrayList();
        mPage = 0;
        initView();
        // The "broadcastingLiveScroll" action carries zhuboid and loadMore. With loadMore set, the
        // next page is loaded and the feed then scrolls to that streamer; otherwise the feed only
        // scrolls when the uid is already listed.
        IntentFilter intentFilter = new IntentFilter("broadcastingLiveScroll");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "broadcastingLiveScroll".equals(intent.getAction())) {
                    String zhuboid = intent.getStringExtra("zhuboid");
                    boolean loadMore = intent.getBooleanExtra("loadMore", false);
                    if (loadMore) {
                        mPage++;
                        loadHot(mPage, zhuboid);
                    } else {
                        if (!TextUtils.isEmpty(zhuboid)) {
                            int position = MainHomeLiveViewHolder.this.findTargetPosition(zhuboid);
                            if (position > 0) {
                                if (position > 10 && position <= 20) {
                                    mXRecyclerViewView.smoothScrollToPosition(position);
                                } else {
                                    if (position > 20) {
                                        mXRecyclerViewView.smoothScrollToPosition(position); // 滚动到目标位置
                                    } else {
                                        mXRecyclerViewView.smoothScrollToPosition(position); // 滚动到目标位置
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // From Android 13 the flag argument exists, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void loadData() {
        // Returns early only after initData has gone through its base-info retry.
        if (loadedInitData) {
            return;
        }
        // A missing game row means initData has not run yet, so this first call builds the rows
        // and requests page 1.
        if (systemGameBannerBean == null) {
            initData();
        }
        // mRefreshView, when set, takes the initData call; otherwise checkDomains runs. isOpened
        // is set after this, so on the first call in the process checkDomains sees false and does
        // nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        } else {
            checkDomains();
        }
        isOpened = true;
    }

    @Override
    public void removeTopView() {
        super.removeTopView();
        // Drops the live-end broadcast action along with the top view.
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

    /**
     * Delivered on the main thread and only while registered through setNeedDispatch(true). It
     * copies the region chosen in CountryFilterActivity, updates MainActivity's filter and reloads
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.FirstEvent messge) {

        if (dataCountrys != null) {
            dataCountrys.setCountryDataBeansSelected(CountryFilterActivity.getSelectedLiveRegion());
        }
        if (mContext != null && dataCountrys != null) {
            ((MainActivity) mContext).updateCountryFilter(dataCountrys.getCountryDataBeans(), dataCountrys.getCountryDataBeansSelected());
        }
        mPage = 1;
        loadHot(mPage);
    }

    public void setNeedDispatch(boolean needDispatch) {
        super.setNeedDispatch(needDispatch);
        if (needDispatch) {
            // Registration is checked first because EventBus rejects registering the same
            // subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (!"MainHomeLiveViewHolder".equals(ActivityUtils.TransitionFromName)) {
                    return;
                }
                if (MainHomeLiveViewHolder.liveImageViews == null) {
                    return;
                }
                SoftReference<View> view = MainHomeLiveViewHolder.liveImageViews.get(ActivityUtils.TransitionFromPositionLiveVideo);
                if (view == null) {
                    return;
                }
                View v = view.get();
                if (v != null) {
                    sharedElements.put("imgTransition", v);
                }
            }
        });
    }

    /**
     * Maps adapter positions to room image views, held softly so the garbage collector can reclaim
     * them. It is static, so every instance shares it, and it is cleared on each page-1 reload.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();
}
