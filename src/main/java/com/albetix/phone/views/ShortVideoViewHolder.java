/*
 * Shows one tab of a vertically paged short-video feed: a RecyclerView with a PagerSnapHelper
 * shows one item per screen, fed by a ShortVideoRoomScrollAdapter over listVideo. Pages come from
 * one of three HTTP endpoints, chosen by the tab's tag type. Pull-to-refresh restarts at page 1,
 * and reaching the last item asks for the next page. dealData parses the JSON strings, drops
 * duplicates and appends them. The isUploading flag keeps requests from overlapping; the request
 * callbacks clear it, and so does a 5-second timer. On the hot tab, a MainVideoEvent from EventBus
 * jumps to a given video; if that video is missing, the event's list is put at the front and the
 * adapter is rebuilt. processArguments supplies tab and mKey, and init finds the views and builds
 * the list that the loading code uses.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.adapter.ShortVideoRoomScrollAdapter;
import com.albetix.phone.bean.MainVideoEvent;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.ShortVideoStorge;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频列表, 按标签类型分页查询列表
 */
public class ShortVideoViewHolder extends AbsMainChildViewHolder {
    /**
     * Static, so all instances share it: the layout manager's canScrollVertically returns it on
     * every check, and setting it false stops vertical paging in every feed.
     */
    public static boolean scorllable = true;
    private String TAG = "ShortVideoViewHolder";
    /**
     * Key into ShortVideoStorge; createRecycleViewPage uses it to start from a stored list when
     * there is one.
     */
    private String mKey;
    /**
     * The last page index that onPageSelected accepted; comes first from args[2] and is set to -1
     * after a page-one refresh.
     */
    private int mPosition;
    private ViewPagerIndicator mIndicator;
    private boolean isFirstShowVideo;
    private TopNavTab tab;
    /**
     * Page number starting at 1; the scroll listener raises it before a request, and failed
     * requests lower it again while it is above 1.
     */
    private int mPage = 1;

    private boolean isUploading;//防止频繁刷新,多次请求接口
    /**
     * The list handed to each adapter this class creates; dealData and the event handler change it
     * and then notify the adapter.
     */
    public List<VideoBean> listVideo;

    public ShortVideoRoomScrollAdapter mRoomScrollAdapter;

    public RecyclerView rvList;
    private TextView tvEmpty;
    public SmartRefreshLayout refreshLayout;
    private boolean mIsReverseScroll = false;

    private ConstraintLayout contentLayout;

    public ShortVideoViewHolder(Context context, ViewGroup parentView, TopNavTab tab, String key, int position, ViewPagerIndicator viewPagerIndicator) {
        super(context, parentView, tab, key, position, viewPagerIndicator);
    }

