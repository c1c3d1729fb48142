/*
 * Wraps a single video player view in a view holder for long videos and relays its events outward.
 * init calls createPlayer, which finds the player in the layout, sets it up, and forwards the
 * player's playback and pay events to an outside VideoAllCallBack and pay-dialog callback.
 * prePlayVideo stores the current VideoBean, gives the player a custom HLS key, a rewritten URL
 * and a header, and starts playback. The later callbacks read that stored bean to decide whether
 * the preview overlay shows and which buy text it uses. Full screen opens from the player's
 * full-screen button, but only for a playable bean and a user whose VIP type is above zero.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.MoviePlayerView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoFullScreenEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mVideoBean is the one piece of state that links prePlayVideo to the later player callbacks and
 * the full-screen button. mVideoView is assigned only in createPlayer, and most methods use it
 * without a null check, so init has to run first.
 */
public class LongVideoNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener {

    /**
     * Combined with the position in prePlayVideo to form the play tag. For example, position 3
     * gives "LongVideoNmcPlayViewHolder3".
     */
    private String TAG = "LongVideoNmcPlayViewHolder";
    public MoviePlayerView mVideoView;
    /**
     * Holds the window returned by startWindowFullscreen. It stays null until the first successful
     * full-screen open, and both full-screen callbacks null-check it before use.
     */
    private GSYBaseVideoPlayer viewPlayerFull;
    /**
     * Set to true in prePlayVideo when a non-empty URL reaches startPlayLogic. Nothing in this
     * class sets it back to false.
     */
    private boolean isStartPlaying;
    private VideoBean mVideoBean;
    private boolean mPreload = false;
    /**
     * The show type that setShowType restores after leaving full screen. prePlayVideo sets it to
     * the default type.
     */
    protected int videoType = 0;
    /**
     * The outside listener. It receives only the events that the inner VideoAllCallBack forwards,
     * and some of those are filtered.
     */
    private VideoAllCallBack videoAllCallBack;
    protected OrientationUtils orientationUtils;
    /**
     * Notified when the player asks for the pay dialog, when the preview state changes, and when
     * full screen is tapped on a bean that cannot play.
     */
    private onShowPayDialogCallback mCallbackShowPayDialog;
    /**
     * Invoked when the VIP purchase dialog, opened from the full-screen button, is dismissed.
     */
    private BuyVIPDialog.OnDismissVIPCallback mCallbackVIPDialog;

    public void setOnDismissVIPCallback(BuyVIPDialog.OnDismissVIPCallback mCallbackVIPDialog) {
        this.mCallbackVIPDialog = mCallbackVIPDialog;
    }



