/*
 * Shows a full-screen vertical pager of short videos over a host container. The static forward
 * method drops rapid taps, packs the chosen video, list and paging state into an Intent's extras,
 * builds the holder, and slides a copy of the tapped image to the centre before revealing it. init
 * reads those extras back in createRecycleViewPage to build the adapter and a load-more listener.
 * That listener fetches further pages either through the parent SkitViewHolder or through
 * loadData. Several static fields (animation flag, scroll switch, parent holder) are shared
 * between calls and with MainActivity. onExit shrinks a cover copy onto a target image before the
 * holder is destroyed.
 */
package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.adapter.SkitRoomPageScrollAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkitPlayViewHolder extends AbsMainViewHolder {
    private VideoBean mVideoBean;
    public Intent intent;
    private  ImageView ivCover ;
    public NestRecyclerView mRecyclerView;
    /**
     * Index of the page being played. -1 means not yet located, and createRecycleViewPage falls
     * back to 0 when the opening video isn't in the list.
     */
    private int mCurrentPosition = -1;
    private String mKey = "";
    /**
     * Page counter for loadData's own requests. It is incremented before each bottom-of-list fetch
     * and decremented again when the request fails or returns a non-zero code.
     */
    private int mPageSelf = 1;
    private VideoRoomPlayViewHolder mPlayingPageHolder;
    /**
     * Parent list holder saved by forward. When it is a SkitViewHolder, page changes scroll it in
     * step and load-more is delegated to it.
     */
    public static   AbsMainChildViewHolder mViewHolder;
    public SkitRoomPageScrollAdapter mRoomScrollAdapter;
    private  boolean isAbleLoadMore = false;
    private  String  cateStr= "";
    /**
     * Time of the last forward call, compared against MIN_INTERVAL (800 ms) to drop rapid repeated
     * taps.
     */
    public static long lastForwardTime = 0;
    public static final long MIN_INTERVAL = 800;
    /**
     * Shared with CopyViewRemover: set when a forward transition starts and cleared only when it
     * finishes or is skipped, so forward refuses to start a second one meanwhile.
     */
    public static  volatile boolean isAnimationing = false; // 是否正在执行动画

    /**
     * Backing list handed to the adapter; later loads clear or append to this same object before
     * calling notifyDataSetChanged.
     */
    private List<VideoBean> listVideo;
    /**
     * Kept so the page-one reload in loadData can remove this listener before adding its
     * replacement, leaving a single load-more listener on the list.
     */
    private RecyclerView.OnScrollListener mLoadMoreListener;
    private DefaultLifecycleObserver mLifecycleObserver;
    /**
     * Sizes the cover to the full screen width, with a height taken from the ScreenUtil
     * height-to-width ratio. The ratio is cast to float so the division isn't truncated; for
     * example a 4/3 ratio on a 1080 px screen gives 1440 px.
     */
    private void adjustThumbImageViewSize(ImageView ivThumb){
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        int   ctHeigh = (int)(screenWidth * ((float) ScreenUtil.rectForTrSkitUIHeigh/ScreenUtil.rectForTrSkitUIWidth));
        ConstraintLayout.LayoutParams   params =   new ConstraintLayout.LayoutParams(
                screenWidth,
                ctHeigh);
        // 设置 ConstraintLayout 的布局参数
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID; // 顶部与父容器对齐
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID; // 底部与父容器对齐
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID; // 起始边与父容器对齐
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID; // 结束边与父容器对齐
        // With both top and bottom constrained to the parent, the cover is vertically centred;
        // this negative margin pulls it up by 90 dp.
        params.topMargin = -ScreenUtil.dip2px(mContext,90);
        // 应用布局参数
        ivThumb.setLayoutParams(params);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }
    public SkitPlayViewHolder(Context context, ViewGroup parentView, Intent intent) {
        super(context, parentView, intent);
    }

    public static  SkitPlayViewHolder.OnSkitPlayExitListener onSkitPlayExitListener;


    /**
     * Static switch read by the layout manager's canScrollVertically on every scroll check. init
     * sets it false, so swiping between pages stays off until it is set true again.
     */
    public static boolean scorllable = true; //控制 recycleview 上下滑动
    /**
     * Entry point that opens the player over parentView. pairs[0].first, if given, is the tapped
     * view the opening transition starts from.
     */
    public static void forward(Context context, ViewGroup parentView, VideoBean videoBean, String key, List<VideoBean> list, int page, String cateStr, boolean isAbleLoadMore,
                               AbsMainChildViewHolder viewHolder,@Nullable Pair<View, String>... pairs){
        long currentTime = System.currentTimeMillis();
        // Taps within 800 ms of the previous one are dropped, but the timestamp is still
        // refreshed, so taps arriving under 800 ms apart keep being ignored.
        if (currentTime - lastForwardTime < MIN_INTERVAL) {
            // 两次点击间隔小于最小间隔，忽略此次点击
            lastForwardTime = currentTime;
            return;
        }
        lastForwardTime = currentTime;

        // Any views already in the container, such as an earlier player, are removed before the
        // new one is added.
        if (  parentView.getChildCount()!=0){
            parentView.removeAllViews();
        }

        // Only one transition runs at a time. The flag is claimed here and released by
        // CopyViewRemover or by the no-animation branches below.
        if (isAnimationing ){
            return;
        }else{
            isAnimationing = true ;
        }

        // The side button group is hidden while the player is open; onDestroy makes it visible
        // again.
        if (context instanceof MainActivity) {
            ((MainActivity) context).mLeftBtnGroupView.setVisibility(View.GONE);
        }

        mViewHolder = viewHolder;
        // The Intent is not started here. It only carries extras whose keys createRecycleViewPage
        // reads back, so the key names in both places must stay in step.
        Intent intent = new Intent(context, SkitPlayViewHolder.class);
        intent.putExtra("videoBean", videoBean);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        intent.putExtra("videoCate", cateStr);
        intent.putExtra("VIDEOisAbleLoadMore", isAbleLoadMore);
        // A Serializable list goes in whole under videoList; otherwise a Parcelable list is copied
        // into an ArrayList.
        if (list instanceof Serializable) {
            intent.putExtra("videoList", (Serializable) list);
        } else if (list instanceof Parcelable) {
            intent.putParcelableArrayListExtra("videoList", new ArrayList<>(list));
        }
        SkitPlayViewHolder playViewHolder = new SkitPlayViewHolder(context, parentView, intent);
        // Registered globally so onExit can reach and destroy the current player.
        MainActivity.skitPlayViewHolder = playViewHolder;
        View contentView = playViewHolder.getContentView();
        // Kept invisible until the transition ends, so the copy image is what moves into place
        // first.
        contentView.setVisibility(View.INVISIBLE);
        parentView.addView(contentView);

        // Only the first pair is used, and its string half is ignored.
        if (pairs != null && pairs.length > 0) {
            // 获取转场动画需要的参数
            View view = pairs[0].first;
            if (view != null) {
                    // 获取父布局的位置和尺寸
                    int[] parentLocation = new int[2];
                    parentView.getLocationOnScreen(parentLocation);
                    int parentWidth = parentView.getWidth();
                    int parentHeight = parentView.getHeight();

                    // 获取View的位置和尺寸
                    int[] viewLocation = new int[2];
                    view.getLocationOnScreen(viewLocation);
                    int viewWidth = view.getWidth();
                    int viewHeight = view.getHeight();

                    // 计算View相对于父布局的中心位置
                    float centerX = viewLocation[0] - parentLocation[0] + (float) viewWidth / 2;
                    // Together with centerX, this is the tapped view's centre in the parent's
                    // coordinates. For example, a 300x400 view whose top-left is at 100,200 inside
                    // the parent has its centre at 250,400.
                    float centerY = viewLocation[1] - parentLocation[1] + (float) viewHeight / 2;

                    // 计算父布局的中心位置
                    float parentCenterX = (float) parentWidth / 2;
                    float parentCenterY = (float) parentHeight / 2;

                    // 创建一个 ImageView 作为动画的副本
                    ImageView copyView = new ImageView(context);
                    // The copy starts exactly over the tapped view and borrows its drawable when
                    // it is an ImageView; any other view yields an empty copy.
                    if (view instanceof ImageView) {
                        copyView.setImageDrawable(((ImageView) view).getDrawable());
                    }
                    copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    copyView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
                    copyView.setX(centerX - (float) viewWidth / 2);
                    copyView.setY(centerY - (float) viewHeight / 2);
                    parentView.addView(copyView);

                    // 创建移动到父布局中心的动画
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(copyView, "x", copyView.getX(), parentCenterX - (float) viewWidth / 2);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(copyView, "y", copyView.getY(), parentCenterY - (float) viewHeight / 2);

                    // 创建动画集合
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Moves the copy's x and y so its centre meets the parent's. With a 1080x1920
                    // parent and the 300x400 view above, x goes from 100 to 390 and y from 200 to
                    // 760 in 50 ms.
                    animatorSet.playTogether(translationX, translationY);
                    animatorSet.setDuration(50); // 动画执行时间为50毫秒
                    // When the move ends, the player is shown. Removing the copy and releasing
                    // isAnimationing is then queued on the parent through CopyViewRemover rather
                    // than done inside the listener.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            contentView.setVisibility(View.VISIBLE);
                            // 移除动画副本并结束动画状态
                            parentView.post(new CopyViewRemover(parentView, copyView));
                        }
                    });

                    // 启动动画
                    animatorSet.start();

                } else {
                    // With no source view, the player is revealed at once and the flag released,
                    // since nothing else would clear it and every later forward call would return
                    // early.
                    contentView.setVisibility(View.VISIBLE);
                    isAnimationing = false;
                }
            }
        else {
            // Same immediate reveal and flag release when no pairs were passed.
            contentView.setVisibility(View.VISIBLE);
            isAnimationing = false;
        }
    }

    /**
     * Keeps the first item for each id in the original order; for example ids a,b,a,c give a,b,c.
     * A null id counts as one id in the HashSet.
     */
    private   List<VideoBean>  removeDuplicateVideos(List<VideoBean> videoList) {
        Set<String> seenIds = new HashSet<>();
        List<VideoBean> uniqueVideos = new ArrayList<>();

        for (VideoBean video : videoList) {
            if (!seenIds.contains(video.getId())) {
                uniqueVideos.add(video);
                seenIds.add(video.getId());
            }
        }
        return uniqueVideos; // 返回去重后的VideoBean列表
    }
    /**
     * Keeps items of videoList whose id is absent from targetList and not already kept. For
     * example, target a,b with list b,c,c,d gives c,d. Used when appending later pages.
     */
    private  List<VideoBean>  removeDuplicateVideos(List<VideoBean> videoList, List<VideoBean> targetList) {
        // 创建一个 Set 来存储目标列表中的 ID
        Set<String> idsInTargetList = new HashSet<>();
        for (VideoBean videoBean : targetList) {
            idsInTargetList.add(videoBean.getId());
        }

        // 准备一个结果列表
        List<VideoBean> uniqueVideos = new ArrayList<>();

        // 遍历视频列表，只添加那些ID不在目标列表中的视频
        Set<String> seenIds = new HashSet<>();  // 用于追踪已经添加的视频ID
        for (VideoBean video : videoList) {
            if (!idsInTargetList.contains(video.getId()) && !seenIds.contains(video.getId())) {
                uniqueVideos.add(video);
                seenIds.add(video.getId()); // 将新添加的视频ID加入到集合中
            }
        }
        return uniqueVideos;
    }
    /**
     * Builds the pager from the Intent extras. It needs intent, mRecyclerView and ivCover already
     * set, which init arranges before calling it.
     */
    public  void createRecycleViewPage(){
        //Step 2 初始化视图中的各个组件
        mKey = intent.getStringExtra("videoKey");
        mRecyclerView.setHasFixedSize(true);
        // The anonymous manager reads the static scorllable flag on each check, so vertical paging
        // can be switched off for every instance at once.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        });

        //获取Intent传递过来的videoBean
        mVideoBean = intent.getParcelableExtra("videoBean");
        ImgLoader.displayMediaImg(mVideoBean.getCover(), ivCover);

        // Any videoList extra is read as Serializable, matching what forward stores for
        // Serializable lists.
        if (getIntent().hasExtra("videoList")) {
            listVideo = (List<VideoBean>) getIntent().getSerializableExtra("videoList");
        } else {
            listVideo = getIntent().getParcelableArrayListExtra("videoList");
        }
        mPageSelf = intent.getIntExtra("videoPage", 0);
        isAbleLoadMore = intent.getBooleanExtra("VIDEOisAbleLoadMore", false);
        cateStr = intent.getStringExtra("videoCate");

        //如果listVideo为空，则将mVideoBean添加到listVideo中
        if (listVideo == null) {
            // With no list, the opening video alone forms the pager.
            listVideo = new ArrayList<>();
            listVideo.add(mVideoBean);
        }
        //在一组列表中，找到与mVideoBean的ID相同的元素的位置，并将其位置赋值给mCurrentPosition
        for (int i = 0; i < listVideo.size(); i++) {
            // Finds the first entry whose id equals the opening video's, skipping null ids; for
            // example ids x,y,z with the opening video y give position 1.
            if (listVideo.get(i).getId() != null) {
                if (listVideo.get(i).getId().equals(mVideoBean.getId())) {
                    mCurrentPosition = i;
                    break;
                }
            }
        }
        //如果mCurrentPosition为-1，则将mCurrentPosition赋值为0
        if (mCurrentPosition == -1) {
            mCurrentPosition = 0;
        }
        // The adapter starts at mCurrentPosition, so the tapped video is the first page shown.
        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext, mRecyclerView, listVideo, mCurrentPosition);
        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String key) {
                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
            }
            // On each selected page: record it as playing, hook its player to the activity
            // lifecycle and start it, swap the cover image, and scroll the parent list to the same
            // index.
            @Override
            public void onPageSelected(VideoBean videoBean, ViewGroup viewGroupParent, boolean initPlayer, int position, VideoRoomPlayViewHolder viewHolder) {

                //滚动列表初始化之落地过渡参数赋值
                mPlayingPageHolder = viewHolder;
                ActivityUtils.TransitionFromPositionSkitVideo = position;
                mCurrentPosition = position;

                //填充 mPlayingPageHolder 并添加生命周期监听
                if (viewHolder != null ) {
                    ((AbsActivity) mContext).addLifeCycleListener(mPlayingPageHolder.getLifeCycleListener());
                    mPlayingPageHolder.play();
                }

                ImgLoader.displayMediaImg(videoBean.getCover(), ivCover);

                if (mViewHolder != null && mViewHolder instanceof SkitViewHolder) {
                    ((SkitViewHolder) mViewHolder).scrollToPosition(mCurrentPosition);
                }

            }
        });
        mRecyclerView.setAdapter(mRoomScrollAdapter);
        // Fires while scrolling whenever the list can't move further down. With a parent holder
        // and isAbleLoadMore set, paging goes through the parent's mPage; otherwise it goes
        // through mPageSelf and loadData.
        mRecyclerView.addOnScrollListener(mLoadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                //到底时，加载下一页数据
                if (!recyclerView.canScrollVertically(1)) {
                    // The parent's page counter is pre-incremented, so the request asks for the
                    // page after the last one the parent loaded.
                    if (mViewHolder != null && isAbleLoadMore) {
                        // +1 当滚动到最底加载就为第几页数据
                        loadDataFromParent( ++((SkitViewHolder)mViewHolder).mPage, cateStr);
                    }else {
                            mPageSelf = mPageSelf + 1;
                            // The bounds check keeps get from failing when the list is empty or
                            // the position is past its end.
                            if (listVideo != null && listVideo.size() > 0 && mCurrentPosition < listVideo.size()) {
                                loadData(mPageSelf, "", listVideo.get(mCurrentPosition));
                            }
                    }
                }
            }
        });
    }

        /**
         * Requests one page of type 2 and merges it. Page 1 replaces the list and rebuilds the
         * adapter and load-more listener; any other page appends only unseen ids. Errors and
         * non-zero codes roll back mPageSelf.
         */
        public void loadData(int page, String key,VideoBean videoBeanIn) {

        HttpUtil.getSkitListByType(2, page, key, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Undoes the increment made before the call, so the same page is requested next
                // time.
                mPageSelf--;
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mPageSelf--;
                }
                if (code == 0 && info != null && info.length > 0) {
                    // The payload is the first info entry, a JSON object whose list field holds
                    // the VideoBean array.
                    JSONObject  obj = JSON.parseObject(info[0]);
                    String listStr = obj.getString("list");
                    List<VideoBean> list = JSON.parseArray(listStr, VideoBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setLayoutType(2);
                        list.get(i).setPage(page);
                        list.get(i).setLocateType(2);
                        // On page 1, the opening video's index in this response becomes the new
                        // current position. The catch absorbs a null videoBeanIn, as passed by the
                        // reload listener below, or an item without an id.
                        if (page == 1) {
                            try {
                                if(list.get(i).getId().equals(videoBeanIn.getId())){
                                    mCurrentPosition = i;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    if (page ==1  ) {
                        listVideo.clear();
                        // Duplicates within the page are dropped before it replaces the old
                        // contents.
                        listVideo.addAll(removeDuplicateVideos(list));
                        // A fresh adapter is built so it starts at the newly found position rather
                        // than the old one.
                        mRoomScrollAdapter = new SkitRoomPageScrollAdapter(mContext,   mRecyclerView, listVideo,mCurrentPosition);
                        mRoomScrollAdapter.setActionListener(new SkitRoomPageScrollAdapter.ActionListener() {
                            @Override
                            public void onPageOutWindow(String key) {
                                HttpUtil.cancel("getSkitListByIdgetSkitListByType");
                            }
                            @Override
                            public void onPageSelected(VideoBean videoBean, ViewGroup viewGroupParent, boolean initPlayer, int position, VideoRoomPlayViewHolder viewHolder) {

                                //滚动列表初始化之落地过渡参数赋值
                                mPlayingPageHolder = viewHolder;
                                mCurrentPosition = position;

                               //填充 mPlayingPageHolder 并添加生命周期监听
                                if (viewHolder != null ) {
                                    ((AbsActivity) mContext).addLifeCycleListener(mPlayingPageHolder.getLifeCycleListener());
                                    mPlayingPageHolder.play();
                                }
                                if (mViewHolder instanceof SkitViewHolder) {
                                    ((SkitViewHolder)mViewHolder).scrollToPosition(mCurrentPosition);
                                }
                            }
                        });
                        mRecyclerView.setAdapter(mRoomScrollAdapter);
                        // The old listener is removed first; otherwise both listeners would fire
                        // at the bottom and request pages twice.
                        if (mLoadMoreListener != null) {
                            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
                        }
                        // This listener also requires that the page-one response had items, so an
                        // empty first page means it never fetches further.
                        mRecyclerView.addOnScrollListener(mLoadMoreListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                //到底时，加载下一页数据
                                if (!recyclerView.canScrollVertically(1)&&list.size() > 0) {
                                    if (mViewHolder != null && isAbleLoadMore) {
                                        // +1 当滚动到最底加载就为第几页数据
                                        loadDataFromParent( ++((SkitViewHolder)mViewHolder).mPage, cateStr);
                                    }else {
                                            mPageSelf = mPageSelf + 1;
                                            // Passes null as the reference video, which loadData
                                            // only uses when the requested page is 1.
                                            loadData(mPageSelf, "",null);
                                    }
                                }
                            }
                        });

                    } else {
                        // Later pages append only videos whose id is not already in listVideo.
                        listVideo.addAll(removeDuplicateVideos(list,listVideo));
                        mRoomScrollAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Delegates paging to the parent SkitViewHolder. Its callback scrolls the parent to the
     * current index, then after 200 ms replaces listVideo with the returned list and refreshes the
     * pager.
     */
    private void loadDataFromParent(int page ,String key) {
          ((SkitViewHolder) mViewHolder).loadDataRefreshSub(page, key, mCurrentPosition, skitBeans -> {
            ((SkitViewHolder) mViewHolder).scrollToPosition(mCurrentPosition);
            //延时200毫秒notifiDataSetChanged
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(() -> {
                listVideo.clear();
                listVideo.addAll(skitBeans);
                mRoomScrollAdapter.notifyDataSetChanged();
            },200);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * Order matters here: the views are found before createRecycleViewPage uses them, and the
     * cover is sized after its image is set.
     */
    @Override
    public void init() {
        //监听所在页面的生命周期
        DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                SkitPlayViewHolder.this.onPause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                SkitPlayViewHolder.this.onDestroy();
            }
        };
        // 注册自定义类作为观察者，这样才能使当前生命周期组共生效
        ((AbsActivity) mContext).getLifecycle().addObserver(lifecycleObserver);
        // Only the host activity's pause and destroy are forwarded. The observer is kept here so
        // onDestroy can unregister it.
        mLifecycleObserver = lifecycleObserver;
        //禁止 recycleview 上下滑动
        scorllable = false;
        //Step 1 获取View
        ivCover = findViewById(R.id.ivCover);
        mRecyclerView = (NestRecyclerView) findViewById(R.id.recyclerView);

        ivCover.setTransitionName("imgTransition");
        //Step 3 设置数据
        createRecycleViewPage();


        // 设置你期望的延时时间（以毫秒为单位）
        int delayMillis = 100; // 延时100毫秒
        // The pager is made visible 100 ms after setup, leaving the cover image on screen in the
        // meantime.
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }, delayMillis);

        adjustThumbImageViewSize(ivCover);


        //接收下一个自动滚动的广播
        BroadcastManager.getInstance(mContext).addAction("NextSkitAutoScroll", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Auto-advance: when a later page exists, the scroll is marked as automatic on the
                // adapter and the list jumps to the next index. For example, with 5 items at
                // position 4 nothing happens.
                if ( mRecyclerView.getAdapter().getItemCount() > mCurrentPosition + 1) {
                    //标记为自动滚动
                    mRoomScrollAdapter.isAutoScroll = true;
                    mRecyclerView.scrollToPosition(mCurrentPosition + 1);
                }
            }
        });


    }

    public Intent getIntent(){
        return intent;
    }

    /**
     * Closes the player. When contentView is an ImageView, a full-size copy of its image shrinks
     * from the container onto that view before teardown; otherwise the global holder is destroyed
     * at once.
     */
    public void onExit(View contentView) {

        if (contentView != null && contentView instanceof ImageView) {
            // 获取父布局的位置和尺寸
            ViewGroup parentView = (ViewGroup) getContentView().getParent();
            // With no container the player is already detached, so it is destroyed without
            // animation.
            if (parentView ==null){
                if (MainActivity.skitPlayViewHolder != null) {
                    MainActivity.skitPlayViewHolder.onDestroy();
                        MainActivity.skitPlayViewHolder = null;
                }
                return;
            }
            int[] parentLocation = new int[2];
            parentView.getLocationOnScreen(parentLocation);
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();

            // 获取View的位置和尺寸
            int[] viewLocation = new int[2];
            contentView.getLocationOnScreen(viewLocation);
            int viewWidth = contentView.getWidth();
            int viewHeight = contentView.getHeight();
            ImageView copyView = new ImageView(mContext);
            copyView.setImageDrawable(((ImageView) contentView).getDrawable());
            copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The copy fills the parent, so at scale 1 it covers the player exactly.
            copyView.setLayoutParams(new ViewGroup.LayoutParams(parentWidth, parentHeight));
            copyView.setX(0);
            copyView.setY(0);
            // Scaling is about the centre, so the scaled copy's left edge sits at (parentWidth -
            // viewWidth) / 2, which the translation below offsets to the target's edge. For
            // example, a 1080x1920 parent and a 360x480 target at 100,200 give scales 1/3 and 0.25
            // and translations -260 and -520.
            copyView.setPivotX(parentWidth / 2f);
            copyView.setPivotY(parentHeight / 2f);
            parentView.addView(copyView);
            // The real player is hidden so only the shrinking copy is seen.
            getContentView().setVisibility(View.INVISIBLE);
            // 计算位移距离
            float translationX = (viewLocation[0] - parentLocation[0])- (parentWidth - viewWidth) / 2f ;
            float translationY = (viewLocation[1] - parentLocation[1]) -( parentHeight- viewHeight) / 2f ;

            // 创建缩小动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(copyView, "scaleX", 1f, viewWidth / (float) parentWidth);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(copyView, "scaleY", 1f, viewHeight / (float) parentHeight);

            // 创建位移动画
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(copyView, "translationX", 0f, translationX);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(copyView, "translationY", 0f, translationY);
            // 创建动画集合
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            // After 300 ms, every child of the container, including the copy, is removed, and the
            // global player holder is destroyed and cleared.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 在动画结束时执行的操作
                    parentView.removeAllViews();
                    if (MainActivity.skitPlayViewHolder != null) {
                        MainActivity.skitPlayViewHolder.onDestroy();
                        MainActivity.skitPlayViewHolder = null;
                    }
                }
            });

            // 启动动画
            animatorSet.start();

        }else{
            if (MainActivity.skitPlayViewHolder != null) {
                MainActivity.skitPlayViewHolder.onDestroy();
                MainActivity.skitPlayViewHolder = null;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayingPageHolder != null) {
            mPlayingPageHolder.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared full-screen flag of VideoPayRemindDialog whenever the player resumes.
        VideoPayRemindDialog.isFullScreen = false;
        if (mPlayingPageHolder != null) {
            mPlayingPageHolder.resumePlay();
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be an Intent; it supplies every extra that createRecycleViewPage
        // reads.
        intent = (Intent) args[0];
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Becoming visible resumes the current page, while hiding doesn't pause it here.
        if (mPlayingPageHolder != null&&showed) {
            mPlayingPageHolder.resumePlay();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the playing page, restores the side buttons hidden by forward, stops listening
        // for NextSkitAutoScroll and detaches the lifecycle observer added in init.
        if (mPlayingPageHolder != null) {
            mPlayingPageHolder.release();
        }
        super.onDestroy();
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).mLeftBtnGroupView.setVisibility(View.VISIBLE);
        }
        //取消
        BroadcastManager.getInstance(mContext).destroy("NextSkitAutoScroll");
        if (mLifecycleObserver != null) {
            ((AbsActivity) mContext).getLifecycle().removeObserver(mLifecycleObserver);
        }

    }

    /**
     * Callback type held by the static onSkitPlayExitListener field.
     */
    public interface OnSkitPlayExitListener {
        void onSkitPlayExit();
    }
}
