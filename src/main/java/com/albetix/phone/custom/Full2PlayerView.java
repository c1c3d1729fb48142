/*
 * Customizes the GSY standard video player for a short-video feed. It uses its own layout and
 * routes playback through a CustomManager looked up by the play tag (mPlayTag). It turns off swipe
 * seeking and double-tap pause, and a long press plays at 2x until the finger lifts.
 * starFullScreen wires a right-side bar of favorite, follow, avatar and sound buttons, choosing
 * skit mode when no view holder is given and like mode otherwise; exitFullScreen detaches those
 * listeners and the broadcast action. Mute follows CommonUtil's global flag, and a cover image
 * hides the surface until the first frame fades it out.
 */
package com.albetix.phone.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.manager.CustomManager;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.work.android.douyinanimatorview.DouYinLoadTwoBallView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;


public class Full2PlayerView extends StandardGSYVideoPlayer {
    public interface OnPlayStatusChangeListener {
        void updateStartImage();
    }

    /**
     * Action registered with BroadcastManager in starFullScreen; a broadcast on it clicks the back
     * button, and exitFullScreen destroys the action.
     */
    public static String Exit_Full_Screen = "Exit_Full_Screen";
    private static final String TAG = "Full2PlayerView";
    /**
     * Milliseconds used both as the minimum gap between blurred preview captures and as the delay
     * before the fullscreen copy hides its cover image.
     */
    private static final long FRAME_INTERVAL = 50;
    /**
     * Static, so one flag is shared by every instance; starFullScreen sets it and exitFullScreen
     * clears it.
     */
    public static boolean isFullScreen = false;
    /**
     * Holds "1" when followed; toggleFollow sends the opposite and stores whatever integer the
     * callback returns.
     */
    public String follow = "";
    public TextView total;
    private int mViewHolderType;
    private ShortVideoNmcPlayViewHolder viewHolder;
    public TouchProgressView progressBarVideoFull;
    public TextView textViewCurrentTimeFull;
    public TextView textViewTotalTimeFull;
    public View textTimeShowViewContainerFull;
    /**
     * Inverted flag kept by showFavorite: "0" while the heart is shown red (liked) and "1" while
     * it is shown empty; the like gesture and the favorite click both branch on it.
     */
    private String isFavorite = "0";
    private OnPlayStatusChangeListener onPlayStatusChangeListener;
    public VideoBean mVideoBean;

    /**
     * Set by setCustomHlsKey, which also hands it to this tag's CustomManager.
     */
    private byte[] keyvalue;
    private int tempVolume;
    private LinearLayout speed2;
    private ImageView thumbImage;
    private LikeLayout likeLayout;

    /**
     * Wall-clock time of the last preview capture, used to throttle surfaceFrameUpdatedFrame.
     */
    private long lastFrameTime = 0;
    private ImageView preViewImage;
    private DouYinLoadTwoBallView load_ball;

    /**
     * Turns true only when the cover fade in showFirstFrameReadyToPlay ends; startWindowFullscreen
     * reads it to decide whether the fullscreen copy shows its start button.
     */
    public boolean isShowedFirstFrame = false;
    private int TYPESHow = -1;

    public Full2PlayerView(Context context) {
        super(context);
    }

    public Full2PlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public Full2PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView current;

    /**
     * The key is stored on the manager found by the current play tag, so the tag must be set
     * before this call.
     */
    public void setCustomHlsKey(byte[] keyvalue) {
        this.keyvalue = keyvalue;
        CustomManager.getCustomManager(getKey()).customHlsKey = this.keyvalue;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String cachePath) {
        // The caller's cacheWithPlay is ignored: caching is on when the proxy cache already holds
        // the URL or Wi-Fi is connected.
        return super.setUp(url, isCached(url), cachePath);
    }

