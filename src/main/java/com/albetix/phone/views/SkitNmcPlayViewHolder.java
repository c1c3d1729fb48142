/*
 * Runs one page of a paged short-drama player: it binds a VideoBean to a Full2PlayerView, fetches
 * a playable URL from the server, and puts playback behind a preview limit and a pay or VIP unlock
 * overlay. prePlayVideo binds a bean and may prepare it without starting. play and resumePlay set
 * playNow and start the player once resetProcess has restored the saved position. pausePlay and
 * release save watch progress and stop the player. loadData is the one server round-trip; its
 * success path replaces mVideoBean and either calls playVideo or toggles the overlay. The progress
 * and first-frame listeners pause the player whenever playNow is false, so that flag decides
 * whether a prepared video may actually run.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.SkitSlideUpEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.custom.MyDouyinLoadingBarView;
import com.albetix.phone.event.SkitLoadAllEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks for the sound and favorite buttons. prePlayVideo, play and the click
 * handlers all use views that init looks up, so init has to run before any of them.
 */
public class SkitNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener {
    private String TAG = "SkitNmcPlayViewHolder";
    private VideoBean mVideoBean;

    /**
     * Holds a GSYVideoType screen type chosen in prePlayVideo: SCREEN_TYPE_DEFAULT for landscape
     * metadata, SCREEN_TYPE_FULL for portrait or missing metadata.
     */
    protected int videoType = 0;//显示类型
    public LinearLayout llBtnFullscreen;
    public Full2PlayerView mVideoView;
    private ViewGroup root;
    /**
     * Holds the last reported position in whole seconds, as a string. "-1" means no progress tick
     * has arrived since the last bind, and pausePlay then skips saving progress. totalProcess
     * holds the duration in seconds and stays empty until the first tick.
     */
    private String process = "-1";
    private String totalProcess = "";
    private int mIndex = 0;
    private boolean mPreload = false;
    /**
     * Says whether this page may actually play. The progress listener and the first-frame listener
     * pause the player whenever it is false, so a page prepared in the background stays still.
     */
    private boolean playNow = false;
    /**
     * Counts URL refreshes started by play errors. onPlayError schedules a refresh only while the
     * count is below 5, and prePlayVideo resets it to 0 for each bind.
     */
    private int playErrorCount = 0;
    private FrameLayout sContainer;
    private GSYBaseVideoPlayer viewPlayerFull;
    private OrientationUtils orientationUtils;
    private View loPayRemind;
    public TextView tvPay;
    public TextView tvPreViewTime;
    public View loPreView;
    public TouchProgressView progressBarVideo;
    private View progressBarVideoLayout;
    private TextView textViewCurrentTime;
    private TextView textViewTotalTime;
    public TextView tvPreviewingBuy;
    private View loPayRemindVip;
    private View loPayRemindNoneVip;
    private View textTimeShowViewContainer;
    /**
     * Delay in milliseconds before a play error leads to a refetch with refresh_url set.
     */
    int errorDelayRequestInterval = 200;
    public TextView tvVip;
    private TextView tvVideoName;
    private TextView tvVideoDesc;
    private MyDouyinLoadingBarView loading;
    private ImageView ivSound;
    private ImageView ivFavorite;

    private LottieAnimationView lottie_anim;
    private View clFavorite;
    private View clSound;
    private TextView tvFavorite;
    private TextView mCurrent;
    private TextView mTotal;
    public TextView tvShowEpisode;
    /**
     * Set by release. pausePlay passes it to updateWatchingProcess, which then posts
     * SkitLoadAllEvent once the server accepts the final progress.
     */
    public boolean isRelese;
    private RecyclerView mRecyclerView;