    public LongVideoNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);


    }

    /**
     * Wires up the player view once. It adds the pay relay, fixed playback settings, an event
     * relay that also handles rotation and replay, and the full-screen button gate.
     */
    private void createPlayer() {
        mVideoView = findViewById(R.id.video_view);



        // Each pay event goes to the outside callback first, and then the local preview overlay is
        // updated.
        mVideoView.setmCallbackShowPayDialog(new onShowPayDialogCallback() {
            @Override
            public void onShowPayDialog() {
                if (mCallbackShowPayDialog != null) {
                    mCallbackShowPayDialog.onShowPayDialog();
                }
            }

            @Override
            public void onUpdatePayViewStatus(boolean isPreviewing) {
                if (mCallbackShowPayDialog != null) {
                    mCallbackShowPayDialog.onUpdatePayViewStatus(isPreviewing);
                }

                // While previewing, the overlay is shown with a preview-end label and a buy text.
                if (isPreviewing) {
                    mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                    // && binds tighter than ||, so this reads as (bean set and is_vip equals "0")
                    // or user VIP type not 0. For example, a bean with is_vip "1" and a user of
                    // type 0 gets buy2, and every other combination gets buy1.
                    mVideoView.tvPreviewingBuy.setText(mVideoBean != null && mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0? R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
                    mVideoView.tvPreviewing.setText(WordUtil.getString(R.string.previewEnd));
                } else {
                    // Outside preview, the overlay follows the bottom container's visibility, so
                    // it hides and shows with the controls. This happens only when the bean cannot
                    // play, has a positive preview duration and already has preview text;
                    // otherwise the overlay is hidden.
                    if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0 && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString())) {
                        mVideoView.loPreviewing.setVisibility(mVideoView.getBottomContainer().getVisibility());
                    } else {
                        mVideoView.loPreviewing.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The inline player does not lock in full screen. The full-screen window created later
        // turns that lock on.
        mVideoView.setAutoFullWithSize(true);
        mVideoView.setNeedLockFull(false);
        mVideoView.setShowFullAnimation(false);
        //是否需要循环播放
        mVideoView.setLooping(AppConfig.getInstance().isVideosLooping());
        //设置点击封面可播放
        mVideoView.setThumbPlay(true);
        //拖动调节速度
        mVideoView.setSeekRatio(1);

        //设置大小窗回调监听器

        mVideoView.setVideoAllCallBack(new VideoAllCallBack() {
            // Sets start-after-prepared again on every preparation, so playback begins as soon as
            // the source is ready.
            @Override
            public void onStartPrepared(String url, Object... objects) {
                mVideoView.setStartAfterPrepared(true);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onStartPrepared(url, objects);
                }
            }

            // Forwards first, then hides the player's image view and sets the preview overlay with
            // the same rule prePlayVideo uses.
            @Override
            public void onPrepared(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, objects);
                }
                if(mVideoView!=null){
                    if(mVideoView.getImage()!=null){
                        mVideoView.getImage().setVisibility(View.GONE);
                    }
                    mVideoView.ivReTryConnect.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                        }
                    }, 1000);
                    // The overlay needs all four conditions: a bean, non-empty preview text, a
                    // bean that cannot play, and a preview duration above zero. Otherwise it is
                    // hidden.
                    if (mVideoBean != null && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString())  && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                        mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                        mVideoView.tvPreviewingBuy.setText((mVideoBean != null && mVideoBean.getIs_vip().equals("0")) || AppConfig.getInstance().getUserBean().getVip().getType() != 0 ? R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
                    } else {
                        mVideoView.loPreviewing.setVisibility(View.GONE);
                    }
                }
                if(mVideoView.getImage()!=null){
                    mVideoView.getImage().setVisibility(View.GONE);
                }
            }

            // On finishing, the video is rewound to 0 and prepared again. After 1000 ms it is
            // paused and the start button is shown, so it rests at the beginning until tapped. The
            // pay lock is cleared both at once and in the delayed step.
            @Override
            public void onAutoComplete(String url, Object... objects) {
             mVideoView.setmLockCurScreenForPay(false);
                mVideoView.seekTo(0);
               mVideoView.startPrepare();
                mVideoView.setProcess(0);
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.onVideoPause();
                        mVideoView.setmLockCurScreenForPay(false);
                        findViewById(R.id.start).setVisibility(View.VISIBLE);
                    }
                },1000);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url, objects);
                }
            }

            // Only hides the start button. This event is not forwarded outward.
            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                mVideoView.getStartButton().setVisibility(View.GONE);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickResume(url, objects);
                }
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartIcon(url, objects);
                }
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStop(url, objects);
                }
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            // Only some events are forwarded. The seek, touch, blank and small-window events are
            // dropped here.
            @Override
            public void onPlayError(String url, Object... objects) {
                int error = 1;
                // The error code is read from the third extra argument. With fewer than three
                // extras the code stays 1, so the error is not forwarded.
                if (objects.length > 2) {
                    error = (int) objects[2];
                }
                // only these error codes are passed on
                if (videoAllCallBack != null && (error == 10000 || error == -10000)) {
                    videoAllCallBack.onPlayError(url, objects);
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartError(url, objects);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartThumb(url, objects);
                }
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            // Clears the pay lock before forwarding, matching onAutoComplete.
            @Override
            public void onComplete(String url, Object... objects) {
                mVideoView.setmLockCurScreenForPay(false);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onComplete(url, objects);
                }
            }

            // Posts a full-screen event at once, then does the layout work after 50 ms.
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                EventBus.getDefault().post(new VideoFullScreenEvent(true));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoBean.getMeta() != null) {
                            // W and H are parsed as integers from the bean's meta. A wide video,
                            // such as 1920 by 1080, rotates the screen when it is not already
                            // landscape; 720 by 1280 keeps the current orientation. mVideoBean and
                            // orientationUtils must both be set, as they are after prePlayVideo.
                            if (Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH()) && orientationUtils.getIsLand() != 1) {
                                orientationUtils.resolveByClick();
                            }
                        }
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        mVideoView.showBottomBar(true);
                        // When full screen opens on a paused video, its start button is shown so
                        // playback can be resumed there.
                        if (viewPlayerFull != null && !mVideoView.getGSYVideoManager().isPlaying()) {
                            viewPlayerFull.getStartButton().setVisibility(View.VISIBLE);

                        }
                    }
                }, 50);

            }

            // Leaving full screen restores the inline player's status bar, posts a matching event,
            // and raises MainActivity.forcePORTRAIT.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                mVideoView.exitFullScreen();
                mVideoView.setVideoStatusbarsetVisibility(View.VISIBLE);
                EventBus.getDefault().post(new VideoFullScreenEvent(false));
                MainActivity.forcePORTRAIT = true;
                // If the manager is not playing, the inline start button is shown.
                if (null != viewPlayerFull) {
                    if (!viewPlayerFull.getGSYVideoManager().isPlaying()) {
                        mVideoView.getStartButton().setVisibility(View.VISIBLE);

                    }
                }
                // After 50 ms the screen goes back to portrait if it was landscape, and the saved
                // videoType is restored through setShowType.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orientationUtils.getIsLand() == 1) {
                            orientationUtils.backToProtVideo();
                        }
                        mVideoView.showBottomBar(true);
                        setShowType();
                    }
                }, 50);
            }
        });


        // The checks run in order. A bean that cannot play triggers the pay callback and stops
        // there. A VIP user is stopped by a set game bean or by a first frame not yet shown;
        // otherwise the full-screen window opens. A user with VIP type 0 or below gets the VIP
        // dialog instead.
        mVideoView.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((mVideoBean != null && !mVideoBean.isCan_play())) {
                    if (mCallbackShowPayDialog != null) {
                        mCallbackShowPayDialog.onShowPayDialog();
                    }
                    return;

                }

                if (AppConfig.getInstance().getUserBean().getVip().getType()>0) {

                    if (LongVideoActivity.gameBean != null) {
                        ToastUtils.show(WordUtil.getString(R.string.video_full_screen_no));
                        return;
                    }

                    if (null == mVideoView || !mVideoView.isShowedFirstFrame) {
                        ToastUtils.show(R.string.please_wait);
                        return;
                    }
                    // The returned window is cast to MoviePlayerView below and given the same
                    // settings and bean as the inline player. If the call returns null, nothing
                    // further happens.
                    viewPlayerFull = mVideoView.startWindowFullscreen(mContext, false, false);
                    if (viewPlayerFull == null) {
                        return;
                    }
                    ((MoviePlayerView) viewPlayerFull).setVideoBean(mVideoBean);
                    ((MoviePlayerView) viewPlayerFull).showBottomBar(true);
                    ((MoviePlayerView) viewPlayerFull).setAutoFullWithSize(true);
                    ((MoviePlayerView) viewPlayerFull).setNeedLockFull(true);
                    ((MoviePlayerView) viewPlayerFull).setShowFullAnimation(false);
                    //是否需要循环播放
                    ((MoviePlayerView) viewPlayerFull).setLooping(AppConfig.getInstance().isVideosLooping());
                    //设置点击封面可播放
                    ((MoviePlayerView) viewPlayerFull).setThumbPlay(true);
                    //拖动调节速度
                    ((MoviePlayerView) viewPlayerFull).setSeekRatio(1);
                    ((MoviePlayerView) viewPlayerFull).setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));

                    ((MoviePlayerView) viewPlayerFull).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                    // The global show type is set as well as the window's own, because setShowType
                    // later restores both from videoType on exit.
                    GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

                    ((MoviePlayerView) viewPlayerFull).starFullScreen();

                    ((MoviePlayerView) viewPlayerFull).ivFullScreen.setOnClickListener(new View.OnClickListener() {
                        // Inside full screen, the full-screen button acts as the back button and
                        // leaves full screen.
                        @Override
                        public void onClick(View v) {
                            ((MoviePlayerView) viewPlayerFull).getBackButton().performClick();
                        }
                    });
                } else {


                    // The listener is registered statically on BuyVIPDialog. mCallbackVIPDialog is
                    // read when the dialog is dismissed, so a callback set after this point is
                    // still used.
                    BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
                        @Override
                        public void onDismissDialogVIP() {
                            if (mCallbackVIPDialog != null) {
                                mCallbackVIPDialog.onDismissDialogVIP();
                            }
                        }
                    });

                    BuyVIPDialog.isFullScreen = true;
                    // Requires mContext to be an AbsActivity; prePlayVideo makes the same cast.
                    BuyVIPDialog.show((AbsActivity) mContext);

                }
            }
        });
    }

    @Override
    public void cachePlayVideo() {


    }

    public View getBackButton() {
        return mVideoView.getBackButton();
    }

    public MoviePlayerView getGSYVideoPlayer() {
        return mVideoView;
    }


    /**
     * Returns the player's current position truncated to int. It returns 0 when there is no view
     * or when the call throws.
     */
    public int getProcess() {
        try {
            if (mVideoView != null) {
                return (int) mVideoView.getCurrentPosition();
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_longvideonmcplay;
    }

    @Override
    public void init() {

        createPlayer();
    }

    @Override
    public void play() {

    }

    public boolean isStartPlaying() {
        return isStartPlaying;
    }

    /**
     * Loads a bean into the player and starts it. Calling it again reuses the existing
     * OrientationUtils.
     */
    @Override
    public void prePlayVideo(VideoBean videoBean, int position, float progress, boolean preview) {


        // Tag and position are set first, before the bean is stored.
        mVideoView.setPlayTag(TAG + position);
        mVideoView.setPlayPosition(position);
        // Created on the first call only, and released in release.
        if (orientationUtils == null) {
            orientationUtils = new OrientationUtils(((AbsActivity) mContext), mVideoView);
            orientationUtils.setEnable(true);
        }

        mVideoBean = videoBean;
        // A bean with an empty URL is still stored, but the player and overlay are left unchanged.
        if (mVideoView != null && !TextUtils.isEmpty(videoBean.getVideo_url())) {

            mVideoView.setVideoBean(mVideoBean);
            mVideoView.setReleaseWhenLossAudio(false);

            mVideoView.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));
            // Source setup is skipped while the current player is in a playing state. The show
            // type, start and overlay steps below still run.
            if (!mVideoView.getCurrentPlayer().isInPlayingState()) {

                byte[] customKey = "".getBytes();
                // A non-empty encrypted key is base64-decoded and becomes the custom HLS key for
                // this source.
                if (!mVideoBean.getEncrypted_key().isEmpty()) {
                    customKey = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
                }

                mVideoView.setCustomHlsKey(customKey);
                // 替换域名ip
                String url = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean.getVideo_url());
                // The header is built from the original URL, while the URL passed to setUp is the
                // rewritten one from the previous line.
                Map<String, String> header = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
                mVideoView.setUp(url, false, null, header, mVideoBean.getTitle());
            }
            // The inline player is reset to the default show type before starting, and videoType
            // is set to match so full-screen exit restores it.
            isStartPlaying = true;
            videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
            mVideoView.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            mVideoView.setShowPauseCover(true);
            mVideoView.setStartAfterPrepared(true);
            mVideoView.startPlayLogic();

            // Uses the same overlay rule and buy-text choice as onPrepared.
            if (mVideoBean != null && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString()) && mVideoBean.getPreview_duration() > 0 && !mVideoBean.isCan_play()) {
                mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                mVideoView.tvPreviewingBuy.setText(mVideoBean != null && mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0 ? R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
            } else {
                mVideoView.loPreviewing.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void pausePlay() {
        if (mVideoBean != null) {
            String title = mVideoBean.getName();
            String mTitle = mVideoBean.getEpisode_number();
        }

        // Pauses the view only; the player is not released.
        if (mVideoView != null) {

            mVideoView.onVideoPause();
        }


    }

    /**
     * Resumes by running startPlayLogic again rather than a separate resume call.
     */
    @Override
    public void resumePlay() {
        if (mVideoView != null) {
            mVideoView.startPlayLogic();
        }
    }

    /**
     * Pauses, releases the player, and drops the orientation listener. Both removeFromParent and
     * onDestroy reach this method.
     */
    @Override
    public void release() {
        if (mVideoBean != null) {
            String title = mVideoBean.getName();
            String mTitle = mVideoBean.getEpisode_number();

        }
        if (mVideoView != null) {
            mVideoView.onVideoPause();
            mVideoView.release();
        }
        if (null != orientationUtils) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void removeFromParent() {
        // Detaching from the parent also releases playback.
        super.removeFromParent();
        release();
    }

    @Override
    public void onPause() {
        mVideoView.onPause();
    }

    @Override
    public void onResume() {
        mVideoView.onResume();
    }

    @Override
    public void onClick(View v) {

    }



    public VideoAllCallBack getVideoAllCallBack() {
        return videoAllCallBack;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void setEpisodesList(List<VideoBean> mEpisodesList, VideoBean videoBean) {

    }

    /**
     * Applies videoType both globally and to the inline player. It is called 50 ms after leaving
     * full screen.
     */
    public void setShowType() {
        GSYVideoType.setShowType(videoType);
        mVideoView.setShowType(videoType);
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public void setPreload(boolean preload) {
        mPreload = preload;
    }

    /**
     * When true and a bean is set, only the buy text is updated and the overlay's visibility is
     * left unchanged. When false, or with no bean, the overlay is hidden.
     */
    public void setIsPreViewPlayUrl(boolean isPreViewPlayUrl) {
        if (isPreViewPlayUrl && mVideoBean != null) {
            mVideoView.tvPreviewingBuy.setText(mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0 ? R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
        } else {
            mVideoView.loPreviewing.setVisibility(View.GONE);
        }
    }

    public void setSeekOnStart(int seekOnStart) {
        mVideoView.setSeekOnStart(seekOnStart);
    }

    public void setTimeTotal(String time) {
        mVideoView.setTimeTotal(time);
    }

    public void setCover(String cover) {
        mVideoView.loadCoverImage(cover);
    }

    public void setmCallbackShowPayDialog(onShowPayDialogCallback pCallback) {
        this.mCallbackShowPayDialog = pCallback;
    }

    /**
     * Implemented by the owner. onUpdatePayViewStatus receives true while a preview is playing,
     * and the holder then updates its own overlay.
     */
    public interface onShowPayDialogCallback {
        void onShowPayDialog();

        void onUpdatePayViewStatus(boolean isPreviewing);
    }
}
