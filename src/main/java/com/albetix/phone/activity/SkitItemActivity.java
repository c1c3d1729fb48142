/*
 * Shows short-drama videos in a vertically paged list, opened from a list screen with a
 * shared-element animation on a cover image. forward() records the tapped cover's size in
 * ScreenUtil, keeps the caller's view holder in a static field and puts the clicked video, list,
 * page, key and category into the intent. main() then finds the views, builds the paged
 * RecyclerView and its adapter in createRecycleViewPage() and sizes the cover. Reaching the bottom
 * either asks the parent SkitViewHolder for its next page and then mirrors its list, or calls
 * loadData(), which fetches search or type results and appends only unseen ids. Lifecycle
 * callbacks pause, resume and release the play view holder of the page currently selected.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SkitRoomPageScrollAdapter;
import com.albetix.phone.bean.SearchResult;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.SkitViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkitItemActivity extends AbsActivity {

    /**
     * Cover image behind the list. It takes the transition name "imgTransition" in main() and
     * shows the selected video's cover on every page change.
     */
    private ImageView ivCover;
    /**
     * Index into listVideo of the selected page. It stays -1 until createRecycleViewPage() finds
     * the clicked video, and falls back to 0 when that video is not found.
     */
    private int mCurrentPosition = -1;
    /**
     * Play view holder of the selected page. It is set in onPageSelected and stays null until a
     * page is first selected, which is why every lifecycle callback checks it first.
     */
    private VideoRoomPlayViewHolder mPlayingPageHolder;
    /**
     * List handed to every adapter built here. The code changes it in place (clear, addAll) and
     * then calls notifyDataSetChanged.
     */
    private List<VideoBean> listVideo;

    public NestRecyclerView mRecyclerView;
    public SkitRoomPageScrollAdapter mRoomScrollAdapter;
    /**
     * Static because forward() runs before this activity exists and an Intent cannot carry a view
     * holder. The load-more paths cast it to SkitViewHolder.
     */
    public static AbsMainChildViewHolder mViewHolder;
    /**
     * Comes from the "videoKey" extra. When it contains "search", loadData() parses the rest as an
     * int search key.
     */
    private String mKey = "";
    // 索引刷新页面
    private int mPageSelf = 1;
    //刷新主页面标志
    private boolean isAbleLoadMore = false;
    /**
     * 单机下记录当前列表类型或者名字
     */
    private String cateStr = "";

    /**
     * The clicked video from the "videoBean" extra. It gives the initial cover and the start
     * index.
     */
    private VideoBean mVideoBean;
    private RecyclerView.OnScrollListener mLoadMoreListener;


    /**
     * Makes the cover full screen width and keeps the aspect ratio that forward() captured. For a
     * 300x400 tapped cover on a 1080 px wide screen, the height is 1080 * 400 / 300 = 1440. The
     * constraints centre the view in its parent, and the negative top margin then lifts it by
     * 90dp.
     */
    private void adjustThumbImageViewSize(ImageView ivCover) {
        //布局为手机大小
        int offsetHeight = ScreenUtil.dip2px(mContext,90.0F);
        int width = ScreenDimenUtil.getInstance().getScreenWdith();
        int height = (int) (width * ((float) ScreenUtil.rectForTrSkitUIHeigh / ScreenUtil.rectForTrSkitUIWidth));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = -offsetHeight;
        ivCover.setLayoutParams(layoutParams);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    /**
     * Debounced through the static lastForwardTime: a second call 300 ms after the first is
     * ignored, because 300 < MIN_INTERVAL (500). The pair array is iterated directly, so it must
     * not be null.
     */
    public static void forward(Context context,VideoBean videoBean,String videoKey, List<VideoBean> listVideo,
                               int pageIndex,String videoName,boolean isLoadMore,
                               AbsMainChildViewHolder mViewHolderMain, @Nullable Pair<View, String>... pair){
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastForwardTime < MIN_INTERVAL) {
            return;
        }
        lastForwardTime = nowTime;
        // Only ImageView elements record their size, so when several are passed, the last
        // ImageView wins.
        for (Pair<View, String> data : pair) {
            View view = data.first;
            if (view instanceof ImageView) {
                ImageView ivCover = (ImageView) view;
                int width = ivCover.getWidth();
                int height = ivCover.getHeight();
                ScreenUtil.rectForTrSkitUIHeigh = height;
                ScreenUtil.rectForTrSkitUIWidth = width;
            }
        }
        mViewHolder = mViewHolderMain;
        Intent intent = new Intent(context, SkitItemActivity.class);
        // 放进单机实体
        intent.putExtra("videoBean", videoBean);
        // 放进 KEY 父key
        intent.putExtra("videoKey", videoKey);
        //  放进 page 对应的page
        intent.putExtra("videoPage", pageIndex);
        //继续传递名称
        intent.putExtra("videoCate", videoName);
        //传递调用刷新方法
        intent.putExtra("VIDEOisAbleLoadMore", isLoadMore);
        // An ArrayList is Serializable, so it takes the first branch. Either way the data lands
        // under the same "videoList" key that createRecycleViewPage() reads.
        if (listVideo instanceof Serializable) {
            intent.putExtra("videoList", (Serializable) listVideo);
        } else if (listVideo instanceof Parcelable) {
            intent.putParcelableArrayListExtra("videoList", new ArrayList<>(listVideo));
        }
        // These 20 ms transitions go to the calling activity's window, not to this one. This
        // activity sets its own 220 ms ChangeBounds in onCreate.
        TransitionSet transitionSet = new TransitionSet();
        Transition changeBound = new ChangeBounds();
        Transition changeTransform = new ChangeTransform();
        Transition changeImageTransform = new ChangeImageTransform();
        changeBound.setDuration(20);
        changeTransform.setDuration(20);
        changeImageTransform.setDuration(20);
        transitionSet.addTransition(changeBound)
                .addTransition(changeTransform)
                .addTransition(changeImageTransform);
        // The context must be an AbsActivity, or this cast throws ClassCastException before the
        // activity can start.
        Activity activity = (AbsActivity) context;
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair);
        ContextCompat.startActivity(context, intent, options.toBundle());
        activity.getWindow().setSharedElementEnterTransition(transitionSet);
        activity.getWindow().setSharedElementExitTransition(transitionSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    private static final long MIN_INTERVAL = 500;
    /**
     * Static, so the debounce applies across all callers and all instances.
     */
    private static long lastForwardTime;
    /**
     * Hides the navigation bar again whenever the system reports it visible, that is, whenever the
     * HIDE_NAVIGATION bit is clear.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }
        }
    };

    /**
     * Needs mRecyclerView and ivCover already found, which main() does before calling it. It reads
     * all extras, picks the start index, then installs the adapter and the bottom-reached
     * listener.
     */
    public void createRecycleViewPage(){
        Intent intent = getIntent();
        mKey = intent.getStringExtra("videoKey");
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);
        // Vertical paging is allowed only while the static scorllable flag is true. main() sets it
        // to false before this runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // The "videoBean" extra must be present, because its cover is read on the next line.
        mVideoBean = (VideoBean) intent.getParcelableExtra("videoBean");
        ImgLoader.displayMediaImg(mVideoBean.getCover(), ivCover);
        // When the extra is absent, the parcelable read returns null, and the null check below
        // then builds a one-item list from the clicked video.
        if (getIntent().hasExtra("videoList")) {
            listVideo = (List<VideoBean>) getIntent().getSerializableExtra("videoList");
        } else {
            listVideo = getIntent().getParcelableArrayListExtra("videoList");
        }
        // 当前加载的页码
        mPageSelf = intent.getIntExtra("videoPage", 0);
        // 获取是否刷新父页面
        isAbleLoadMore = intent.getBooleanExtra("VIDEOisAbleLoadMore", false);
        cateStr = intent.getStringExtra("videoCate");
        if (listVideo == null) {
            listVideo = new ArrayList<>();
            listVideo.add(mVideoBean);
        }
        // Matches by id and skips items whose id is null. For ids [a, b, c] with b clicked,
        // mCurrentPosition becomes 1.
        for (int i = 0; i < listVideo.size(); i++) {
            if (listVideo.get(i).getId() != null  && listVideo.get(i).getId().equals(mVideoBean.getId())) {
                mCurrentPosition = i;
                break;
            }
        }
        if (mCurrentPosition == -1){
            mCurrentPosition = 0;
        }
        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
        // onPageOutWindow cancels HTTP requests under the given tag. onPageSelected stores the
        // holder and position, publishes the position in ActivityUtils, starts playback, swaps the
        // cover and scrolls the parent SkitViewHolder list to match.
        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String videoKey) {
                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
            }

            @Override
            public void onPageSelected(VideoBean liveBean, ViewGroup parent, boolean isFirstPage, int Position,VideoRoomPlayViewHolder videoRoomPlayViewHolder) {
                mPlayingPageHolder = videoRoomPlayViewHolder;
                ActivityUtils.TransitionFromPositionSkitVideo = Position;
                mCurrentPosition = Position;
                if(mPlayingPageHolder != null){
                    addLifeCycleListener(videoRoomPlayViewHolder.getLifeCycleListener());
                    mPlayingPageHolder.play();
                }
                ImgLoader.displayMediaImg(liveBean.getCover(), ivCover);
                if(mViewHolder instanceof SkitViewHolder){
                    ((SkitViewHolder)mViewHolder).scrollToPosition(mCurrentPosition);
                }
            }
        });
        // recyclerview加载器
        mRecyclerView.setAdapter(mRoomScrollAdapter);
        // Runs on every onScrolled while the list cannot move further down, and bumps a page
        // counter each time. The parent path returns early, so mPageSelf stays unchanged whenever
        // the parent does the loading.
        mRecyclerView.addOnScrollListener(mLoadMoreListener = new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 触发直播刷新条件
                if (!recyclerView.canScrollVertically(1))  {
                    if(mViewHolder != null && isAbleLoadMore){
                        ((SkitViewHolder)mViewHolder).mPage++;
                        loadDataFromParent(((SkitViewHolder)mViewHolder).mPage, cateStr);
                        return;
                    }
                    mPageSelf++;
                    // Guards the lookup, so a position past the list end never reaches loadData.
                    if(listVideo != null && listVideo.size() > 0 && mCurrentPosition < listVideo.size()){
                        loadData(mPageSelf, "", listVideo.get(mCurrentPosition));
                    }
                }
            }
        });

    }


    /**
     * Delegates paging to the parent SkitViewHolder. When it returns, the parent list scrolls to
     * the current position, and 200 ms later listVideo is replaced with the parent's full list and
     * the adapter refreshed, so this page mirrors the parent's list.
     */
    private void loadDataFromParent(int Page,String type){
        ((SkitViewHolder)mViewHolder).loadDataRefreshSub(Page, type, mCurrentPosition, new SkitViewHolder.RefreshParentView(){
            @Override
            public void onSub(List<VideoBean> videoBeanList) {
                ((SkitViewHolder)mViewHolder).scrollToPosition(mCurrentPosition);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listVideo.clear();
                        listVideo.addAll(videoBeanList);
                        mRoomScrollAdapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        });
    }

    /**
     * Keeps the first item for each id and preserves order: [a, b, a, c] gives [a, b, c]. A
     * HashSet accepts null, so only the first item with a null id stays.
     */
    private List<VideoBean> removeDuplicateVideos(List<VideoBean> videoBeans) {
        Set<String> idSet = new HashSet<>();
        List<VideoBean> uniqueVideos = new ArrayList<>();

        for (VideoBean video : videoBeans) {
            if (!idSet.contains(video.getId())) {
                uniqueVideos.add(video);
                idSet.add(video.getId());
            }
        }
        return uniqueVideos;
    }
    //去重，并排除已在videoList中的视频
    private List<VideoBean> removeDuplicateVideos(List<VideoBean> videoBeans,List<VideoBean> videoList) {
        Set<String> idSet = new HashSet<>();
        // 遍历videoList并将每个VideoBean的id加入集合
        for (VideoBean video : videoList) {
            idSet.add(video.getId());
        }
        List<VideoBean> uniqueVideos = new ArrayList<>();

        // 遍历videoBeans并检查id是否重复
        for (VideoBean video : videoBeans) {
            if (!idSet.contains(video.getId())) {
                uniqueVideos.add(video);
                idSet.add(video.getId());
            }
        }
        return uniqueVideos;
    }


    /**
     * Static, so every instance and the layout manager's override share one value. main() clears
     * it and nothing in this class sets it back.
     */
    public static boolean scorllable = true;
    @Override
    public void main() {
        scorllable = false;
        ivCover = findViewById(R.id.ivCover);
        mRecyclerView = findViewById(R.id.recyclerView);
        ivCover.setTransitionName("imgTransition");
        createRecycleViewPage();
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
            mRecyclerView.setVisibility(View.VISIBLE);

            }
        },100);
        adjustThumbImageViewSize(ivCover);


    }

    /**
     * Hides the list so only the cover takes part in the return transition, and makes the window
     * background transparent. It calls finishAfterTransition instead of super, so the activity
     * closes after the shared-element animation.
     */
    public void onBackPressed(){
        //隐藏部分组件
        mRecyclerView.setVisibility(View.INVISIBLE);
        // White with alpha 0 is fully transparent, so the screen behind shows through during the
        // exit.
        ColorDrawable backgroundColor = new ColorDrawable();
        backgroundColor.setColor(getResources().getColor(R.color.white));
        backgroundColor.setAlpha(0);
        getWindow().setBackgroundDrawable(backgroundColor);
        finishAfterTransition();
    }

    /**
     * Sets a 220 ms ChangeBounds for both entering and leaving this activity's shared elements.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  设置共享元素过渡动画
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(220);
        getWindow().setSharedElementEnterTransition(changeBounds);
        getWindow().setSharedElementExitTransition(changeBounds);
    }


    @Override
    public void onDestroy() {
        if(mPlayingPageHolder != null){
            mPlayingPageHolder.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPlayingPageHolder != null){
            mPlayingPageHolder.pausePlay();
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
        if(mPlayingPageHolder != null){
            mPlayingPageHolder.resumePlay();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        VideoPayRemindDialog.isFullScreen = false;
        if(mPlayingPageHolder != null){
            mPlayingPageHolder.resumePlay();
        }
    }


    /**
     * Keys containing "search" go to the search API. Any other key uses the type list, where page
     * 1 rebuilds the list and adapter and later pages append. currentBean is read only on page 1
     * of the type branch.
     */
    public void loadData(int page , String type, VideoBean currentBean) {
        // 先查找是否为搜索页面
        if (mKey.contains("search")){
            // For mKey "search3", the key is 3. A non-numeric remainder makes parseInt throw
            // NumberFormatException.
            int key = Integer.parseInt(mKey.replace("search", ""));
            HttpUtil.searchMedia(key,cateStr,page,new HttpCallback(){
                @Override
                public void onError() {
                    super.onError();
                    mPageSelf--;
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code != 0) {
                        mPageSelf--;
                        return;
                    }
                    // Only skitList from info[0] is used. Each entry is cast to SearchSkitBean and
                    // converted, and entries whose conversion returns null are dropped.
                    SearchResult sr = new Gson().fromJson(info[0], new TypeToken<SearchResult>() {}.getType());
                    ArrayList<MultiItemEntity> listData = new ArrayList<>();
                    if (sr.skitList != null && !sr.skitList.isEmpty()) {
                        listData.addAll(sr.skitList);
                    }
                    List <VideoBean> videoBeans = new ArrayList<>();
                    for (MultiItemEntity itemEntity : listData) {
                        VideoBean videoBean = ListUtils.toSkitVideoBean((SearchSkitBean) itemEntity);
                        if (videoBean != null){
                            videoBeans.add(videoBean);
                        }
                    }
                    // An empty result changes nothing and sends no broadcast.
                    if(videoBeans.size() <= 0){
                        return;
                    }
                    // Appends only ids not already in listVideo, so repeated pages cannot
                    // duplicate pages.
                    listVideo.addAll(removeDuplicateVideos(videoBeans,listVideo));
                    // The adapter normally exists from createRecycleViewPage(). The else branch
                    // builds a fresh adapter, listener and scroll listener as a fallback.
                    if(mRoomScrollAdapter != null){
                        mRoomScrollAdapter.notifyDataSetChanged();
                    }
                    else{
                        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
                        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
                            @Override
                            public void onPageOutWindow(String videoKey) {
                                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
                            }

                            @Override
                            public void onPageSelected(VideoBean liveBean, ViewGroup parent, boolean isFirstPage, int Position, VideoRoomPlayViewHolder videoRoomPlayViewHolder) {
                                mPlayingPageHolder = videoRoomPlayViewHolder;
                                mCurrentPosition = Position;
                                if(mPlayingPageHolder != null){
                                    addLifeCycleListener(videoRoomPlayViewHolder.getLifeCycleListener());
                                    mPlayingPageHolder.play();
                                }
                                if(mViewHolder instanceof SkitViewHolder){
                                    ((SkitViewHolder)mViewHolder).scrollToPosition(mCurrentPosition);
                                }
                            }
                        });
                        // recyclerview加载器
                        mRecyclerView.setAdapter(mRoomScrollAdapter);
                        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                // 触发直播刷新条件
                                if (!recyclerView.canScrollVertically(1) && videoBeans.size() > 0)  {
                                    if(mViewHolder != null && isAbleLoadMore){
                                        ((SkitViewHolder)mViewHolder).mPage++;
                                        loadDataFromParent(((SkitViewHolder)mViewHolder).mPage, cateStr);
                                        return;
                                    }
                                    mPageSelf++;
                                    loadData(mPageSelf, "", null);
                                }
                            }
                        });
                        mRoomScrollAdapter.notifyDataSetChanged();
                    }
                    // For pages after the first, sends the search result as JSON under the action
                    // "Search_" plus the key, for example "Search_3".
                    if (page > 1){
                        BroadcastManager.getInstance(mContext).sendBroadcast("Search_" + key, JSON.toJSONString(sr));
                    }
                }

            });
            return;
        }
        //按类型获取短剧列表
        HttpUtil.getSkitListByType(2, page, type,new HttpCallback(){
            @Override
            public void onError() {
                super.onError();
                mPageSelf--;
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mPageSelf--;
                }
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<VideoBean> list = JSON.parseArray(obj.getString("list"), VideoBean.class);
                    // 设置页面，判断在第几页
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setLayoutType(2);
                        list.get(i).setPage(page);
                        list.get(i).setLocateType(2);
                        // 设置当前 position
                        if(page == 1){
                            try {
                                //如果是第一页的，从单机下直接定位
                                if (!list.get(i).getId().equals(currentBean.getId())) {
                                    continue;
                                } else {
                                    mCurrentPosition = i;
                                }
                            }catch (Exception e){
                                //初次进入可能为空
                            }
                        }
                    }
                    // Page 1 replaces the whole list with its deduplicated items and builds a new
                    // adapter, and its load-more listener replaces the earlier one.
                    if(page == 1){
                        //只要查的为1，那么直接把之前的清空了
                        //为了去重
                        listVideo.clear();
                        listVideo.addAll(removeDuplicateVideos(list));
                        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
                        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
                            @Override
                            public void onPageOutWindow(String videoKey) {
                                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
                            }

                            @Override
                            public void onPageSelected(VideoBean liveBean, ViewGroup parent, boolean isFirstPage, int Position,VideoRoomPlayViewHolder videoRoomPlayViewHolder) {
                                mPlayingPageHolder = videoRoomPlayViewHolder;
                                mCurrentPosition = Position;
                                if(mPlayingPageHolder != null){
                                    addLifeCycleListener(videoRoomPlayViewHolder.getLifeCycleListener());
                                    mPlayingPageHolder.play();
                                }
                                if(mViewHolder instanceof SkitViewHolder){
                                    ((SkitViewHolder)mViewHolder).scrollToPosition(mCurrentPosition);
                                }
                            }
                        });
                        // recyclerview加载器
                        mRecyclerView.setAdapter(mRoomScrollAdapter);
                        if (mLoadMoreListener != null) {
                            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
                        }
                        mRecyclerView.addOnScrollListener(mLoadMoreListener = new RecyclerView.OnScrollListener(){
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                // 触发直播刷新条件
                                if (!recyclerView.canScrollVertically(1) && list.size() > 0)  {
                                    if(mViewHolder != null && isAbleLoadMore){
                                        ((SkitViewHolder)mViewHolder).mPage++;
                                        loadDataFromParent(((SkitViewHolder)mViewHolder).mPage, cateStr);
                                        return;
                                    }
                                    mPageSelf++;
                                    loadData(mPageSelf, "",null);
                                }
                            }
                        });
                    }else{
                        // Later pages append only ids not already present, then refresh the
                        // existing adapter.
                        listVideo.addAll(removeDuplicateVideos(list,listVideo));
                        mRoomScrollAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }
    /**
     * Immersive sticky mode hides the navigation bar until the user swipes. The layout flags let
     * the content draw behind the system bars at a stable size.
     */
    private void hidenNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}
