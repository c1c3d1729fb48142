/*
 * Shows one long-form movie in a full-screen player and, below it, tabs of linked games and
 * related movies. start() debounces launches, records the tapped thumbnail's size and opens the
 * screen with a shared-element transition. main() builds the player holder and requests the movie
 * detail, which fills the player, the cover and the tabs. onMovieUrlChange() re-requests the
 * playable URL after payment, dialog dismissal or playback errors. Playback progress is kept per
 * movie id in the static MovieProcessMap and in SpUtil, saved on pause and destroy and read back
 * by resetProcess() before each play.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.bean.LongVideoGameToSmallEvent;
import com.albetix.phone.bean.LongVideoPageDetailBean;
import com.albetix.phone.bean.LongVideoPageDetailBean2;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoFullScreenEvent;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.event.LongVideoActivityFinishEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.StatusBarUtils;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.LongVideoGameViewPaperHolder;
import com.albetix.phone.views.LongVideoNmcPlayViewHolder;
import com.albetix.phone.views.LongVideoViewRecommedHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the player's VideoAllCallBack in main(), but only onPlayError does any work
 * among those callbacks.
 */
public class LongVideoActivity extends AbsActivity implements VideoAllCallBack {

    /**
     * Created in main() and set to null in onDestroy(); the async callbacks test it for null so
     * that late responses after destroy do nothing.
     */
    private LongVideoNmcPlayViewHolder mPlayViewHolder;

    /**
     * Minimum gap in milliseconds between two accepted start() calls.
     */
    private static final long MIN_INTERVAL = 500;
    /**
     * Set while a playMovie request from onMovieUrlChange is outstanding, so repeated triggers
     * (errors, dialog dismissals) don't stack up parallel requests.
     */
    private volatile boolean isRequestingUrl = false;
    private ViewPagerIndicator indicator;
    protected MyViewPager mViewPager;
    /**
     * Starts as the intent's MovieBean or an id-only bean, and is replaced by the server's movie
     * each time a detail response arrives.
     */
    private MovieBean data;
    private VideoBean mVideoBean;
    Window window;

    private ImageView ivCover;

    /**
     * Static, so the debounce in start() applies across all callers and instances, not per
     * activity.
     */
    private static long lastForwardTime;

    /**
     * Per-instance play position taken from MoviePlayPositionCounter in main() and passed to the
     * player and prePlayVideo.
     */
    private int MoviePlayPosition;
    /**
     * Incremented once per main() call, so each opened instance gets a new number: the first gets
     * 1, the next 2, and so on.
     */
    public static int MoviePlayPositionCounter = 0;

    /**
     * In-memory progress cache keyed "MovieProcess_" + movie id; being static, it outlives a
     * single activity and is checked before SpUtil in resetProcess().
     */
    public static HashMap MovieProcessMap = new HashMap();

    public static GameBean gameBean;

    public static WebView webView;

    public static long gameTime = 0;
    ArrayList<AbsMainChildViewHolder> mViewHolders;
    /**
     * Count of consecutive playback errors; onPlayError retries while it is at most 5 and
     * onRestart and the retry button reset it.
     */
    int errorTime = 0;

    /**
     * Delay in milliseconds before each automatic retry in onPlayError.
     */
    int errorDelayRequestInterval = 200;

    /**
     * Set once after layout to the pager's measured height plus 43dp; being static, other screens
     * can read it.
     */
    public static int DIALOG_HEIGHT = 0;

    public static boolean canClose = true;