    /**
     * Showing sets the height (40dp, e.g. 120px at density 3) and gives back the full width;
     * hiding zeroes both height and width.
     */
    public void showBottomBar(final Boolean show) {
        float density = mContext.getResources().getDisplayMetrics().density;
        if (mBottomContainer != null) {
            ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
            if (show) {
                layoutParams.height = (int) (40 * density);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            mBottomContainer.setLayoutParams(layoutParams);
        }
    }

    //当前是否播放中
    public int getCurrentStatus() {
        // Besides returning the state, keeps the screen awake while playing and lets it sleep when
        // paused or in error; other states leave the window flag untouched.
        if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_ERROR) {
            try {
                // Window flags can only be changed through an Activity; any exception is
                // swallowed.
                if (mContext instanceof Activity) ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
            }

        } else {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                try {
                    if (mContext instanceof Activity) ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                }
            }
        }
        return mCurrentState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_video2_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The surface container is a LikeLayout. Its like gesture notifies listener and, when the
        // heart is empty (isFavorite not "0"), turns it red and shows likes_count plus one, e.g.
        // "41" shows 42; a non-numeric count leaves the number unchanged.
        likeLayout = findViewById(R.id.surface_container);
        likeLayout.setOnLikeListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listener != null) {
                    listener.like();
                }
                // Already liked: the gesture never unlikes.
                if (isFavorite.equals("0")) {
                    return null;
                } else {
                    showFavorite(true, false);
                    try {
                        // Overwrites the count that showFavorite just wrote with the incremented
                        // value; the bean's likes_count itself is not changed.
                        showFavoriteNumber((Integer.parseInt(mVideoBean.getLikes_count()) + 1) + "");
                    } catch (Exception ignored) { }
                }
                return null;
            }
        });

        current = findViewById(R.id.current);
        total = findViewById(R.id.total);
        llrightbar_video = findViewById(R.id.llrightbar_video);
        ivFollow_video = findViewById(R.id.ivFollow_video);
        ivAvatar_video = findViewById(R.id.ivAvatar_video);
        ivFavorite_video = findViewById(R.id.ivFavorite_video);
        tvFavorite_video = findViewById(R.id.tvFavorite_video);
        ivSound_video = findViewById(R.id.ivSound_video);
        animationView_video = findViewById(R.id.lottie_anim_video);
        textViewCurrentTimeFull = findViewById(R.id.textViewCurrentTimeFull);
        textTimeShowViewContainerFull = findViewById(R.id.textTimeShowViewContainerFull);
        textViewTotalTimeFull = findViewById(R.id.textViewTotalTimeFull);
        progressBarVideoFull = findViewById(R.id.progressVideoBar);
        progressBarVideoFull.setProgress(0);
        speed2 = findViewById(R.id.speed2);
        // The 2x label stays hidden until a long press.
        speed2.setVisibility(View.GONE);
        thumbImage = findViewById(R.id.thumbImageView);
        preViewImage = findViewById(R.id.preview_image);
        load_ball = findViewById(R.id.load_ball);
        // The loading balls are coloured and animating but hidden; callers reach them through
        // getLoad_ball.
        load_ball.setColor(ContextCompat.getColor(context, R.color.main_color_red), ContextCompat.getColor(context, R.color.main_color_blue));
        load_ball.startAnimator();
        load_ball.setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
        // Audio focus changes trigger no action from this player.
        onAudioFocusChangeListener = focusChange -> {

        };
        getLoad_ball().startAnimator();
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each call binds the current context to the per-tag manager before returning it, so the
        // mute methods always work on that same instance.
        CustomManager.getCustomManager(getKey()).initContext(mContext);
        return CustomManager.getCustomManager(getKey());
    }

    @Override
    public int getFullId() {
        return CustomManager.FULLSCREEN_ID;
    }

    @Override
    public int getSmallId() {
        return CustomManager.SMALL_ID;
    }

    public ImageView getImage() {
        return thumbImage;
    }

    public void loadCoverImage(String url) {
        // Visibility and alpha are reset because showFirstFrameReadyToPlay fades the cover to 0
        // and hides it; String.valueOf turns a null url into "null".
        if (getImage() != null) {
            getImage().setVisibility(VISIBLE);
            getImage().setAlpha(1f);
            ImgLoader.displayMediaImg(String.valueOf(url), getImage());
        }
    }

    private boolean isCached(String url) {
        // A URL already in the proxy cache also reports 100% buffered at once.
        boolean isCache = ProxyCacheManager.instance().isCached(url, mContext);
        if (isCache) {
            onBufferingUpdate(100);
        }
        return isCache || NetworkUtils.isWifiConnected(mContext);
    }

    public void setShowType(int type) {
        this.TYPESHow = type;
        aspectRatio = type;
    }

    public boolean mhadPlay() {
        return mHadPlay;
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    public void startPrepare() {
        super.startPrepare();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(final Context context, final boolean actionBar, final boolean statusBar) {
        // updatePauseCover refreshes mFullPauseBitmap, which is captured here before the base
        // class builds the fullscreen copy.
        MainActivity.forcePORTRAIT = false;
        updatePauseCover();
        final Bitmap bitmap = mFullPauseBitmap;
        final Full2PlayerView player = (Full2PlayerView) super.startWindowFullscreen(context, actionBar, statusBar);
        if (player == null)
            return null;
        player.getImage().setAlpha(1f);
        player.getImage().setVisibility(View.VISIBLE);
        // The copy's cover shows the captured frame until the delayed runnable below hides it.
        player.getImage().setImageBitmap(mFullPauseBitmap);

        // If a frame was already shown and playback is paused, the copy needs a visible start
        // button to resume.
        if (isShowedFirstFrame && !getGSYVideoManager().isPlaying()) {
            player.getStartButton().setVisibility(View.VISIBLE);
        }
        // After FRAME_INTERVAL (50 ms) the cover is hidden and, if the bitmap is still usable, it
        // becomes the copy's pause cover instead.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                player.getImage().setVisibility(GONE);
                if (bitmap != null && !bitmap.isRecycled()) {
                    player.updatePauseBitmap(bitmap);
                    player.showPauseCover();
                }
            }
        }, FRAME_INTERVAL);
        return player;
    }

    @Override
    public boolean backFromFull(Context context) {
        // Leaving fullscreen is delegated to the manager for this tag.
        return CustomManager.backFromWindowFull(context, getKey());
    }

    @Override
    public void releaseVideos() {
        // ImgLoader is only touched while the image's Activity is neither finishing nor destroyed.
        if (mContext != null && getImage() != null) {
            Context context = getImage().getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ImgLoader.clearCacheWith(getImage());
                }
            }
        }
        // Without a play tag there is no manager to release, and the pause bitmap is kept as well.
        if (TextUtils.isEmpty(mPlayTag)) return;
        // Releases the manager's players for the original URL, then drops the pause bitmap
        // reference.
        CustomManager.releaseAllVideos(getKey(), mOriginUrl);
        mFullPauseBitmap = null;
    }

    @Override
    public void release() {
        // Base release runs first, then the per-tag release.
        super.release();
        releaseVideos();
    }

    /**
     * The play tag is the key under which CustomManager instances are looked up.
     */
    public String getKey() {
        return mPlayTag;
    }

    private ImageView ivSound_video;
    protected ImageView ivFollow_video;
    private QMUIRadiusImageView2 ivAvatar_video;

    private ImageView ivFavorite_video;
    private TextView tvFavorite_video;
    private LottieAnimationView animationView_video;
    public LinearLayout llBtnFullscreen;

    public ImageView getPreViewImage() {
        return preViewImage;
    }

    public void exitFullScreen() {
        // Undoes starFullScreen: removes the broadcast action and the four click listeners and
        // hides the bar.
        isFullScreen = false;
        BroadcastManager.getInstance(mContext).destroy(Exit_Full_Screen);
        llrightbar_video.setVisibility(View.GONE);
        ivFollow_video.setOnClickListener(null);
        ivFavorite_video.setOnClickListener(null);
        ivAvatar_video.setOnClickListener(null);
        ivSound_video.setOnClickListener(null);
    }

    /**
     * Needs a non-null bean. A null viewHolder selects skit mode (star favorite, hidden avatar
     * header); otherwise like mode with follow and avatar navigation.
     */
    public void starFullScreen(VideoBean bean, int mViewHolderType, ShortVideoNmcPlayViewHolder viewHolder) {
        isFullScreen = true;
        this.mVideoBean = bean;
        llrightbar_video.setVisibility(View.VISIBLE);
        // The raw likes_count is shown first; the mode branches below may rewrite it.
        showFavoriteNumber(mVideoBean.getLikes_count());


        // Syncs the manager's mute state and the sound icon with the global flag.
        if (CommonUtil.isMuteVolume()) {
            mute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            unMute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_up_24);
        }
        ivSound_video.setOnClickListener(v -> toggleVolume());

        BroadcastManager.getInstance(mContext).addAction(Exit_Full_Screen, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any sender of this action forces an exit from fullscreen through the back
                // button.
                getBackButton().performClick();
            }
        });
        if (viewHolder == null) {
            tvFavorite_video.setVisibility(View.GONE);
            // Shows the current favorite state without playing the animation.
            showFavoriteSkit((bean.getIs_favorite()), false);
            animationView_video.setAnimation(R.raw.an_star);
            // A fresh local lookup shadows the field; the star animation is enlarged to 90dp
            // square and lifted 24dp.
            LottieAnimationView animationView_video = findViewById(R.id.lottie_anim_video);
            ViewGroup.LayoutParams layoutParams = animationView_video.getLayoutParams();

            layoutParams.width = DpUtil.dp2px(90);
            layoutParams.height = DpUtil.dp2px(90);
            animationView_video.setLayoutParams(layoutParams);
            animationView_video.setTranslationY(DpUtil.dp2px(-24));
            findViewById(R.id.headerAvatar).setVisibility(View.GONE);
            ivFavorite_video.setOnClickListener(v -> toggleFavoriteSkit(mVideoBean.getSkit_id()));
        } else {
            animationView_video.setAnimation("like.json");
            this.viewHolder = viewHolder;
            this.mViewHolderType = mViewHolderType;
            // isF true shows the current like state without playing the animation.
            showFavorite((bean.getIs_like()), true);
            ivFollow_video.setOnClickListener(v -> {
                toggleFollow();
            });
            ivAvatar_video.setOnClickListener(v -> {
                // Leaves fullscreen first, then decides where to go after 100 ms.
                getBackButton().performClick();
                ivAvatar_video.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // For view-holder type 2, when the context is an AnchorCenterViewHolder or
                        // MyCreateActivity, that screen is finished; in every other case
                        // AnchorCenterViewHolder.forward opens the page for the bean's uid.
                        if (Full2PlayerView.this.mViewHolderType == 2) {
                            if (mContext instanceof AnchorCenterViewHolder) {
                                ((AnchorCenterViewHolder) mContext).finish();
                                return;
                            } else if (mContext instanceof MyCreateActivity) {
                                ((MyCreateActivity) mContext).finish();
                                return;
                            }
                        }
                        AnchorCenterViewHolder.forward(mContext, mVideoBean.getUid(), Full2PlayerView.this.viewHolder);
                    }
                }, 100);
            });

            ivFavorite_video.setOnClickListener(v -> {
                // The number always comes from the bean, not the label: with isFavorite "0"
                // (liked) the click unlikes, e.g. count 10 shows 9, otherwise it likes and shows
                // 11. The bean count is not updated, so each click starts from the same base.
                int likeNum = Integer.parseInt(mVideoBean.getLikes_count());
                if (isFavorite.equals("0")) {
                    likeNum--;
                    if (listener != null) {
                        listener.unlike();
                    }
                } else {
                    likeNum++;
                    if (listener != null) {
                        listener.like();
                    }
                }
                // Order matters: showFavorite writes the bean's count, and the next line
                // overwrites it with the adjusted number.
                showFavorite(!isFavorite.equals("0"), false);
                showFavoriteNumber(likeNum + "");
            });
        }
    }

    /**
     * With is true, isF true plays the star animation once and keeps the icon, while isF false
     * hides the animation and sets the favorited icon; is false hides the animation and sets the
     * other star.
     */
    private void showFavoriteSkit(boolean is, boolean isF) {
        if (is) {
            if (isF) {
                animationView_video.setVisibility(VISIBLE);
                animationView_video.setRepeatCount(0);
                animationView_video.playAnimation();
            } else {
                animationView_video.setVisibility(View.INVISIBLE);
                ivFavorite_video.setImageResource(R.drawable.ic_launcher_star_layout);
            }
        } else {
            animationView_video.setVisibility(View.INVISIBLE);
            ivFavorite_video.setImageResource(R.drawable.baseline_star_24);
        }
    }

    private void toggleFavoriteSkit(String skit_id) {
        // The icon and bean flip before the request; the server receives the previous state (1 if
        // it was favorited), and on success the updated bean is posted on EventBus and the server
        // message is shown as a toast.
        boolean wasFavorite = (mVideoBean.getIs_favorite());
        showFavoriteSkit(!wasFavorite, true);
        mVideoBean.setIs_favorite(!wasFavorite);
        HttpUtil.toggleFavoriteSkit(skit_id, wasFavorite ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                EventBus.getDefault().post(new SkitCollectEvent(mVideoBean));
                ToastUtils.show(msg);
            }
        });
    }

    private void toggleVolume() {
        // Flips the global flag and the manager together, so later resumes and first frames follow
        // the new choice.
        if (CommonUtil.isMuteVolume()) {
            unMute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_up_24);
            CommonUtil.setMuteVolume(false);
        } else {
            mute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_off_24);
            CommonUtil.setMuteVolume(true);
        }
    }

    private void showFavorite(Boolean islike, Boolean isF) {
        // A null count becomes "0" on the bean; a non-numeric count makes parseInt throw, and the
        // catch skips every UI update.
        if(mVideoBean.getLikes_count() == null){
            mVideoBean.setLikes_count("0");
        }
        try{
            Integer.parseInt(mVideoBean.getLikes_count());
            // islike true gives a red heart and isFavorite "0", and the like animation plays only
            // when isF is false; islike false gives an empty heart and isFavorite "1".
            if (islike) {
                isFavorite = "0";
                if (!isF) {
                    animationView_video.setVisibility(View.VISIBLE);
                    animationView_video.playAnimation();
                }
                ivFavorite_video.setImageResource(R.mipmap.ic_heart_red);
            } else {
                isFavorite = "1";
                animationView_video.setVisibility(View.INVISIBLE);
                ivFavorite_video.setImageResource(R.mipmap.ic_heart);
            }
            showFavoriteNumber(mVideoBean.getLikes_count());
        }catch (Exception ignored){ }
    }


    public void setLikeAnim(Boolean islike) {
        likeLayout.setLikeAnim(islike);
    }

    public void togglePlaying() {
        onPlayStatusChange();
        // Pause and error states resume; every other state, preparing included, pauses.
        if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_ERROR) {
            onVideoResume(false);
        } else {
            onVideoPause();
        }
    }

    public void pauseVideo(){
        // Does nothing while mLockCurScreenForPay is set; otherwise mPauseBeforePrepared makes
        // showFirstFrameReadyToPlay pause again if preparation is still running.
        if(!mLockCurScreenForPay){
            mPauseBeforePrepared = true;
            super.onVideoPause();
        }
    }

    /**
     * Empty hook called at the start of togglePlaying.
     */
    public void onPlayStatusChange() {
    }

    private void showFavoriteNumber(String likesCount) {
        // Formatted through StringUtil; if that throws NumberFormatException the raw string is
        // shown, and null shows "0".
        if (likesCount != null) {
            try {
                String formattedLikes = StringUtil.formatLikeNumber(likesCount);
                tvFavorite_video.setText(formattedLikes);
            } catch (NumberFormatException e) {
                // 如果转换失败，显示原始值
                tvFavorite_video.setText(likesCount);
            }
        } else {
            tvFavorite_video.setText("0");
        }
    }

    //是否需要静音
    public boolean isNeedMute() {
        // Mute state lives in the per-tag CustomManager, so getGSYVideoManager must keep returning
        // that type for these casts.
        return ((CustomManager)
                getGSYVideoManager()).isNeedMute();
    }

    //设置静音
    public void mute() {
        // Writes to the manager only when the state actually changes.
        if (!isNeedMute()) {
            ((CustomManager)
                    getGSYVideoManager()).setNeedMute(true);
        }
    }

    //设置声音
    public void unMute() {
        if (isNeedMute()) {
            ((CustomManager)
                    getGSYVideoManager()).setNeedMute(false);
        }
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        // 不需要双击暂停
    }

    /**
     * 长按倍速播放
     */
    @Override
    public void touchLongPress(MotionEvent e) {
        // Only while playing: shows the 2x label, sets speed 2 and stops the parent from
        // intercepting the touch; touchSurfaceUp undoes all three.
        if (getCurrentPlayer().isInPlayingState()) {
            mHadPlay = true;
            speed2.setVisibility(View.VISIBLE);
            setSpeed(2f);
            getParent().requestDisallowInterceptTouchEvent(true);
            super.touchLongPress(e);
            if (speedListener != null) {
                speedListener.onSpeedChange(2f);
            }
        }
    }

    @Override
    public void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // 禁止手势调节进度
    }

    @Override
    public void startAfterPrepared() {
        // Clears the pause flags before the base start, so hidenPlayButton hides the start button.
        isClickPause = false;
        hidenPlayButton();
        CustomManager.getCustomManager(getKey());
        mPauseBeforePrepared = false;
        // Resets any leftover 2x speed before playback starts.
        touchSurfaceUp();
        super.startAfterPrepared();
        // Playback starts muted; the end of the cover fade applies the user's mute choice.
        mute();
    }

    public void hidenPlayButton() {
        if(getStartButton() != null){
            if(isClickPause){
                getStartButton().setVisibility(VISIBLE);
            }else{
                getStartButton().setVisibility(GONE);
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        // Exceptions from completion handling are swallowed; speed goes back to 1 after the video
        // ends.
        try {
            super.onAutoCompletion();
            touchSurfaceUp();
        } catch (Exception e) {
        }
    }

    /**
     * 滑动恢复
     */
    @Override
    public void touchSurfaceUp() {
        // Undoes touchLongPress; it also runs after preparation and on completion, and exceptions
        // are swallowed.
        try {
            if (speed2 != null) {
                speed2.setVisibility(View.GONE);
            }
            setSpeed(1);
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
            if (speedListener != null) {
                speedListener.onSpeedChangeFinish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showFirstFrameReadyToPlay() {
        mute();
        // Fades the cover over 240 ms after 20 ms. Only when the fade ends does the first frame
        // count as shown; the cover is then hidden at alpha 1, the global mute choice is applied
        // and any WaitDialog is dismissed.
        getImage().animate()
                .alpha(0f)
                .setDuration(240)
                .setStartDelay(20)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isShowedFirstFrame = true;
                        getImage().setVisibility(GONE);
                        getImage().setAlpha(1f);
                        if (CommonUtil.isMuteVolume()) {
                            mute();
                        } else {
                            unMute();
                        }
                        WaitDialog.dismiss();
                    }
                })
                .start();

        // A pause requested before preparation finished is applied now that the first frame
        // exists.
        if (mPauseBeforePrepared) {
            pauseVideo();
        }

        if (full2PlayerFirstFrameListener != null) {
            full2PlayerFirstFrameListener.firstFrameShow();
        }
    }

    @Override
    public void surfaceFrameUpdatedFrame() {
        // With previews on, at most one frame per 50 ms is captured and scaled to 120 px wide
        // keeping aspect, e.g. 1080x1920 becomes 120x213. It is then blurred at radius 25 and
        // shown without Glide caching.
        if (isShowPreView()) {
            getPreViewImage().setVisibility(View.VISIBLE);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastFrameTime < FRAME_INTERVAL) {
                return;
            }
            lastFrameTime = currentTime;
            if (mTextureView != null) {
                try {
                    Bitmap bitmap = mTextureView.initCover();
                    if (bitmap != null) {
                        // Works on a mutable copy and recycles the source and the copy as soon as
                        // the next bitmap exists, so only the small scaled frame reaches Glide.
                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap.recycle();
                        int w = 120;
                        Bitmap fastBitmap = Bitmap.createScaledBitmap(copy, w, (int) (((copy.getHeight() * 1f / copy.getWidth() * w))), true);
                        copy.recycle();
                        Glide.with(getPreViewImage())
                                .asBitmap()
                                .load(fastBitmap)
                                .transform(new BlurTransformation(25, 1))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(getPreViewImage().getWidth(), getPreViewImage().getHeight())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        getPreViewImage().setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                } catch (Exception e) {
                }
            }
        } else {
            getPreViewImage().setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoResume() {
        // Reapplies the global flag, since startAfterPrepared leaves the manager muted.
        super.onVideoResume();

        if (!CommonUtil.isMuteVolume()) {
            unMute();
        } else {
            mute();
        }
    }

    public void toggleFollow() {
        // Sends the opposite of the stored state; a non-null callback value becomes the new state
        // (1 shows as followed), and null changes nothing.
        boolean select = !follow.equals("1");
        HttpUtil.setAttention(mContext, 1001, mVideoBean.getUid(), select, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer bean) {
                if (bean != null) {
                    showIsFollow(bean == 1);
                    follow = bean + "";
                }
            }
        });
    }

    public void showIsFollow(boolean isFollow) {
        if (isFollow) {
            ivFollow_video.setImageResource(R.mipmap.icon_circle_selected);
        } else {
            ivFollow_video.setImageResource(R.mipmap.icon_circle_unselected);
        }
    }

    public void showStartBtn(Boolean show) {

    }

    @Override
    public void updateStartImage() {
        // Replaces the base start-image update with the listener; with no listener nothing is
        // redrawn.
        if (onPlayStatusChangeListener != null) {
            onPlayStatusChangeListener.updateStartImage();
        }
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Full2PlayerView player = (Full2PlayerView) super.showSmallVideo(size, actionBar, statusBar);
        // The small-window copy never shows a start button, and its mStartButton1 is cleared.
        player.getStartButton().setVisibility(GONE);
        player.mStartButton1 = null;
        return player;
    }

    public OnPlayStatusChangeListener getOnPlayStatusChangeListener() {
        return onPlayStatusChangeListener;
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener onPlayStatusChangeListener) {
        this.onPlayStatusChangeListener = onPlayStatusChangeListener;
    }

    public DouYinLoadTwoBallView getLoad_ball() {
        return load_ball;
    }
}