    /**
     * Only stores the references here. Views are looked up later in init.
     */
    public SkitNmcPlayViewHolder(RecyclerView recyclerView, Context context, ViewGroup parentView) {
        super(context, parentView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * Toggles both the player's own load ball and the loading bar. The bar's visibility change is
     * posted to its queue rather than set directly. When the player is playing and waiting ends,
     * the play button is also hidden.
     */
    private void ShowWaitingActivityUI(boolean isWaiting) {
        //是否显示缓存中菊花
        if (mVideoView == null) return;
        mVideoView.getLoad_ball().setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        loading.post(() -> loading.setVisibility(isWaiting ? View.VISIBLE : View.GONE));

        if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING && !isWaiting) {
            mVideoView.hidenPlayButton();
        }

    }

    /**
     * Returns true only if the bean has a non-empty URL and a non-null encrypted key, and is
     * either playable or has a preview. Any missing piece starts loadData and returns false, so
     * playback then waits for loadData's success path. Even on true it calls loadData without
     * refresh to pick up the server state; the isLoadingData guard drops that call if a request is
     * already in flight. It also syncs the sound icon to the global mute setting.
     */
    private boolean canPlay(boolean preload) {
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }

        // The bean is locked and has no preview, so there is nothing to play until the server
        // state is fetched.
        if (this.mVideoBean != null && !this.mVideoBean.isCan_play() && this.mVideoBean.getPreview_duration() <= 0) {
            loadData(this.mVideoBean.getId(), false, preload);
            return false;
        }

        if (this.mVideoBean.getVideo_url() == null) {
            loadData(this.mVideoBean.getId(), false, preload);
            return false;
        }
        if (TextUtils.isEmpty(this.mVideoBean.getVideo_url())) {
            loadData(this.mVideoBean.getId(), false, preload);
            return false;
        }

        //default key
        byte[] key = "".getBytes();
        // The key keeps its default bytes unless getOrEncrypted_key returns a non-empty base64
        // string, which is then decoded. A null getEncrypted_key forces a reload instead.
        if (this.mVideoBean.getEncrypted_key() == null) {
            loadData(this.mVideoBean.getId(), false, preload);
            return false;
        }

        if (!this.mVideoBean.getOrEncrypted_key().isEmpty()) {
            key = CXAESUtil.base64Decode(this.mVideoBean.getOrEncrypted_key());
        }

        // The key is applied on every call, even when the player already has a source.
        mVideoView.setCustomHlsKey(key);

        // Only a player with status -1 gets a new source. A player that was already set up keeps
        // its current source and state.
        if (mVideoView.getCurrentStatus() == -1) {
            // The host in the URL is replaced by an address from HttpClient, and the headers are
            // built from the original URL.
            String url = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(this.mVideoBean.getVideo_url());
            Map<String, String> headers = HttpClient.getHostHeaderFromUrl(this.mVideoBean.getVideo_url());
            mVideoView.setUp(url, true, null, headers, "");
            mVideoView.startPrepare();
        }
        this.loadData(this.mVideoBean.getId(), false, preload);

        return true;
    }