    /**
     * Sizes the cover to full screen width while keeping the aspect ratio of the thumbnail
     * recorded by start(). Note that ScreenUtil.rectForTrLongVideoHeigh holds the source width and
     * rectForTrLongVideoWidth the source height, so imgWidth/imgHeight is width over height.
     * Example: screen width 1080 and a 360x200 thumbnail give 1080 / (360 / 200) = 600 px high.
     */
    private void adjustThumbImageViewSize(ImageView ivThumbImage) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //屏幕宽度
        int width = dm.widthPixels;
        // Float arithmetic here, so a zero dimension gives an infinite or NaN ratio instead of
        // throwing ArithmeticException.
        float imgWidth = (float) ScreenUtil.rectForTrLongVideoHeigh;
        float imgHeight = (float) ScreenUtil.rectForTrLongVideoWidth;
        //高度
        int height = (int) (width / (imgWidth / imgHeight));
        //设置view的宽高
        ivThumbImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        //设置imageview的等比缩放显示模式
        ivThumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Immersive sticky mode: navigation is hidden and comes back only briefly on an edge swipe,
     * while the layout flags let content draw behind the system bars.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Re-requests the movie detail and restarts playback with the new URL; refresh is passed
     * through to HttpUtil.playMovie (main and payment flows use 0, errors and the VIP dismiss from
     * the holder use 1). Calls made while a request is in flight return at once.
     */
    private void onMovieUrlChange(int refresh) {
        if (isRequestingUrl)
            return;

        isRequestingUrl = true;
        HttpUtil.playMovie(data.getId(), refresh, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Retries after 200 ms, but the retry passes through the same isRequestingUrl
                // guard, so it issues a new request only once the flag has been cleared.
                if (mPlayViewHolder != null)
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(refresh);
                        }
                    }, 200);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                LongVideoPageDetailBean pageDetailBean = new LongVideoPageDetailBean();
                // The response comes in two shapes; when the first parse throws, it is parsed as
                // LongVideoPageDetailBean2, whose single game list is wrapped as the only entry of
                // a list of lists so later code sees one shape.
                try {
                    pageDetailBean = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean>() {
                    }.getType());
                } catch (Exception e) {
                    LongVideoPageDetailBean2 pageDetailBean2 = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean2>() {
                    }.getType());
                    pageDetailBean.setMovie(pageDetailBean2.getMovie());
                    pageDetailBean.setRelate_movies(pageDetailBean2.getRelate_movies());
                    ArrayList<List<GameBean>> game_list = new ArrayList<>();
                    game_list.add(pageDetailBean2.getGame_list());
                    pageDetailBean.setGame_list(game_list);
                }

                data = pageDetailBean.getMovie();

                // A zero code with a message on a playable movie is treated as a purchase or
                // ticket use: other screens are told via the "useTicketVideo" broadcast and the
                // message is shown.
                if (code == 0 && !TextUtils.isEmpty(msg) && data.isCanPlay()) {

                    BroadcastManager.getInstance(mContext)
                            .sendBroadcast("useTicketVideo");

                    ToastUtils.show(msg);
                }
                if (mPlayViewHolder == null) {
                    return;
                }

                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideoDuration())));
                // A preview URL means the movie is not fully playable but has a positive preview
                // duration; for example can_play false with preview 60 sets it, while preview 0
                // does not.
                mPlayViewHolder.setIsPreViewPlayUrl(!data.isCanPlay() && data.getPreview_duration() > 0);

                // Must run before prePlayVideo so the saved progress is set as the seek-on-start
                // position of the next play.
                resetProcess();

                mVideoBean = new VideoBean();

                // Copies matching fields by writing the movie with fastjson and reading it back
                // with Gson; if that throws, the empty VideoBean remains and the explicit setters
                // below still fill the fields playback needs.
                try {
                    mVideoBean = new Gson().fromJson(JSON.toJSONString(data), new TypeToken<VideoBean>() {
                    }.getType());
                } catch (Exception e) {

                }

                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setCover_path(data.getCoverPath());
                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setPreview_duration(data.getPreview_duration());
                mVideoBean.setCan_play(data.isCanPlay());
                mVideoBean.setVideo_duration(data.getVideoDuration());
                mVideoBean.setIs_encrypted(data.getIsEncrypted());
                mVideoBean.setEncrypted_key(data.getEncryptedKey());
                mVideoBean.setIs_vip(data.getIsVip());
                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));

                // Without a URL nothing is played and the server message is shown instead.
                if (TextUtils.isEmpty(data.getVideo_url()))
                    ToastUtils.show(msg);
                else {
                    mVideoBean.setVideo_url(data.getVideo_url());

                    // Starts the watch timer only if none is running, so a re-fetch mid-session
                    // keeps the original start time.
                    if (stayTime == 0) stayTime = System.currentTimeMillis();
                    mPlayViewHolder.prePlayVideo(mVideoBean, MoviePlayPosition, 0, false);
                }
                isRequestingUrl = false;
                // The unlock prompt is shown only when the movie is neither playable nor
                // previewable; any preview time hides it.
                if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0)
                    showUnlockRemind(true);
                else
                    showUnlockRemind(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequestingUrl = false;
            }
        });
    }

    /**
     * Opens the pay prompt for the current movie. Closing the VIP dialog re-fetches the URL, and a
     * successful payment resets saved progress to 0 and re-fetches, so the unlocked full video
     * starts from the beginning.
     */
    private void onShowPayRemindDialog() {
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                onMovieUrlChange(0);
            }
        });
        VideoPayRemindDialog.isFullScreen = true;
        VideoPayRemindDialog.show(this, data.getIsVip(), data.getTicketCost(), data.getCoinCost(), data.getId().hashCode(), "longvideo_pay_vip_click", new VideoPayRemindDialog.VideoPayRemindCallback() {

            @Override
            public void onVideoPayRemindCallBack(VideoPayRemindEvent event) {
                // Anything but RESULT_OK (cancel, back) leaves the screen as it is.
                if (Activity.RESULT_OK != event.getResultCode()) {
                    return;
                }
                // No intent on an OK result means access was gained without a purchase choice
                // here, so only the URL is reloaded.
                if (event.getIntent() == null) {
                    onMovieUrlChange(0);
                } else {
                    // Shared by the ticket and balance paths; progress is cleared only when the
                    // server returns code 0, while any message is shown on both success and
                    // failure.
                    HttpCallback callback = new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                MovieProcessMap.put("MovieProcess_" + data.getId(), 0);
                                SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), 0);
                                onMovieUrlChange(0);
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    };
                    // payMode 0 (also the default when the extra is absent) pays with a ticket via
                    // useTicketMovie; any other value buys with balance via buyMovie. Each path
                    // logs an analytics event whose name depends on whether the movie is VIP
                    // ("1").
                    if (event.getIntent().getIntExtra("payMode", 0) == 0) {
                        if ("1".equals(data.getIsVip())) {
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_vip_type_click", new HashMap() {
                                {
                                    put("pay_type", "观影券");
                                }
                            });
                        } else {
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_type_click", new HashMap() {
                                {
                                    put("pay_type", "观影券");
                                }
                            });
                        }
                        HttpUtil.useTicketMovie(mContext, data.getId(), callback);
                    } else {
                        if ("1".equals(data.getIsVip())) {
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_vip_type_click", new HashMap() {
                                {
                                    put("pay_type", "余额");
                                }
                            });
                        } else {
                            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "longvideo_pay_type_click", new HashMap() {
                                {
                                    put("pay_type", "余额");
                                }
                            });
                        }
                        HttpUtil.buyMovie(data.getId(), callback);
                    }
                }
            }
        });
    }

    /**
     * Toggles the locked state. Showing needs the holder, the video view and its image to exist;
     * the image is shown only when there is no video URL, and the back button is shown in both
     * cases. Hiding only hides the back button.
     */
    private void showUnlockRemind(boolean isShow) {
        if (isShow) {

            if (mPlayViewHolder != null && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.getImage() != null) {  //初始化状态(自己填充view)
                if (!(mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getVideo_url()))) {//空视频
                    mPlayViewHolder.mVideoView.getImage().setVisibility(View.VISIBLE);
                }
                findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen for a movie id from an AbsActivity context, which the casts require. Calls
     * within 500 ms of the last accepted one are dropped: one at t=1000 ms is accepted and one at
     * t=1300 ms is ignored, since 300 < 500.
     */
    public static void start(Context context, String id, @Nullable Pair<View, String>... view) {
        long nowForwardTime = System.currentTimeMillis();
        if (nowForwardTime - lastForwardTime < MIN_INTERVAL) {
            return;
        }
        lastForwardTime = nowForwardTime;
        // The size of any ImageView among the shared elements is stored in ScreenUtil statics,
        // where adjustThumbImageViewSize reads it when the new screen builds; with several images,
        // the last one wins.
        for (Pair sharedElement : view            //遍历每一个共享元素，获取图片的宽高
        ) {
            if (sharedElement.first instanceof ImageView) {
                ImageView imageView = (ImageView) sharedElement.first;
                ScreenUtil.rectForTrLongVideoHeigh = imageView.getWidth();
                ScreenUtil.rectForTrLongVideoWidth = imageView.getHeight();

            }
        }

        // Very short 20 ms bounds, transform and image transitions on the caller's window; the
        // launched activity sets its own 250 ms transition in onCreate.
        final TransitionSet set = new TransitionSet();
        Transition changeBound = new ChangeBounds();
        Transition changeTransform = new ChangeTransform();
        Transition changeImageTransform = new ChangeImageTransform();
        changeBound.setDuration(20L);
        changeImageTransform.setDuration(20L);
        changeTransform.setDuration(20L);
        set.addTransition(changeBound).addTransition(changeTransform).addTransition(changeImageTransform);
        Intent intent = new Intent(context, LongVideoActivity.class);
        intent.putExtra("id", id);


        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation((AbsActivity) context, view);
        ContextCompat.startActivity(context, intent, options.toBundle());
        ((AbsActivity) context).getWindow().setSharedElementEnterTransition(set);
        ((AbsActivity) context).getWindow().setSharedElementExitTransition(set);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is saved only after playback has started, so opening and leaving before play
        // keeps the earlier saved value.
        if (mPlayViewHolder.isStartPlaying()) {
            MovieProcessMap.put("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
            SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
        }

    }

    /**
     * Shows the cover again and hides the tabs before finishing, so the return transition animates
     * the cover instead of the player and pager.
     */
    @Override
    public void backClick(View v) {
        ivCover.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        finishAfterTransition();
        // Posted to subscribers elsewhere; the back button in main() does the same, then both
        // release the player.
        EventBus.getDefault().post(new LongVideoGameToSmallEvent());

        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_longvideo;
    }

    @Override
    public void main() {
        super.main();
        // Sets a static flag on MainActivity, shared with that class, before any view setup.
        MainActivity.forcePORTRAIT = true;
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Posted so the flags are applied after the decor view is attached and laid out.
        getWindow().getDecorView().post(this::hideSystemUi);

        // start() puts only "id", so in that case a MovieBean holding just the id is built; the
        // full details come from the playMovie response.
        data = (MovieBean) getIntent().getSerializableExtra("data");

        if (data == null) {
            String id = getIntent().getStringExtra("id");
            data = new MovieBean();
            data.setId(id);
        }

        ivCover = findViewById(R.id.ivCover);
        // Shared-element transitions match views by transition name, so this must equal the name
        // paired with the caller's thumbnail.
        ivCover.setTransitionName("imgTransition");
        adjustThumbImageViewSize(ivCover);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.play_container);
        mPlayViewHolder = new LongVideoNmcPlayViewHolder(mContext, frameLayout);
        mPlayViewHolder.addToParent();
        mPlayViewHolder.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                // Closing the VIP dialog from the player re-fetches with refresh 1, unlike
                // onShowPayRemindDialog, which uses 0.
                onMovieUrlChange(1);
            }
        });
        mPlayViewHolder.setmCallbackShowPayDialog(new LongVideoNmcPlayViewHolder.onShowPayDialogCallback() {
            @Override
            public void onShowPayDialog() {
                onShowPayRemindDialog();
            }

            @Override
            public void onUpdatePayViewStatus(boolean isShow) {
                showUnlockRemind(isShow);
            }
        });
        mPlayViewHolder.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAfterTransition();
                EventBus.getDefault().post(new LongVideoGameToSmallEvent());

                if (mPlayViewHolder != null) {
                    mPlayViewHolder.release();
                }
            }
        });
        mPlayViewHolder.setVideoAllCallBack(this);
        indicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // The tabs are revealed 300 ms later, so they stay hidden during the enter transition.
        indicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (indicator==null||mViewPager==null)
                    return;
                indicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                findViewById(R.id.vBgCover).setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));

                // The listener removes itself after the first layout pass, so DIALOG_HEIGHT is
                // computed only once per screen.
                mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DIALOG_HEIGHT = mViewPager.getMeasuredHeight() + DpUtil.dp2px(43); // 1. 获取ViewPager的最终高度
                        mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 2. 高度获到之后，把全局layout listener remove掉
                    }
                });
            }
        }, 300);

        MoviePlayPositionCounter++;
        MoviePlayPosition = MoviePlayPositionCounter;
        mPlayViewHolder.mVideoView.setPlayPosition(MoviePlayPosition);//视图生成时赋值一次

        // First detail request. It differs from onMovieUrlChange: it also sets the cover, builds
        // the tabs, always resets stayTime, and calls prePlayVideo even when the URL is empty.
        // Errors fall back to onMovieUrlChange(0) after 200 ms.
        HttpUtil.playMovie(data.getId(), 0, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (mPlayViewHolder != null)
                    ivCover.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(0);
                        }
                    }, 200);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                LongVideoPageDetailBean pageDetailBean = new LongVideoPageDetailBean();
                try {
                    pageDetailBean = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean>() {
                    }.getType());
                } catch (Exception e) {
                    LongVideoPageDetailBean2 pageDetailBean2 = new Gson().fromJson(info[0], new TypeToken<LongVideoPageDetailBean2>() {
                    }.getType());
                    pageDetailBean.setMovie(pageDetailBean2.getMovie());
                    pageDetailBean.setRelate_movies(pageDetailBean2.getRelate_movies());
                    ArrayList<List<GameBean>> game_list = new ArrayList<>();
                    game_list.add(pageDetailBean2.getGame_list());
                    pageDetailBean.setGame_list(game_list);
                }

                data = pageDetailBean.getMovie();

                if (code == 0 && !TextUtils.isEmpty(msg) && data.isCanPlay()) {

                    BroadcastManager.getInstance(mContext)
                            .sendBroadcast("useTicketVideo");

                    ToastUtils.show(msg);
                }

                if (mPlayViewHolder == null) {
                    return;
                }

                mPlayViewHolder.setCover(data.getCoverPath());

                // The cover shown during the transition is hidden 100 ms after the image is
                // requested, leaving the player visible.
                ImgLoader.displayMediaImg(data.getCoverPath(), ivCover);

                ivCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ivCover == null)
                            return;
                        ivCover.setVisibility(View.GONE);
                    }
                }, 100);

                resetProcess();

                mVideoBean = new VideoBean();

                try {
                    mVideoBean = new Gson().fromJson(JSON.toJSONString(data), new TypeToken<VideoBean>() {
                    }.getType());
                } catch (Exception e) {

                }

                mVideoBean.setCover_path(data.getCoverPath());
                mVideoBean.setTitle(data.getTitle());
                mVideoBean.setIs_vip(data.getIsVip());
                mVideoBean.setVideo_duration(data.getVideoDuration());
                mVideoBean.setIs_encrypted(data.getIsEncrypted());
                mVideoBean.setEncrypted_key(data.getEncryptedKey());
                mVideoBean.setVideo_url(data.getVideo_url());
                mVideoBean.setCan_play(data.isCanPlay());
                mVideoBean.setPreview_duration(data.getPreview_duration());

                stayTime = System.currentTimeMillis();
                mPlayViewHolder.prePlayVideo(mVideoBean, MoviePlayPosition, 0, false);

                if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0)
                    showUnlockRemind(true);
                else
                    showUnlockRemind(false);
                mPlayViewHolder.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(data.getVideoDuration())));
                mPlayViewHolder.setIsPreViewPlayUrl(!data.isCanPlay() && data.getPreview_duration() > 0);

                List<MovieBean> relate_movies = pageDetailBean.getRelate_movies();
                List<List<GameBean>> game_list = pageDetailBean.getGame_list();


                List<String> titles = new ArrayList<>();

                int listCount = 0;
                mViewHolders = new ArrayList<>();


                // Tabs are added in a fixed order, games first and then related movies, and only
                // when a list is non-empty; titles and mViewHolders are filled in the same
                // branches, so index i of one matches index i of the other.
                if (game_list != null && !game_list.isEmpty()) {
                    listCount++;
                    titles.add(WordUtil.getString(R.string.longvideolist_watchingAndPlay));

                    mViewHolders.add(new LongVideoGameViewPaperHolder(mContext, mViewPager,
                            game_list));
                }
                if (relate_movies != null && !relate_movies.isEmpty()) {
                    listCount++;
                    titles.add(WordUtil.getString(R.string.longvideolist_samevideo));
                    mViewHolders.add(new LongVideoViewRecommedHolder(mContext, mViewPager, relate_movies));
                }

                // Keeps every tab page alive: 0, 1 or 2 depending on which lists arrived.
                mViewPager.setOffscreenPageLimit(listCount);

                final String[] array = titles.toArray(new String[]{});
                indicator.setTitles(array);

                List<View> mViewlist = new ArrayList<>();
                // Each holder loads its own data once here, before the adapter is set.
                for (AbsMainChildViewHolder holder : mViewHolders) {
                    mViewlist.add(holder.getContentView());
                    holder.loadData();
                }
                mViewPager.setAdapter(new ViewPagerAdapter(mViewlist));
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Logs the selected tab by its title; array has the same length as the
                        // pages, so position always indexes it.
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav1_longvideo_click", new HashMap() {
                            {
                                put("type", array[position]);
                            }
                        });
                    }
                });
                indicator.setViewPager(mViewPager);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers for EventBus events here; onDestroy unregisters, which must happen before the
     * activity is gone or the bus would keep it alive.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar((AbsActivity) mContext);
        Transition changeBound = new ChangeBounds();
        changeBound.setDuration(250);
        getWindow().setSharedElementEnterTransition(changeBound);
        getWindow().setSharedElementExitTransition(changeBound);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (mPlayViewHolder != null) {
            // Saves progress unconditionally, unlike onPause, so a movie closed before playback
            // starts stores the holder's current value.
            MovieProcessMap.put("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());
            SpUtil.getInstance().setIntValue("MovieProcess_" + data.getId(), mPlayViewHolder.getProcess());

            mPlayViewHolder.release();
        }
        ImgLoader.clearCacheWith(ivCover);
        // Cleared after release so pending posted runnables and late HTTP callbacks see null and
        // skip their work.
        mPlayViewHolder = null;
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    /**
     * Retries up to five times: errors 1 to 5 each re-fetch the URL with refresh 1 after 200 ms.
     * On the sixth, the loading views are hidden and a retry button appears; tapping it resets the
     * count and re-fetches at once, so the next failure starts a fresh round of five.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        errorTime++;

        long errorRetryDelay = errorDelayRequestInterval;

        if (errorTime > 5) {
            if (mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.getloading() != null) {
                mPlayViewHolder.mVideoView.getloading().setVisibility(View.GONE);
                mPlayViewHolder.mVideoView.getLoad_ball().setVisibility(View.GONE);
                mPlayViewHolder.mVideoView.ivReTryConnect.setVisibility(View.VISIBLE);
                mPlayViewHolder.mVideoView.ivReTryConnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorTime = 0;
                        mPlayViewHolder.mVideoView.ivReTryConnect.setVisibility(View.GONE);
                        ivCover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onMovieUrlChange(1);
                            }
                        }, 0);

                    }
                });
            }
        } else
            ivCover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onMovieUrlChange(1);
                }
            }, errorRetryDelay);
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFullScreen(VideoFullScreenEvent event) {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();

        // Cutout handling exists only from Android P (API 28), so older devices ignore the event
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (event.isFullSreen()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Lets the video draw into the display cutout on the short edges while full
                // screen; leaving full screen restores the default mode.
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            getWindow().setAttributes(attrs);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only a started player; onRestart resumes it under the same condition.
        if (mPlayViewHolder.isStartPlaying())
            mPlayViewHolder.getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        // Logs the time since stayTime as a watch duration, formatted with the same helper as
        // video lengths; nothing is logged if playback never began.
        if (stayTime != 0)
            MobclickAgent.onEvent(mContext,
                    "longvideo_watch_duration_click", new HashMap() {
                        {
                            put("duration", DateFormatUtil.formatVideoTime(
                                    System.currentTimeMillis() - stayTime));
                        }
                    });
    }

    /**
     * Sets where the next play starts. The in-memory map wins whenever it has the key, even with
     * 0; otherwise the SpUtil value is used only if non-zero, since 0 is its default for a missing
     * key. Example: map has no entry and prefs hold 125000, so the player seeks to 125000.
     */
    public void resetProcess() {
        if (MovieProcessMap.containsKey("MovieProcess_" + data.getId())) {
            int progress = (int) MovieProcessMap.get("MovieProcess_" + data.getId());
            mPlayViewHolder.setSeekOnStart(progress);
        } else {
            int progress = SpUtil.getInstance().getIntValue("MovieProcess_" + data.getId(), 0);
            if (progress != 0) {
                mPlayViewHolder.setSeekOnStart(progress);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onfinishEvent(LongVideoActivityFinishEvent event) {
        finish();
    }

    /**
     * Start time of the current watch session in milliseconds; 0 means playback has not been
     * started on this screen yet.
     */
    long stayTime;

    @Override
    public void onRestart() {
        super.onRestart();

        errorTime = 0;
        // Time spent in the background is not counted in the watch duration.
        if (stayTime != 0) stayTime = System.currentTimeMillis();
        // Resumes one second after restart, and only if the holder still exists and had started
        // playing.
        ivCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewHolder != null && mPlayViewHolder.isStartPlaying())
                    mPlayViewHolder.getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
            }
        }, 1000);
    }

    public void onOption(View view) {

    }

}
