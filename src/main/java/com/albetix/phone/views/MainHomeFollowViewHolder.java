/*
 * Builds the home follow tab as a four-column grid: a title row, the followed rooms (or a no-data
 * row), a second title, then hot rooms. initData clears the three lists and seeds mTempDataList
 * with the first title. It then gets the follow list from the LiveStorge cache or
 * HttpUtil.getFollow, and loadPageFollow appends follow rows and calls initLive. initLive adds the
 * hot title and reaches loadPage either straight from the cache or through loadHot. On page 1,
 * loadPage copies the temp rows into mDataList and appends unseen live rows. A broadcast receiver
 * drops rooms whose live has ended, and the static liveImageViews map plus ActivityUtils fields
 * drive the shared-element exit transition.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.HomeFollowAdapter;
import com.albetix.phone.bean.HomeFollowDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.WordUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFollowViewHolder extends AbsMainChildTopViewHolder {
    private static final String TAG="MainHomeFollowViewHolder";
    private SmoothRefreshLayout refreshLayout;

    private RecyclerView mXRecyclerViewView;
    private HomeFollowAdapter mAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * The rows the adapter shows; the same instance is handed to HomeFollowAdapter, so it is only
     * cleared and refilled in place.
     */
    private ArrayList<HomeFollowDataBean> mDataList;
    /**
     * Rows built before hot data arrives: first title, follow rows or a no-data row, and the hot
     * title; loadPage copies them into mDataList on page 1.
     */
    private ArrayList<HomeFollowDataBean> mTempDataList;
    /**
     * Follow beans from the last follow load; on hot page 1 they are stored under "liveFollow"
     * ahead of the hot rooms.
     */
    private List<LiveBean> mTempFollowDataList;
    /**
     * Hot page counter; initLive resets it to 0 and pre-increments it, so the first request is
     * page 1, which loadPage and loadHot treat as a reset.
     */
    private int mPage;

    /**
     * Soft references to item views keyed by position; passed to the adapter and read by the exit
     * transition callback, so a collected view just skips the shared element.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();
    /**
     * 是否加载了 我的关注 模块
     */
    private boolean loadedFollow = false;

    public MainHomeFollowViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_live2;
    }

    @Override
    public void init() {
        super.init();
        mDataList = new ArrayList<>();
        mTempDataList = new ArrayList<>();
        mTempFollowDataList = new ArrayList<>();
        mPage = 0;
        initView();
    }

    @Override
    public void loadData() {
        // initData adds a title row to mTempDataList before any request, so later calls skip the
        // reload once a build has started.
        if (mTempDataList == null || mTempDataList.size() < 1) {
            initData(true);
        }

    }

    /**
     * With cache true, the follow and hot sections reuse raw responses kept in LiveStorge's map;
     * false (pull to refresh) requests both again.
     */
    private void initData(boolean cache) {
        mDataList.clear();
        mTempDataList.clear();
        mTempFollowDataList.clear();

        HomeFollowDataBean followDataBean = new HomeFollowDataBean();
        followDataBean.setType(HomeFollowDataBean.Type.TypeTitle);
        followDataBean.setTitle(WordUtil.getString(R.string.follow_my_follow));
        mTempDataList.add(followDataBean);

        // The cached follow response is replayed with code 0, and cache=true is carried on so the
        // hot section also comes from the cache.
        if (cache && LiveStorge.getInstance().getMMapInfo().containsKey("liveFollowSelf")) {
            String[] followSelfDatas = (String[]) LiveStorge.getInstance().getMMapInfo().get("liveFollowSelf");
            loadPageFollow(0, "", followSelfDatas, true);
        } else {
            HttpUtil.getFollow(1, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] datas) {
                    // Replaces the cached raw follow response so the next cached build sees this
                    // result.
                    LiveStorge.getInstance().remove("liveFollowSelf");
                    LiveStorge.getInstance().setMMapInfo("liveFollowSelf", datas);
                    loadPageFollow(code, msg, datas, false);
                }

                @Override
                public void onError() {
                    super.onError();
                    // On a follow failure the hot section still loads from the network, leaving
                    // the follow section as just its title.
                    initLive(false);
                }


            });

        }
        // Registered on every initData call; the "result" extra carries the uid of the room whose
        // live has ended.
        BroadcastManager.getInstance(mContext).addAction(LiveEndViewHolder.LiveEndNotification, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String uid = intent.getStringExtra("result");
                if (TextUtils.isEmpty(uid)) return;
                try {
                    if (mDataList == null || mDataList.isEmpty()) return;
                    // Scans from the end and removes only the first live or follow row with that
                    // uid.
                    for (int i = mDataList.size() - 1; i >= 0; i--) {
                        HomeFollowDataBean temp = mDataList.get(i);
                        if ((temp.getType() == HomeFollowDataBean.Type.TypeLive || temp.getType() == HomeFollowDataBean.Type.TypeFollow) && temp.getLive() != null && uid.equals(temp.getLive().getUid())) {
                            mDataList.remove(i);
                            break;
                        }
                    }
                    // Renumbers from the bottom: pos counts up from the last row, while
                    // posFortransition gets the row's index, because i was already decremented.
                    // With rows [title, A, B], B gets pos 0 and index 2, and A gets pos 1 and
                    // index 1.
                    int i = mDataList.size() - 1, pos = 0;
                    //刷新pos
                    while (i >= 0) {
                        HomeFollowDataBean temp = mDataList.get(i--);
                        if (temp.getLive() != null) {
                            temp.getLive().setPos(pos++);
                            temp.getLive().setPosFortransition(i + 1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    //缓存
                    List<LiveBean> liveFollow = LiveStorge.getInstance().get("liveFollow");
                    if (liveFollow != null && !liveFollow.isEmpty()) {
                        for (int j = liveFollow.size() - 1; j >= 0; j--) {
                            LiveBean itemBean = liveFollow.get(j);
                            if (uid.equals(itemBean.getUid())) {
                                liveFollow.remove(j);
                                break;
                            }
                        }
                        for (int j = liveFollow.size() - 1; j >= 0; j--) {
                            liveFollow.get(j).setPos(j);
                        }
                        LiveStorge.getInstance().put("liveFollow", liveFollow);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Appends the hot title after the follow rows and restarts paging, so the first hot page is
     * always 1.
     */
    private void initLive(boolean cache) {
        HomeFollowDataBean hotDataBean = new HomeFollowDataBean();
        hotDataBean.setType(HomeFollowDataBean.Type.TypeTitle);
        hotDataBean.setTitle(WordUtil.getString(R.string.MainHomeFollowViewHolder_live_hot_recommend));
        mTempDataList.add(hotDataBean);
        mPage = 0;
        // The cached raw hot response goes straight to loadPage with code 0, with no request.
        if (cache && LiveStorge.getInstance().getMMapInfo().containsKey("liveFollow")) {
            loadPage(++mPage, 0, (String[]) LiveStorge.getInstance().getMMapInfo().get("liveFollow"));
        } else {
            loadHot(++mPage);
        }
    }


    private void initView() {
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        mXRecyclerViewView = (RecyclerView) findViewById(R.id.mainRecyclerView);
        mAdapter = new HomeFollowAdapter(mDataList, mContext, liveImageViews);
        // Clicks carry the bean, its adapter position and the view pair for the transition.
        mAdapter.setOnItemClickListener((bean, position, imageView) -> {
            onLiveClicked(bean, position, imageView);
        });
        mXRecyclerViewView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards the vertical scroll delta to the host; the cast requires the context to
                // be a MainActivity.
                if (mContext != null)
                    ((MainActivity) mContext).onScrolled(dy);
            }
        });
        mXRecyclerViewView.setAdapter(mAdapter);
        // Load-more stays enabled, but its footer is hidden and it is not performed; onLoadingMore
        // only ends the refresh state.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.getFooterView().getView().setVisibility(View.GONE);
        refreshLayout.setDisablePerformLoadMore(true);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                initData(false);

            }

            @Override
            public void onLoadingMore() {
               refreshLayout.refreshComplete();

            }
        });
        // Four columns: title rows and unknown types fill a whole row, while follow and live rows
        // take 2 spans each, so two cards fit per row. An out-of-range position falls back to 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 0 || mDataList == null || position >= mDataList.size()) {
                    return 1;
                }
                HomeFollowDataBean homeFollowDataBean = mDataList.get(position);
                if (homeFollowDataBean.getType() == HomeFollowDataBean.Type.TypeTitle) {
                    return 4;
                } else if (homeFollowDataBean.getType() == HomeFollowDataBean.Type.TypeFollow || homeFollowDataBean.getType() == HomeFollowDataBean.Type.TypeLive) {
                    return 2;
                }
                return 4;
            }
        });
        mXRecyclerViewView.setLayoutManager(layoutManager);

    }

    /**
     * The position and TAG are stored before the callback is registered, so onMapSharedElements
     * can check the transition started here and look up the view; the bean's pos indexes the
     * "liveFollow" list passed on.
     */
    private void onLiveClicked(LiveBean liveBean, int position, Pair imageView) {
        ActivityUtils.TransitionFromPositionLiveVideo=position;
        ActivityUtils.TransitionFromName=TAG;
        setExitSharedElementCallback();
        watchLive(liveBean, "liveFollow", liveBean.getPos(), imageView);
    }


    /**
     * When nothing is shown yet, the temp rows appear at once, so the titles and follow rows do
     * not wait for hot data.
     */
    private void loadHot(int p) {
        if (mDataList == null || mDataList.size() == 0) {
            mDataList.clear();
            mDataList.addAll(mTempDataList);
            mAdapter.notifyDataSetChanged();
        }
        // A page-1 request drops the stored hot list; loadPage rebuilds it.
        if (mPage == 1) {
            LiveStorge.getInstance().remove("liveFollow");
        }

        // The region comes from CountryFilterActivity; on failure only the refresh indicator
        // stops.
        HttpUtil.getHot(p, CountryFilterActivity.getBetterRegion(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] datas) {
                MainHomeFollowViewHolder.this.loadPage(p, code, datas);
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.refreshComplete();

            }
        });
    }


    /**
     * A code of 0 is the only accepted result. Any other value just ends the refresh.
     */
    private void loadPage(int p, int code, String[] datas) {
        // Serializes page merges so concurrent appends to mDataList and the stored lists do not
        // interleave.
        synchronized (this) {
            if (code == 0) {
                // The first element holds the payload; without a "list" key it is treated as one
                // room object and wrapped into a one-element array.
                JSONObject obj = JSON.parseObject(datas[0]);
                String list = obj.getString("list");
                List<LiveBean> liveBeanList = null;
                if (list != null) {
                    liveBeanList = JSON.parseArray(list, LiveBean.class);
                } else {
                    liveBeanList = JSON.parseArray("[" + datas[0] + "]", LiveBean.class);
                }

                if (liveBeanList.size() > 0) {
                    liveBeanList = ListUtils.removeDuplicationBySet(liveBeanList);
                    // Page 1 resets everything: the view map, shown rows, the cached raw response,
                    // the stored list (now the follow beans) and the set of seen uids.
                    if (mPage == 1) {
                        liveImageViews.clear();

                        mDataList.clear();
                        LiveStorge.getInstance().remove("liveFollow");
                        LiveStorge.getInstance().setMMapInfo("liveFollow", datas);
                        mDataList.addAll(mTempDataList);
                        LiveStorge.getInstance().put("liveFollow", mTempFollowDataList);
                        LiveStorge.getInstance().getFollowUids().clear();

                    }
                    List<LiveBean> liveBeans;
                    if ((liveBeans = LiveStorge.getInstance().get("liveFollow")) == null) {
                        liveBeans = new ArrayList<>();
                        LiveStorge.getInstance().put("liveFollow", liveBeans);
                    }
                    // New rooms continue numbering after the stored list; with three follow beans
                    // stored, the first hot room gets pos 3.
                    int pos = liveBeans.size();
                    List<String> followUids = LiveStorge.getInstance().getFollowUids();

                    for (LiveBean liveBean : liveBeanList) {
                        // Uids already seen since page 1 are skipped, so a room is listed once
                        // even if it appears again in the response.
                        if (followUids.contains(liveBean.getUid())) {
                            continue;
                        }
                        followUids.add(liveBean.getUid());
                        liveBean.setPos(pos++);
                        liveBean.setPage(p);
                        String tag = String.format("主播：%s  页数:%s  位置：%s", liveBean.getUserNiceName(), liveBean.getPage(), liveBean.getPos());
                        HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                        homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeLive);
                        homeFollowDataBean.setLive(liveBean);

                        mDataList.add(homeFollowDataBean);
                        liveBeans.add(liveBean);
                    }
                    // posFortransition becomes each live row's adapter index; after a title, two
                    // follow rows and the hot title, the first live row gets 4.
                    for (int pos1 = 0; pos1 < mDataList.size(); pos1++) {
                        HomeFollowDataBean homeFollowDataBean = mDataList.get(pos1);
                        if (homeFollowDataBean.getType() == HomeFollowDataBean.Type.TypeLive) {
                            homeFollowDataBean.getLive().setPosFortransition(pos1);
                        }
                    }
                    refreshLayout.refreshComplete();
                    mAdapter.notifyDataSetChanged();

                } else {
                    refreshLayout.refreshComplete();
                }

            } else {
                refreshLayout.refreshComplete();
            }
        }
    }

    /**
     * A null or empty datas adds neither follow rows nor a no-data row and goes straight to the
     * hot section. Follow beans are numbered 0.. and marked page 1.
     */
    private void loadPageFollow(int code, String msg, String[] datas, boolean cache) {
        if (datas != null && datas.length > 0) {
            JSONObject obj = JSON.parseObject(datas[0]);
            String list = obj.getString("list");
            List<LiveBean> liveBeanList = JSON.parseArray(list, LiveBean.class);
            liveBeanList = ListUtils.removeDuplicationBySet(liveBeanList);
            if (liveBeanList != null && liveBeanList.size() > 0) {
                int pos = 0;

                for (LiveBean liveBean : liveBeanList) {
                    liveBean.setPos(pos++);
                    liveBean.setPage(1);
                    HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                    homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeFollow);
                    homeFollowDataBean.setFollow(liveBean);

                    //缓存
                    mTempDataList.add(homeFollowDataBean);
                }
                mTempFollowDataList = liveBeanList;
                loadedFollow = true;
            } else {
                HomeFollowDataBean homeFollowDataBean = new HomeFollowDataBean();
                homeFollowDataBean.setType(HomeFollowDataBean.Type.TypeNoData);
                mTempDataList.add(homeFollowDataBean);
            }

        }
        // Runs on every path, so the hot section always follows the follow section and uses the
        // same cache choice.
        initLive(cache);
    }

    @Override
    public void setNeedDispatch(boolean needDispatch) {
        super.setNeedDispatch(needDispatch);
        if (needDispatch) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.CacheEvent e) {
        if (e.getMessgae().equals("LIVE_FOLLOW")) {
            initData(true);
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mContext).destroy(LiveEndViewHolder.LiveEndNotification);
    }
    /**
     * Maps "imgTransition" to the clicked card's view only when the last transition came from this
     * holder and the soft reference is still alive; otherwise the shared elements stay unchanged.
     */
    private void setExitSharedElementCallback(){

        ((AbsActivity)mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if(!TAG.equals(ActivityUtils.TransitionFromName)){
                    return;
                }

                if (liveImageViews == null) {
                    return;
                }
                SoftReference<View> weakRawReference = liveImageViews.get(ActivityUtils.TransitionFromPositionLiveVideo);
                if (weakRawReference == null) return;
                View view = weakRawReference.get();
                if (view == null) return;
                sharedElements.put("imgTransition", view);

            }
        });
    }
}