    @Override
    public void cachePlayVideo() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_skit__play_nmc;
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        initControlView();
        createPlayer();
    }

    /**
     * The root view is also registered with this listener, but its clicks match neither branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSound) {
            toggleVolume();
        } else if (view.getId() == R.id.ivFavorite) {
            toggleFavoriteSkit(mVideoBean.getSkit_id());
        }
    }

    /**
     * Runs on the main thread for every SkitCollectEvent, including the one this holder posts
     * after a toggle. It reads the current bean's flag, not the event's, and replays the star
     * animation when that flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitCollect(SkitCollectEvent e) {
        showFavorite(mVideoBean.getIs_favorite(), true);
    }

    private void mute() {
        if (mVideoView != null) {
            mVideoView.mute();
        }
    }

    /**
     * Uploads progress only if a tick has arrived since the bind, and pauses only a player that
     * has played. It clears isLoadingData and playNow, and cancels any pending error retry, so a
     * page that left the screen stops trying to play.
     */
    @Override
    public void pausePlay() {
        if (mVideoView == null) return;
        if (!"-1".equals(process)) {
            updateWatchingProcess(mVideoBean.getEpisode_number(), process, totalProcess, isRelese);
        }
        if (mVideoView.mhadPlay()) {
            mVideoView.pauseVideo();
        }
        // Clearing the guard lets the next bind send its own request even while an older response
        // is still outstanding. That older response is later filtered out by the id check in
        // loadData.
        isLoadingData = false;
        playNow = false;
        mVideoView.hidenPlayButton();

        if (loadDataHandler != null) {
            loadDataHandler.removeMessages(0);
        }
    }

    /**
     * Receives message 1, which updateStartImage sends 2 s after playback has shown its first
     * frame, and then hides the waiting UI. Pending copies are removed before each resend, so only
     * the latest one counts.
     */
    private Handler schedulerTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        showWaitingUI(false);
                    }
                });
            }
        }
    };
    /**
     * On any message, posts a call that shows the waiting UI, using the player's queue.
     */
    private Handler schedulerTimeDelayShowActivind = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowWaitingActivityUI(true);
                    }
                });
            }
        }
    };
    /**
     * Handles the what=0 messages scheduled by onPlayError. It refetches with refresh_url set to
     * true and counts the attempt, so that retries stop after five.
     */
    private Handler loadDataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                loadData(mVideoBean.getId(), true, false);
                playErrorCount += 1;
            }
        }
    };

    /**
     * Besides the spinner, fades the progress bar to full opacity over 140 ms when playback
     * resumes, or over 100 ms when waiting starts. In any other state the bar is left alone.
     */
    private void showWaitingUI(boolean waiting) {
        if (mVideoView == null) return;

        ShowWaitingActivityUI(waiting);

        if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING && !waiting) {
            if (progressBarVideo != null) {
                progressBarVideo.animate().alpha(1).setDuration(140).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();
            }
        } else if (waiting) {
            if (progressBarVideo != null) {
                progressBarVideo.animate().alpha(1).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        }
    }

    /**
     * Shows the fullscreen button only for landscape metadata. If canPlay succeeds, it restores
     * the saved position and then starts once the player is prepared. If canPlay fails, loadData's
     * success path later calls playVideo, which does its own restore because playNow is already
     * true.
     */
    @Override
    public void play() {
        playNow = true;

        if (mVideoBean.getMeta() != null) {
            // Width and height arrive as strings and are parsed as ints, so a non-numeric value
            // throws NumberFormatException. For example, 1920 by 1080 shows the button, and 720 by
            // 1280 hides it.
            if (Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
                llBtnFullscreen.setVisibility(View.VISIBLE);
            } else {
                llBtnFullscreen.setVisibility(View.GONE);
            }

        } else {
            llBtnFullscreen.setVisibility(View.GONE);
        }

        if (canPlay(false)) {
            resetProcess(new CommonCallback() {
                @Override
                public void callback(Object bean) {
                    if (mVideoView != null) {
                        mVideoView.startAfterPrepared();
                    }
                }
            });
        }
    }

    /**
     * Looks up the player and the fullscreen button and wires the player's listeners. Preparing
     * the player does not start it; playback begins only through startAfterPrepared calls
     * elsewhere.
     */
    private void createPlayer() {
        playNow = false;
        llBtnFullscreen = (LinearLayout) findViewById(R.id.llfullscreen);
        llBtnFullscreen.setVisibility(View.GONE);
        llBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.goIntoFullscreen();
            }
        });

        mVideoView = (Full2PlayerView) findViewById(R.id.video_view);
        mVideoView.showBottomBar(false);

        // Runs on every progress tick with positions in milliseconds. It drives the seek bar, the
        // preview countdown, the preview cut-off, the mute state and the playNow pause.
        mVideoView.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            if (progressBarVideoLayout.getVisibility() == View.INVISIBLE) {
                progressBarVideoLayout.setVisibility(View.VISIBLE);
            }

            // The maximum is updated on every tick, but the position is applied only once both the
            // position and the duration are positive.
            progressBarVideo.setMaxProgressValue(duration);
            if (duration > 0 && currentPosition > 0) {
                progressBarVideo.setProgress(currentPosition);
            }

            // After a seek, the spinner is hidden once playback passes the seek target. The target
            // is then reset to 0, so later ticks hide the spinner at once.
            if (loading.getVisibility() == View.VISIBLE && currentPosition > mVideoView.getSeekToPosition()) {
                ShowWaitingActivityUI(false);
                mVideoView.setSeekToPosition(0);
            }

            // Integer division gives whole seconds; for example, 65432 ms becomes "65".
            process = String.valueOf(currentPosition / 1000);
            totalProcess = String.valueOf(duration / 1000);

            // Remaining preview time is preview_duration minus the seconds watched. For example, a
            // 30 s preview at "12" shows 18 s left, and at 30 or more it shows the ended text and
            // mutes.
            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                //预览时长
                Long process = mVideoBean.getPreview_duration() - Long.valueOf(this.process);
                if (process <= 0) {
                    tvPreViewTime.setText(WordUtil.getString(R.string.video_previewend));
                    //预览完毕
                    if (mVideoView != null) {
                        mVideoView.mute();
                    }

                } else if (mVideoBean == null || currentPosition != 0 || mVideoBean.isCan_play()) {
                    tvPreViewTime.setText(WordUtil.getString(R.string.video_previewing, DateFormatUtil.formatVideoTime((process))));
                }

                if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                    loPreView.setVisibility(View.VISIBLE);
                }
            }

            if (mCurrent != null) {
                mCurrent.setText(com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(currentPosition));
            }
            if (mTotal != null) {
                mTotal.setText(com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(duration));
            }

            // This is what keeps pages that are not current from playing: any tick with playNow
            // false pauses the player again.
            if (!playNow) {
                mVideoView.pauseVideo();
            }

            // Past the preview limit on a locked bean, for example 31000 ms against a 30 s
            // preview, the overlay is shown. A paused player is resumed with its start button
            // hidden. At exactly 30 s the countdown already reads ended, but the overlay waits for
            // the next second.
            if (mVideoBean != null && mVideoBean.getPreview_duration() > 0 && (currentPosition / 1000) > mVideoBean.getPreview_duration() && !mVideoBean.isCan_play()) {
                showUnlockRemind(true);
                if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    mVideoView.isClickPause = false;
                    mVideoView.onVideoResume();
                    mVideoView.getStartButton().setVisibility(View.GONE);
                }
            } else {
                // A locked bean at position 0 returns early, leaving the mute state and the
                // overlay untouched.
                if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {
                    return;
                }
                // The volume follows the global mute setting only after the first frame is shown.
                // Before that, the player's mute state is left as it is.
                if (mVideoView != null && mVideoView.isShowedFirstFrame) {
                    if (!CommonUtil.isMuteVolume()) {
                        mVideoView.unMute();
                    } else {
                        mVideoView.mute();
                    }
                }

                showUnlockRemind(false);
            }

        });

        // Dragging the seek bar pauses the player on touch and resumes and seeks on release, with
        // the start button hidden in both cases.
        progressBarVideo.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onStopTrackingTouch(long progress) {
                if (mVideoView != null) {
                    mVideoView.onVideoResume();
                    if (mVideoView.getCurrentPlayer() != null) {
                        mVideoView.hidenPlayButton();
                        mVideoView.setNeedHideStartBt(true);
                    }
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch() {
                if (mVideoView != null) {
                    mVideoView.onVideoPause();

                    if (mVideoView.getCurrentPlayer() != null) {
                        mVideoView.hidenPlayButton();
                        mVideoView.setNeedHideStartBt(true);
                    }
                }
            }
        });

        mVideoView.setAutoFullWithSize(true);
        mVideoView.setNeedLockFull(false);
        mVideoView.setShowFullAnimation(false);
        // Whether videos loop comes from app config.
        mVideoView.setLooping(AppConfig.getInstance().isVideosLooping());
        mVideoView.setThumbPlay(true);

        mVideoView.setSeekRatio(1f);

        // Preparing the player will not start it. play, resumePlay and playVideo call
        // startAfterPrepared explicitly.
        mVideoView.setStartAfterPrepared(false);
        mVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);

                if (playErrorCount < 5) {
                    loadDataHandler.sendEmptyMessageDelayed(0, errorDelayRequestInterval);
                }

                //显示菊花,期间黑屏
                ShowWaitingActivityUI(true);
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                super.onQuitSmallWidget(url, objects);
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                super.onEnterSmallWidget(url, objects);
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                super.onTouchScreenSeekVolume(url, objects);
            }
        });

        mVideoView.setFull2PlayerFirstFrameListener(new GSYBaseVideoPlayer.Full2PlayerFirstFrameListener() {
            @Override
            public void firstFrameShow() {
                ShowWaitingActivityUI(false);
                if (!playNow && mVideoView != null) {
                    mVideoView.pauseVideo();
                }
            }
        });

        // 设置监听器
        mVideoView.setOnPlayStatusChangeListener(new Full2PlayerView.OnPlayStatusChangeListener() {
            @Override
            public void updateStartImage() {
                if (mVideoView == null) return;
                if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    ShowWaitingActivityUI(false);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PREPAREING) {
                    ShowWaitingActivityUI(true);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_ERROR) {
                    ShowWaitingActivityUI(true);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING || mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    if (mVideoView.isShowedFirstFrame) {
                        ShowWaitingActivityUI(false);

                        schedulerTimeDelay.removeMessages(1);
                        schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                    }
                }

                String title = mVideoBean.getTitle();
                int Current_State = mVideoView.getCurrentStatus();
            }

        });

        // Only SkitItemActivity and MainActivity hosts get an OrientationUtils bound to this
        // player.
        if (mContext instanceof SkitItemActivity) {
            orientationUtils = new OrientationUtils((SkitItemActivity) mContext, mVideoView);
        } else if (mContext instanceof MainActivity) {
            orientationUtils = new OrientationUtils((MainActivity) mContext, mVideoView);
        }
        orientationUtils.setEnable(true);

    }

    /**
     * Looks up overlays, labels and buttons, and wires their clicks. The loading bar starts
     * animating but stays hidden until waiting begins.
     */
    private void initControlView() {
        progressBarVideoLayout = findViewById(R.id.progressBarVideoLayout);
        loading = (MyDouyinLoadingBarView) findViewById(R.id.loadingView);
        loading.startAnimator();
        loading.setColor("ffffff");
        loading.setVisibility(View.GONE);

        tvVip = (TextView) findViewById(R.id.tvVip);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvShowEpisode = (TextView) findViewById(R.id.tvShowEpisode);
        tvShowEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the episode label posts a SkitSlideUpEvent carrying the current skit id.
                EventBus.getDefault().post(new SkitSlideUpEvent(mVideoBean.getSkit_id()));
            }
        });

        tvPreviewingBuy = (TextView) findViewById(R.id.tvPreviewingBuy);

        loPreView = findViewById(R.id.loPreView);
        // Both the preview bar and the pay overlay open the same pay dialog.
        loPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPayRemindDialog();
            }
        });
        tvPreViewTime = (TextView) findViewById(R.id.tvPreViewTime);

        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
        tvVideoDesc = (TextView) findViewById(R.id.tvVideoDesc);
        tvFavorite = (TextView) findViewById(R.id.tvFavorite);
        lottie_anim = (LottieAnimationView) findViewById(R.id.lottie_anim);
        mCurrent = (TextView) findViewById(R.id.currentTIme);
        mTotal = (TextView) findViewById(R.id.totalTime);
        ivSound = (ImageView) findViewById(R.id.ivSound);
        ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
        loPayRemind = findViewById(R.id.loPayRemind);
        loPayRemindVip = findViewById(R.id.loPayRemindVip);
        loPayRemindNoneVip = findViewById(R.id.loPayRemindNoneVip);
        loPayRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPayRemindDialog();
            }
        });
        root = (ConstraintLayout) findViewById(R.id.root);
        progressBarVideo = (TouchProgressView) findViewById(R.id.progressBarVideo);
        progressBarVideo.setProgress(0);
        ivSound.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        root.setOnClickListener(this);

        // The sound icon mirrors the global mute setting, which is shared across pages.
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }

        textTimeShowViewContainer = findViewById(R.id.textTimeShowViewContainer);

        textViewCurrentTime = (TextView) findViewById(R.id.textViewCurrentTime);
        textViewTotalTime = (TextView) findViewById(R.id.textViewTotalTime);

        clFavorite = findViewById(R.id.clFavorite);
        clSound = findViewById(R.id.clSound);
    }

    @Override
    public void prePlayVideo(VideoBean videoBean, int index, float progress, boolean preload) {
        playNow = progress > 0 && !preload;
        mIndex = index;
        playErrorCount = 0;
        process = "-1";
        totalProcess = "";
        mVideoBean = videoBean;

        if (videoBean.getMeta() != null) {
            if (Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
                llBtnFullscreen.setVisibility(View.VISIBLE);
                videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;

                mVideoView.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                llBtnFullscreen.setVisibility(View.GONE);
                videoType = GSYVideoType.SCREEN_TYPE_FULL;// ImageVIew.ScaleType.centercrop
            }
        } else {
            mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoType = GSYVideoType.SCREEN_TYPE_FULL;// ImageVIew.ScaleType.centercrop
            llBtnFullscreen.setVisibility(View.GONE);
        }

        mVideoView.setIsTouchWiget(true);
        mVideoView.setShowPauseCover(true);
        mVideoView.setNeedShowWifiTip(true);
        // The tag and position, such as "SkitNmcPlayViewHolder3" for index 3, identify this page's
        // player to the library.
        mVideoView.setPlayTag(TAG + mIndex);

        mVideoView.setShowType(videoType);
        mVideoView.setPlayPosition(mIndex);
        mVideoView.loadCoverImage(mVideoBean.getCover());

        // Labels are filled from the bound bean first. loadData's success path calls this again
        // with the server's bean.
        initUIData(videoBean);

        if (canPlay(preload) && !preload) {
            mVideoView.startPrepare();
        }

    }

    @SuppressLint("SetTextI18n")
    private void initUIData(@NonNull VideoBean videoBean) {
        if (videoBean.getName() != null) tvVideoName.setText(videoBean.getName());
        if (videoBean.getDesc() != null) tvVideoDesc.setText(videoBean.getDesc());

        if (videoBean.getIs_vip() != null && videoBean.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }

        if (videoBean.getCoin_cost() != null && (videoBean.getCoin_cost() != null && !videoBean.getCoin_cost().equals("0"))) {
            this.tvPay.setVisibility(View.VISIBLE);
            if (videoBean.isCan_play()) {
                this.tvPay.setText(R.string.video_purchased);
            } else {
                this.tvPay.setText(R.string.video_paid);
            }
        } else {
            this.tvPay.setVisibility(View.GONE);
        }

        lottie_anim.setAnimation(R.raw.an_star);

        showFavorite(videoBean.getIs_favorite(), false);
    }

    @Override
    public void processArguments(Object... args) {
        // playNow is reset after the base class has processed the arguments.
        super.processArguments(args);
        playNow = false;
    }

    //付费解锁弹窗
    private void onShowPayRemindDialog() {
        //显示付费弹窗
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                playNow = true;
                ShowWaitingActivityUI(true);
                loadData(mVideoBean.getId(), false, false);
            }
        });

        // Analytics event name passed to the dialog.
        String eventName = "skit_pay_vip_click";

        // The request code is the bean id's hashCode. The callback acts only on RESULT_OK with a
        // matching code, which filters out results meant for other videos.
        VideoPayRemindDialog.show((AbsActivity) mContext, mVideoBean.getIs_vip(), mVideoBean.getTicket_cost(), mVideoBean.getCoin_cost(), mVideoBean.getId().hashCode(), eventName, new VideoPayRemindDialog.VideoPayRemindCallback() {
            @Override
            public void onVideoPayRemindCallBack(VideoPayRemindEvent e) {
                if (Activity.RESULT_OK == e.getResultCode() && mVideoBean.getId().hashCode() == e.getRequestCode()) {

                    // A result without an intent comes from the VIP path, so only a refetch is
                    // needed. A result with an intent carries a payMode for a ticket or balance
                    // purchase.
                    if (e.getIntent() == null) {
                        //VIP转过来的回调
                        playNow = true;
                        ShowWaitingActivityUI(true);
                        //重取视频地址
                        loadData(mVideoBean.getId(), false, false);
                    } else {
                        //观影券或余额支付
                        HttpCallback callback = new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // Only code 0 refetches and resumes; a non-empty message is shown
                                // as a toast either way.
                                if (code == 0) {
                                    playNow = true;
                                    ShowWaitingActivityUI(true);
                                    loadData(mVideoBean.getId(), false, false);
                                }
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                }
                            }
                        };

                        // payMode 0, also used when the extra is absent, spends a ticket; any
                        // other value buys with balance. The analytics event name differs by the
                        // bean's VIP flag.
                        int payMode = e.getIntent().getIntExtra("payMode", 0);
                        if (payMode == 0) {
                            HttpUtil.useTicketSkit(mContext, mVideoBean.getId(), callback);

                            if ("1".equals(mVideoBean.getIs_vip())) {
                                MobclickAgent.onEvent(mContext, "shortvideo_pay_vip_click", new HashMap() {{
                                    put("pay_type", "观影券");
                                }});
                            } else {
                                MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                    put("pay_type", "观影券");
                                }});
                            }

                        } else {
                            HttpUtil.buySkit(mVideoBean.getId(), callback);

                            if ("1".equals(mVideoBean.getIs_vip())) {
                                MobclickAgent.onEvent(mContext, "shortvideo_pay_vip_click", new HashMap() {{
                                    put("pay_type", "余额");
                                }});
                            } else {
                                MobclickAgent.onEvent(mContext, "shortvideo_pay_type_click", new HashMap() {{
                                    put("pay_type", "余额");
                                }});
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void release() {
        isRelese = true;

        pausePlay();
        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView != null) {
                ViewGroup parent = (ViewGroup) mVideoView.getParent();
                if (parent != null) {
                    parent.removeView(mVideoView);
                }
            }
            // The many mVideoView != null checks in listeners and callbacks rely on this field
            // being null after release.
            mVideoView = null;
        }

        VideoPayRemindDialog.dismissDialog();

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only if the player has played. It loads the saved seconds; within 4 s of the end
     * playback restarts at 0, otherwise it seeks to seconds * 1000 ms. For example, with duration
     * "120", a saved 117 gives 0 and a saved 60 gives 60000. The callback gets true after that, or
     * false at once if the player has not played; current callers ignore the value.
     */
    public void resetProcess(CommonCallback<Boolean> callback) {
        if (mVideoView != null && mVideoView.mhadPlay()) {
            VideoProgressManager.getSkitVideoProgress(mVideoBean.getSkit_id(), mVideoBean.getId(), new CommonCallback<Long>() {
                @Override
                public void callback(Long seconds) {
                    if (mVideoView != null) {
                        // video_duration is a string in seconds, parsed with Long.parseLong.
                        Long total = Long.parseLong(mVideoBean.getVideo_duration());
                        if (seconds >= total - 4) {
                            //接近播放完毕时从头播放
                            mVideoView.setSeekOnStart(0);
                        } else {
                            mVideoView.setSeekOnStart(seconds * 1000);
                        }
                    }
                    if (callback != null) {
                        callback.callback(true);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.callback(false);
            }
        }
    }

    @Override
    public void resumePlay() {
        playNow = true;
        if (mVideoView != null && mVideoView.mhadPlay()) {
            mVideoView.onVideoResume();
        } else {
            if (mVideoView != null && canPlay(false)) {
                resetProcess(new CommonCallback() {
                    @Override
                    public void callback(Object bean) {
                        mVideoView.startAfterPrepared();
                    }
                });
            }
        }
    }

    @Override
    public void setEpisodesList(List<VideoBean> getMoreVideoList, VideoBean currentVideo) {

    }

    public void setVolume(int volume) {

    }

    /**
     * Guards loadData so only one request runs at a time. It is set when a request starts and
     * cleared on either response and by pausePlay; calls made meanwhile are dropped, not queued.
     */
    protected boolean isLoadingData = false;

    /**
     * Sends playNow and refresh_url as 1 or 0. justPreview is passed to playVideo, which then sets
     * up the source but does not start playback.
     */
    private void loadData(String id, boolean refresh_url, boolean justPreview) {
        if (isLoadingData) {
            return;
        }

        isLoadingData = true;
        HttpUtil.playSkit(id, playNow, refresh_url == true ? 1 : 0, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();

                isLoadingData = false;

                if (mVideoView != null) {
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(id, refresh_url, justPreview);
                        }
                    }, 200);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 with a message shows a toast and sends the "useTicketVideo" broadcast.
                if (code == 0 && !TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                    BroadcastManager.getInstance(mContext).sendBroadcast("useTicketVideo");
                }

                isLoadingData = false;

                try {
                    // info[0] is parsed with fastjson. Any exception in this block, such as
                    // missing info or a null id, is caught and the rest of the response is
                    // skipped.
                    VideoBean videoBean = JSON.parseObject(info[0], VideoBean.class);

                    // The id check stops a late response for an earlier bean from overwriting the
                    // one now bound.
                    if (videoBean != null && videoBean.getId().equals(mVideoBean.getId())) {
                        if (code == 0) {
                            showUnlockRemind(false);
                        }
                        // The server's bean replaces the local one entirely, including the
                        // favorite flag and the progress fields.
                        mVideoBean = videoBean;
                        mVideoBean.setVideo_type("video");
                        if (!TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                            // For a locked bean with a preview, the preview bar appears only while
                            // playing and only if the countdown text is non-empty.
                            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                                //预览时长
                                if (playNow == true) {
                                    if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                                        loPreView.setVisibility(View.VISIBLE);
                                    }

                                    // The plain buy text is used when the bean is not VIP-only
                                    // ("0") or the user's VIP type is non-zero. For example,
                                    // is_vip "1" with VIP type 0 gives
                                    // video_previewing_longvideo_buy2.
                                    tvPreviewingBuy.setText("0".equals(mVideoBean.getIs_vip()) || (AppConfig.getInstance().getUserBean().getVip() != null && AppConfig.getInstance().getUserBean().getVip().getType() != 0) ? R.string.video_buy : R.string.video_previewing_longvideo_buy2);

                                }else{
                                    loPreView.setVisibility(View.GONE);
                                }

                            } else {
                                loPreView.setVisibility(View.GONE);
                            }

                            // Videos with a preview duration start playback from here. Without a
                            // preview, the unlock overlay is updated, and a playable bean whose
                            // player has no source yet is played.
                            if (mVideoBean.getPreview_duration() > 0) {
                                playVideo(mVideoBean, justPreview);
                            } else {
                                if (!videoBean.isCan_play()) {
                                    showUnlockRemind(true);
                                } else {
                                    showUnlockRemind(false);
                                    if (mVideoView.getCurrentStatus() == -1) {
                                        playVideo(mVideoBean, justPreview);
                                    }
                                }
                            }

                        } else {
                            // With no URL, a locked bean without a preview shows the overlay;
                            // otherwise the overlay is hidden and the server message is shown.
                            if (!videoBean.isCan_play() && !(mVideoBean.getPreview_duration() > 0)) {
                                showUnlockRemind(true);
                            } else {
                                showUnlockRemind(false);
                                if (TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                                    ToastUtils.show(msg);
                                }
                            }
                        }
                        // Labels are refreshed from the server's bean after every accepted
                        // response.
                        initUIData(mVideoBean);
                    }

                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * Sets the key the same way canPlay does, and sets a source only on a player that has not
     * played. For a real play request (not justPreview) with playNow true, it restores the saved
     * position and then starts a player that is still preparing. A preload call sets up and
     * prepares the player but leaves it stopped.
     */
    private void playVideo(VideoBean videoBean, boolean justPreview) {
        if (mVideoView == null) return;

        String videoUrl = videoBean.getVideo_url();
        boolean playing = mVideoView.getCurrentPlayer().isInPlayingState();

        //default key
        byte[] key = "".getBytes();
        if (!mVideoBean.getOrEncrypted_key().isEmpty()) {
            key = CXAESUtil.base64Decode(mVideoBean.getOrEncrypted_key());
        }

        mVideoView.setCustomHlsKey(key);

        if (!TextUtils.isEmpty(videoUrl)) {
            String url = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(videoUrl);
            Map<String, String> headers = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
            if (!mVideoView.mhadPlay()) {
                mVideoView.setUp(url, true, null, headers, videoBean.getTitle());
                mVideoView.startPrepare();
            }
            if (justPreview == false && playNow == true) {
                resetProcess(new CommonCallback() {
                    @Override
                    public void callback(Object bean) {
                        if (mVideoView == null) return;
                        // Only a player still in the preparing state is started; a player that is
                        // already playing or paused is left alone.
                        if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PREPAREING) {
                            mVideoView.pauseVideo();
                            mVideoView.startAfterPrepared();
                        }
                    }
                });
            }
        }
    }

    /**
     * Flips the global mute setting, applies it to this player, and updates the icon.
     */
    private void toggleVolume() {
        if (CommonUtil.isMuteVolume()) {
            unMute();
            CommonUtil.setMuteVolume(false);
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        } else {
            mute();
            CommonUtil.setMuteVolume(true);
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        }

        // Logged after the flip, so "mute" records the new state.
        MobclickAgent.onEvent(mContext, "skit_mute_click", new HashMap() {{
            put("mute", CommonUtil.isMuteVolume());
        }});
    }

    /**
     * Updates the UI and the bean before the request is sent. The flag sent is the inverse of
     * newFavorite; for example, a bean that is not a favorite gets newFavorite 1 and isFav true,
     * and sends 0. On success it posts SkitCollectEvent, which this holder also receives, and
     * shows the server message.
     */
    private void toggleFavoriteSkit(String skit_id) {
        final int newFavorite = mVideoBean.getIs_favorite() ? 0 : 1;
        final boolean isFav = newFavorite == 0 ? false : true;
        showFavorite(isFav, true);
        mVideoBean.setIs_favorite(isFav);
        HttpUtil.toggleFavoriteSkit(skit_id, newFavorite == 0 ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                EventBus.getDefault().post(new SkitCollectEvent(mVideoBean));
                ToastUtils.show(msg);
            }
        });

        MobclickAgent.onEvent(mContext, "skit_play_favorite_click", new HashMap() {{
        }});
    }

    /**
     * With show and animation, the Lottie star plays once without changing the icon. With show and
     * no animation, the Lottie view is hidden and one star drawable is set. Without show, it is
     * hidden and the other drawable is set.
     */
    private void showFavorite(boolean show, boolean playAnimation) {
        if (show) {
            if (playAnimation) {
                lottie_anim.setVisibility(View.VISIBLE);
                lottie_anim.setRepeatCount(0);
                lottie_anim.playAnimation();
            } else {
                lottie_anim.setVisibility(View.GONE);
                ivFavorite.setImageResource(R.drawable.ic_launcher_star_layout);
            }
        } else {
            lottie_anim.setVisibility(View.GONE);
            ivFavorite.setImageResource(R.drawable.baseline_star_24);
        }
    }

    private void unMute() {
        if (mVideoView != null) {
            mVideoView.unMute();
        }
    }

    /**
     * Hides or shows the favorite area, the name and the sound area together.
     */
    private void shouldHidenView(boolean hide) {
        clFavorite.setVisibility(hide ? View.GONE : View.VISIBLE);
        tvVideoName.setVisibility(hide ? View.GONE : View.VISIBLE);
        clSound.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the VIP or non-VIP overlay variant by is_vip "1", and sets the player's preview and
     * pay-lock flags. Hiding the overlay clears both flags, and either way mVideoView must be
     * non-null.
     */
    private void showUnlockRemind(boolean show) {
        if (show) {
            loPayRemind.setVisibility(View.VISIBLE);
            if ("1".equals(mVideoBean.getIs_vip())) {
                loPayRemindVip.setVisibility(View.VISIBLE);
                loPayRemindNoneVip.setVisibility(View.GONE);
            } else {
                loPayRemindVip.setVisibility(View.GONE);
                loPayRemindNoneVip.setVisibility(View.VISIBLE);
            }
            mVideoView.setShowPreView(true);
            mVideoView.setmLockCurScreenForPay(true);
        } else {
            loPayRemind.setVisibility(View.GONE);
            mVideoView.setShowPreView(false);
            mVideoView.setmLockCurScreenForPay(false);
        }
    }

    /**
     * Does nothing unless the page is playing, and empty strings become "0". Progress is stored on
     * the bean even without an episode number. With one, it builds a string such as "3|65|120",
     * stores it as p_progress and uploads it. It also saves the value locally without waiting for
     * the server; resetProcess reads that saved value back.
     */
    private void updateWatchingProcess(String episodeNumber, String process, String totalProcess, boolean isRelese) {
        if (!playNow) {
            return;
        }

        if (process.isEmpty()) {
            process = "0";
        }

        if (totalProcess.isEmpty()) {
            totalProcess = "0";
        }

        mVideoBean.setProgress(process);
        if (episodeNumber == null) {
            return;
        }

        String str = episodeNumber + "|" + process + "|" + totalProcess;
        mVideoBean.setP_progress(str);

        HttpUtil.updateWatchingProcess(mVideoBean.getId(), str, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // This reads the isRelese value passed in at call time, not the current field.
                if (isRelese) {
                    EventBus.getDefault().post(new SkitLoadAllEvent());
                }
            }
        });

        VideoProgressManager.setSkitShortProgress(mVideoBean.getSkit_id(), mVideoBean.getId(), episodeNumber, Long.parseLong(process), Long.parseLong(totalProcess));
    }
}