    /**
     * Every message on this main-looper handler calls clearCache. dealData queues one 5 seconds
     * ahead and playVideo removes all pending ones, so the clear only happens if no playback
     * starts in that time.
     */
    private Handler clearCacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            clearCache();
        }
    };

    //接口获取的列表数据,解析
    private void dealData(String[] info) {

        // Read before the page-one clear, so the jump to the top only happens when a list that
        // already had items is refreshed.
        boolean hadItems = listVideo.size() > 0;
        tvEmpty.setVisibility(View.GONE);

        // The set starts with the current entries so that repeats across pages are dropped, by
        // VideoBean equality; e.g. list [A,B] and page 2 returning [B,C,C] appends only C.
        Set<VideoBean> set = new HashSet<VideoBean>();
        if (!listVideo.isEmpty()) {
            set = new HashSet<>(listVideo);
        }

        List<VideoBean> dataMain = new ArrayList<>();

        // Page one replaces everything: the set is emptied too, so none of the new items count as
        // duplicates of the old list, and the adapter's caches are cleared.
        if (mPage == 1) {
            listVideo.clear();
            set.clear();
            clearCacheAll();
        }

        for (int i = 0; i < info.length; i++) {
            VideoBean bean = JSON.parseObject(info[i], VideoBean.class);
            // Null parse results are skipped, and set.add returns false for repeats inside the
            // same response as well.
            if (bean != null && set.add(bean)) {
                dataMain.add(bean);
            }
        }
        listVideo.addAll(dataMain);//视频列表添加获取的数据

        mRoomScrollAdapter.notifyDataSetChanged();


        // mPosition goes to -1 so that the next onPageSelected for position 0 is not taken for the
        // page already selected and ignored.
        if (mPage == 1 && hadItems) {//刷新第一页时回到第一条
            mPosition = -1;
            rvList.scrollToPosition(0);
            mRoomScrollAdapter.setScorllPage(0);
        }

        refreshLayout.finishRefresh(true);

        if (info.length > 0) {
            contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }
        // Schedules the delayed cache clear; a playVideo call within 5 seconds cancels it.
        clearCacheHandler.sendEmptyMessageDelayed(0, 5000);

    }

    private void setLifecycleOwner() {
    }

    public void clearCache() {
        mRoomScrollAdapter.clearCache();
    }

    public void clearCacheAll() {
        mRoomScrollAdapter.clearCacheAll();
    }

    //创建recycleView,设置滑动监听
    public void createRecycleViewPage() {

        //初始化RecyclerView
        rvList.setHasFixedSize(true);
        // Anonymous subclass, so the static flag is read each time scrolling is attempted, not
        // once at setup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }

        };
        rvList.setLayoutManager(layoutManager);
        //初始化RecyclerView
        listVideo = new ArrayList<>();

        // When storage holds a list for mKey, listVideo becomes the list that get returned, so the
        // adapter and dealData work on that object instead of a new one.
        if (ShortVideoStorge.getInstance().get(mKey) != null) {
            listVideo = ShortVideoStorge.getInstance().get(mKey);
        }

        // PagerSnapHelper makes each fling settle on exactly one full item.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvList);

        mRoomScrollAdapter = new ShortVideoRoomScrollAdapter(mContext, rvList, listVideo, 0, 1);

        isFirstShowVideo = true;

        mRoomScrollAdapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String uid) {

            }

            @Override
            public void onPageSelected(VideoBean bean, ViewGroup itemView, boolean hasVideo, int position, VideoRoomPlayViewHolder videoRoomPlayViewHolder) {

                // Repeat callbacks for the page already selected are ignored; a new page plays
                // only while this tab is shown.
                if (mPosition == position) {
                    return;
                }
                mPosition = position;
                if (mShowed) {
                    playVideo();
                }
            }

        });

        rvList.setAdapter(mRoomScrollAdapter);

        //滑动监听， 到底部时加载下一页
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last item is reached. From then on each
                // onScrolled call advances mPage and requests again, unless a request is still
                // running.
                boolean scrollNextPage = !recyclerView.canScrollVertically(1);
                if (scrollNextPage && !isUploading) {
                    mPage++;
                    loadData();
                }
                mIsReverseScroll = (dy < 0);
            }
        });

        // Sets up the refresh header: a translating spinner style with a fixed inset and height in
        // pixels.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ClassicsHeader header = (ClassicsHeader) findViewById(R.id.header);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setHeaderInsetStart(150);
        refreshLayout.setHeaderHeightPx(50);
        // Pull-to-refresh goes to page 1 through loadData, which does not check isUploading,
        // unlike onRefresh.
        refreshLayout.setOnRefreshListener((RefreshLayout layout) -> {
            mPage = 1;
            loadData();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_short_video_play;
    }


    //注册事件, 初始化控件和列表
    @Override
    public void init() {

        super.init();
        // Registers only once, so that events are not delivered twice when init runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPage = 1;

        //注册生命周期监听
        ((AbsActivity) mContext).addLifeCycleListener(getLifeCycleListener());

        rvList = (RecyclerView) findViewById(R.id.rvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);

        contentLayout = (ConstraintLayout) findViewById(R.id.layout);
        // Only the like and follow tabs set their own empty text; other tag types keep the text
        // from the layout.
        switch (tab.getTag_type()) {
            case "shortVideo_like":
                tvEmpty.setText(WordUtil.getString(R.string.like_empty));
                break;
            case "shortVideo_follow":
                tvEmpty.setText(WordUtil.getString(R.string.follow_empty));
                break;
        }

        //创建RecycleView
        createRecycleViewPage();
        setLifecycleOwner();

    }

    //请求当前页面数据, 设置当前正在刷新
    @Override
    public void loadData() {
        // Requests from scrolling or pull-to-refresh come through here and turn autoplay off;
        // isUploading is set without checking it.
        isAutoPlay = false;
        isUploading = true;
        loadDatas();
    }

    public boolean isAutoPlay = false;

    public void onRefresh() {
        // Ignored while a request is running; otherwise it reloads page 1 with autoplay on.
        if (isUploading) {
            return;
        }
        isUploading = true;
        mPage = 1;
        isAutoPlay = true;
        loadDatas();
    }

    //请求服务器视频列表, 刷新recycleView
    public void loadDatas() {
        // Picks the endpoint by tag type; other tag types send no request but still schedule the
        // reset timer below.
        switch (tab.getTag_type()) {
            case "shortVideo_hot":
                HttpUtil.getHotVideos(mPage, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Undoes the page step so the next scroll to the bottom asks for the same
                        // page again; e.g. page 3 fails, mPage drops to 2, and the next scroll
                        // raises it to 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        isUploading = false;
                        WaitDialog.dismiss();
                        refreshLayout.finishRefresh(false);
                        if (listVideo != null) {
                            listVideo.size();
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The flag is cleared before the data is handled; playback starts only
                        // when isAutoPlay is set and the response had items.
                        isUploading = false;
                        if (code == 0) {
                            // An empty successful page changes nothing and leaves mPage raised, so
                            // the next scroll to the bottom asks for the page after it.
                            if (info != null && info.length > 0) {
                                dealData(info);
                                refreshLayout.finishRefresh(true);

                                if (isAutoPlay) {
                                    playVideo();
                                }
                            }
                        } else if (mPage > 1) {
                            mPage--;
                        }
                        refreshLayout.finishRefresh(true);
                        WaitDialog.dismiss();
                    }
                });
                break;
            case "shortVideo_follow":
                HttpUtil.getFollowedVideos(mPage, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        if (mPage > 1) {
                            mPage--;
                        }
                        refreshLayout.finishRefresh(false);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Unlike the hot tab, follow and like responses never start playback here,
                        // whatever isAutoPlay says.
                        if (code == 0) {
                            if (info != null && info.length > 0) {
                                dealData(info);
                            }
                        } else if (mPage > 1) {
                            mPage--;
                        }
                        refreshLayout.finishRefresh(true);

                        isUploading = false;
                        WaitDialog.dismiss();
                    }
                });
                break;
            case "shortVideo_like":
                // The current user id is sent, or an empty string when AppConfig has none.
                HttpUtil.getLikedVideos(AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "", mPage, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        if (mPage > 1) {
                            mPage--;
                        }
                        refreshLayout.finishRefresh(false);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            if (info != null && info.length > 0) {
                                dealData(info);
                            }
                        } else if (mPage > 1) {
                            mPage--;
                        }
                        refreshLayout.finishRefresh(true);
                        isUploading = false;
                        WaitDialog.dismiss();
                    }
                });
                break;
        }
        // Clears the flag 5 seconds after every call whatever happens, so a callback that never
        // arrives cannot block loading; it can also clear the flag while a slow request is still
        // running.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                isUploading = false;
            }
        }, 5000);
    }

    /**
     * Lets a caller choose autoplay; like loadData, it sets isUploading without checking it.
     */
    public void loadDatas(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        isUploading = true;
        loadDatas();
    }

    //直接从滑动集合中Scroll到相应位置播放

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainTabCurrentItem(MainVideoEvent event) {

        // Only the hot tab reacts to these events.
        if (!tab.getTag_type().equals("shortVideo_hot")) {
            return;
        }

        {
            // The event must carry a bean of class "short_video" with an id; otherwise it is
            // ignored.
            if (event.getBean() == null || !event.getBean().getClassName().equals("short_video") || event.getBean().getId() == null) {
                return;
            }

            // Set before jumping so the selection callbacks will play the target.
            mShowed = true;
            //已经在播放这个视频
            if (mRoomScrollAdapter != null && mRoomScrollAdapter.mList != null && mRoomScrollAdapter.getCurrentIndex() >= 0 && mRoomScrollAdapter.mList.size() > mRoomScrollAdapter.getCurrentIndex() && mRoomScrollAdapter.mList.get(mRoomScrollAdapter.getCurrentIndex()).getId() != null && mRoomScrollAdapter.mList.get(mRoomScrollAdapter.getCurrentIndex()).getId().equals(event.getBean().getId())) {
                return;
            }
            mRoomScrollAdapter.pauseVideo();
            mRoomScrollAdapter.pauseVideo();
            //在列表中寻找
            for (int i = 0; i < listVideo.size(); i++) {
                if (listVideo.get(i).getId() != null && listVideo.get(i).getId().equals(event.getBean().getId())) {
                    if (mRoomScrollAdapter.getCurrentIndex() == i) {
                        mRoomScrollAdapter.setScorllPage(i);
                        mRoomScrollAdapter.resumVideo();
                    } else {
                        mRoomScrollAdapter.isAutoScroll = true;
                        rvList.scrollToPosition(i);
                        mRoomScrollAdapter.setScorllPage(i);
                    }
                    return;
                }
            }
        }
        //当前列表中没有这个视频,需要添加后再播放
        //在主线程中操作集合
        rvList.post(
                () -> {
                    List<VideoMainRecommendBean> dataMain = event.getList();
                    // Walks backward and inserts at index 0, which keeps the event list's order at
                    // the front; e.g. list [X,Y] with event [A,B] becomes [B,X,Y] and then
                    // [A,B,X,Y]. Items already present, by equality, are skipped.
                    for (int i = dataMain.size() - 1; i >= 0; i--) {
                        VideoBean videoBean = ListUtils.toVideoBean(dataMain.get(i));
                        if (!listVideo.contains(videoBean)) {
                            listVideo.add(0, videoBean);
                        }
                    }
                    mRoomScrollAdapter.notifyDataSetChanged();
                    if (event.getBean() == null) {
                        return;
                    }
                    VideoBean bean = ListUtils.toVideoBean(event.getBean());
                    // Found by equality after the conversion; this is -1 if the event's bean
                    // matches no entry.
                    int position = listVideo.indexOf(bean);

                    //重建adapter更新recycleView集合, 未重新获取接口数据
                    rvList.post(new Runnable() {
                        @Override
                        public void run() {
                            mRoomScrollAdapter.clearCacheAll();
                            rvList.setAdapter(null);
                            mRoomScrollAdapter = null;
                            mRoomScrollAdapter = new ShortVideoRoomScrollAdapter(mContext, rvList, listVideo, position, 1);
                            mRoomScrollAdapter.mFirstLoad = false;
                            mRoomScrollAdapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
                                @Override
                                public void onPageOutWindow(String uid) {
                                }
                                // mPosition mCurrentIndex不同, 需要滑动的页面为当前播放的
                                @Override
                                public void onPageSelected(VideoBean bean, ViewGroup itemView, boolean hasVideo, int position, VideoRoomPlayViewHolder videoRoomPlayViewHolder) {
                                    // This listener has no same-position check, so every selection
                                    // it gets records the position and plays while shown.
                                    mPosition = position;
                                    if (mShowed) {
                                        playVideo();
                                    }
                                }
                            });
                            rvList.setAdapter(mRoomScrollAdapter);
                            // If the new adapter is not already at the target, position 0 with no
                            // current index is selected directly; any other position is scrolled
                            // to first and then selected.
                            if (mRoomScrollAdapter.getCurrentIndex() != position ) {
                                if (position == 0 && mRoomScrollAdapter.getCurrentIndex() == -1) {
                                    mRoomScrollAdapter.setScorllPage(position);
                                } else {
                                    mRoomScrollAdapter.isAutoScroll = true;
                                    rvList.scrollToPosition(position);
                                    mRoomScrollAdapter.setScorllPage(position);
                                }
                            } else {
                                mRoomScrollAdapter.setScorllPage(position);
                            }
                        }
                    });
                }
        );
    }

    //恢复播放
    public void resumVideo() {
        // Resumes only when the adapter exists and has items.
        if (mRoomScrollAdapter != null && mRoomScrollAdapter.getItemCount() > 0) {
            mRoomScrollAdapter.resumVideo();
        }
    }

    public void pauseVideo() {
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pauseVideo();
        }
    }

    public void playVideo() {
        // Starting playback cancels any queued cache clear from dealData.
        clearCacheHandler.removeCallbacksAndMessages(null);
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.playVideo();
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.pauseVideo();
        }
        // Pauses playback and unregisters this instance from EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRoomScrollAdapter != null) {
            // Page-change playback is paused with the host and resumed in onResume.
            mRoomScrollAdapter.pausePageChangePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRoomScrollAdapter != null) {
            mRoomScrollAdapter.resumePageChangePlay();
        }
    }


    @Override
    public void processArguments(Object... args) {
        // Expected argument order: 0 the tab, 1 the storage key, 2 the starting position as an
        // Integer (it is unboxed, so it cannot be null), and 3 an optional indicator.
        tab = (TopNavTab) args[0];
        mKey = (String) args[1];
        if (args[3] != null)
            mIndicator = (ViewPagerIndicator) args[3];
        mPosition = (int) args[2];
        super.processArguments(args);
    }


    //列表为空时加载数据
    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Loads when shown with an empty adapter list, or whenever listVideo is null or empty,
        // whether shown or not. If a request is already running, only the wait dialog is shown;
        // the request callbacks dismiss it.
        if ((showed && mRoomScrollAdapter != null && mRoomScrollAdapter.mList != null && mRoomScrollAdapter.mList.size() <= 0) || listVideo == null || listVideo.isEmpty()) {
            if (!isUploading) {
                isAutoPlay = true;
                loadDatas();
            } else {
                if (isUploading) {
                    WaitDialog.show("");
                }
            }
        }
    }
}
