/*
 * Plays one stream inside a scrolling short-video page, using a NodePlayer bound to the video_view
 * container. prePlayVideo stores the VideoBean, fills the name and title labels and shows blurred
 * covers. After a 20 ms post it rebuilds the player and can start it through playerVideo, which
 * sets the crypto key and volume and retries every 100 ms while the player has no texture view.
 * When the player reports event 1104 and the item is not a muted cache play, a main-looper Handler
 * fades the cover out. Lifecycle callbacks map destroy, pause and resume to release,
 * pausePageChangePlay and resumePageChangePlay, and the layout methods rescale or re-parent the
 * video and loading views.
 */
package com.albetix.phone.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nodemedia.NodePlayer;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the NodePlayer event listener itself, so playerVideo and setVolume can register this
 * instance and have events arrive in onEventCallback.
 */
public class ShortLiveNmcPlayViewHolder extends VideoRoomPlayViewHolder implements NodePlayer.OnNodePlayerEventListener {

    private static final String TAG = "LiveTxPlayViewHolder";
    /**
     * Host for the player's render view; createNPlayer clears its children before attaching a new
     * player, and clearAllPlayer removes it from its parent.
     */
    public ViewGroup mVideoView;
    private ViewGroup mRoot;//总容器
    private ViewGroup mSmallContainer;//竖屏的小视频容器
    private ViewGroup mPkContainer;//pk的小容器
    private ViewGroup mLeftContainer;//左右切换时的左边的大视频容器
    private ViewGroup mRightContainer;//左右切换时的右边的小视频容器
    /**
     * Current player; null before the first createNPlayer and after clearAllPlayer, and several
     * pass-through methods below call it without a null check.
     */
    private NodePlayer mPlayerCV;
    private View mLoading;
    private ImageView mCover;
    private ImageView coverBg;
    /**
     * True after changeToLeft until pausePlay() or changeToBig resets it.
     */
    private boolean mChangeToLeft;
    /**
     * Set by pausePlay(boolean) and never cleared in this class; once set, pausePageChangePlay and
     * resumePageChangePlay both return at once.
     */
    private boolean mPausedPlay;
    private LinearLayout llGoToLive;
    private TextView tvLive;
    private TextView tvVideoName;
    private TextView tvVideoDesc;
    private VideoBean currentBean;
    private GifImageView ivLiving;
    /**
     * True when the last start used volume 0; it keeps the cover up when the first-frame event
     * arrives.
     */
    private boolean isCacheVideo;
    private IPlayerListener playerListener;
    private TextView tvName;
    /**
     * Becomes true only on event 1104 and is reset whenever a player is rebuilt, started, paused
     * or cleared.
     */
    private boolean isLoadedScreen = false;
    private float mVolume = 0;
    private boolean isShowing = false;

    public ShortLiveNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Looks up the views, loads the live badge GIF and installs the lifecycle listener; an
     * IOException while loading the GIF is ignored and leaves the badge without a drawable.
     */
    @Override
    public void init() {
        mRoot = (ViewGroup) findViewById(R.id.root);
        mSmallContainer = (ViewGroup) findViewById(R.id.small_container);
        mLeftContainer = (ViewGroup) findViewById(R.id.left_container);
        mRightContainer = (ViewGroup) findViewById(R.id.right_container);
        mPkContainer = (ViewGroup) findViewById(R.id.pk_container);
        mLoading = findViewById(R.id.loading);
        mCover = (ImageView) findViewById(R.id.cover);
        coverBg = (ImageView) findViewById(R.id.coverBg);

        llGoToLive = (LinearLayout) findViewById(R.id.llGoToLive);
        tvLive = (TextView) findViewById(R.id.tvLive);

        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
        tvVideoDesc = (TextView) findViewById(R.id.tvVideoDesc);


        mVideoView = (ViewGroup) findViewById(R.id.video_view);
        ivLiving = (GifImageView) findViewById(R.id.ivLiving);
        tvName = (TextView) findViewById(R.id.tvName);
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
            // In the GIF library a loop count of 0 means the animation repeats without end.
            gifDrawable.setLoopCount(0);
            ivLiving.setImageDrawable(gifDrawable);
        } catch (IOException e) {
        }

        // These callbacks leave mPausedPlay alone, so an explicit pausePlay(true) still blocks
        // playback after the activity resumes.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                release();
            }

            @Override
            public void onPause() {
                pausePageChangePlay();
            }

            @Override
            public void onResume() {
                resumePageChangePlay();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_short_live_play_nmc;
    }


    /**
     * Replaces the player with a new one bound to videoView. A player whose texture view is
     * already gone is dropped without stop or detach; otherwise the old one is stopped and
     * detached first. removeAllViews then clears any leftover surface, so only the new player's
     * view remains in the container.
     */
    private void createNPlayer(ViewGroup videoView) {
        isLoadedScreen = false;
        if (mPlayerCV != null && mPlayerCV.getTextureView() == null) {
            mPlayerCV = null;
        }
        if (mPlayerCV != null) {
            mPlayerCV.stop();
            mPlayerCV.detachView();
        }
        videoView.removeAllViews();
        mPlayerCV = new NodePlayer(mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        mPlayerCV.attachView(videoView);
        mPlayerCV.setHWAccelEnable(false);
        mPlayerCV.setBufferTime(100);
        mPlayerCV.setScaleMode(2);
    }


    /**
     * The work is posted 20 ms later on mVideoView, so currentBean and mVolume are not yet set
     * when this returns, and position is not used. With isPreView true the player is created but
     * not started, leaving the blurred cover showing. An empty pull URL skips createNPlayer, so
     * any previous player is kept.
     */
    @Override
    public void prePlayVideo(final VideoBean videoBean, int position, float volume,boolean isPreView) {
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    currentBean = videoBean;
                    mVolume = volume;
                    isLoadedScreen = false;
                    showIUAndEvent(currentBean);
                    // Both covers go back to fully opaque because hideCover may have faded mCover
                    // to 0 on the previous item.
                    if (mCover != null) {
                        mCover.setVisibility(View.VISIBLE);
                        coverBg.setVisibility(View.VISIBLE);
                        ImgLoader.displayBlur(videoBean.getThumb(), mCover, R.mipmap.image_placehold);
                        ImgLoader.displayBlur(videoBean.getThumb(), coverBg, R.mipmap.image_placehold);
                        mCover.setAlpha(1f);
                        coverBg.setAlpha(1f);
                    }
                    if (!TextUtils.isEmpty(videoBean.getPull())) {
                        createNPlayer(mVideoView);
                        if (!isPreView) playerVideo(volume, videoBean);
                    }

                }
            }
        }, 20);
    }

    /**
     * Configures and starts the current player. For encrypted items the key is the bean's own key
     * or, if that is empty, the first 16 characters of a string AppConfig derives from the numeric
     * uid. A uid that is not a number makes parseInt throw, and a derived string shorter than 16
     * characters makes substring throw.
     */
    private void playerVideo(float volume, VideoBean videoBean) {
        isLoadedScreen = false;
        String encryptionKey = "";
        if (videoBean.isEncryption()) {
            if (TextUtils.isEmpty(videoBean.getEncryptedKey())) {
                String str = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(videoBean.getUid()), null);
                encryptionKey = str.substring(0, 16);
            } else {
                encryptionKey = videoBean.getEncryptedKey();
            }
        }
        // A null player or a missing texture view means the surface is not ready, so the call
        // reschedules itself with the same arguments; there is no retry limit.
        if (mPlayerCV != null && mPlayerCV.getTextureView() != null) {
            mPlayerCV.setOnNodePlayerEventListener(this);
            if (encryptionKey != null && !encryptionKey.isEmpty()) {
                mPlayerCV.setCryptoKey(encryptionKey);
            } else {
                mPlayerCV.setCryptoKey(null);
            }
            mPlayerCV.setVolume(volume);
            if (!TextUtils.isEmpty(videoBean.getPull())){
                mPlayerCV.start(videoBean.getPull());
            }
        } else {
            // player not ready yet, retry shortly
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null) {
                        playerVideo(volume, videoBean);
                    }
                }
            }, 100);
        }
        // Volume 0 marks a muted cache play: the cover is forced opaque and visible, and
        // onEventCallback will not fade it. This branch runs even when the start above was
        // deferred.
        if (volume == 0) {
            isCacheVideo = true;
            if (mCover != null) {
                mCover.setAlpha(1f);
                if (mCover.getVisibility() != View.VISIBLE) {
                    mCover.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isCacheVideo = false;
        }
    }

    @Override
    public void cachePlayVideo() {
    }

    /**
     * Pauses and mutes on page changes or activity pause, unless pausePlay(boolean) has already
     * taken over. Exceptions from pause are swallowed, and the volume is still set to 0
     * afterwards.
     */
    public void pausePageChangePlay() {
        if (mPausedPlay) {
            return;
        }
        if (mPlayerCV != null) {
            try {
                if (mPlayerCV.getTextureView() != null) {
                    mPlayerCV.pause(true);
                }
            } catch (Exception e) {
            }
            mPlayerCV.setVolume(0);
        }
    }


    /**
     * Resumes only when the cover is gone or fully transparent. While the opaque cover is up, such
     * as before hideCover has run, it returns early inside the try, which also skips restoring the
     * volume to 1.
     */
    public void resumePageChangePlay() {
        if (mPausedPlay) {
            return;
        }
        if (mPlayerCV != null) {
            try {
                if (mCover.getVisibility() == View.VISIBLE && mCover.getAlpha() > 0) {
                    return;
                }
                mPlayerCV.pause(false);
            } catch (Exception e) {
            }
            mPlayerCV.setVolume(1f);
        }
    }

    /**
     * Pauses a VOD stream in place but stops a live one, then resets isLoadedScreen and puts the
     * cover back so the next start happens behind it. Does nothing before any bean has been set.
     */
    @Override
    public void pausePlay() {
        if (currentBean == null) {
            return;
        }
        mChangeToLeft = false;
        if (mPlayerCV != null) {
            try {
                if (mPlayerCV.getTextureView() != null && !TextUtils.isEmpty(currentBean.getPull())) {
                    if (mPlayerCV.isVod()) {
                        mPlayerCV.pause(true);
                    } else {
                        mPlayerCV.stop();
                    }
                }
            } catch (Exception e) {
            }

        }
        isLoadedScreen = false;
        if (mCover != null) {
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the holder as explicitly paused, which blocks the lifecycle pause and resume handlers.
     * With stop false the player is not touched: only the cover is restored and playback continues
     * underneath it.
     */
    public void pausePlay(boolean stop) {
        mPausedPlay = true;
        if (mPlayerCV != null) {
            try {
                if (stop) {
                    if (mPlayerCV.getTextureView() != null) {
                        if (mPlayerCV.isVod()) {
                            mPlayerCV.pause(true);
                        } else {
                            mPlayerCV.stop();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (mCover != null) {
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void play() {
        // Restarts the current bean at full volume; currentBean must already be set by
        // prePlayVideo, since playerVideo reads it without a null check.
        playerVideo(1, currentBean);
    }

    /**
     * Tears down the player, then drops image loads held for both cover views.
     */
    @Override
    public void release() {
        clearAllPlayer();
        ImgLoader.clearCacheWith(mCover);
        ImgLoader.clearCacheWith(coverBg);
        ImgLoader.clearCacheAll(coverBg);
        L.e(TAG, "release------->");
    }

    /**
     * Removes mVideoView from its parent before stopping and detaching, then nulls mPlayerCV so
     * later calls recreate it. It returns early when no bean was ever set, leaving any existing
     * player alive.
     */
    private void clearAllPlayer() {
        if (currentBean == null) {
            return;
        }
        if (mPlayerCV != null) {
            if (mVideoView != null) {
                ViewGroup parent = (ViewGroup) mVideoView.getParent();
                if (parent != null) {
                    parent.removeView(mVideoView);
                }
            }
            if (mPlayerCV.getTextureView() != null) {
                // Stop is issued only for a non-empty pull URL, matching playerVideo, which starts
                // only those.
                if (!TextUtils.isEmpty(currentBean.getPull())){
                    mPlayerCV.stop();
                }
                mPlayerCV.detachView();
            }
            mPlayerCV = null;
        }
        isLoadedScreen = false;
    }

    /**
     * Direct pass-throughs to the player; they need mPlayerCV to be non-null.
     */
    public void onPlayerPause(boolean pause) {
        mPlayerCV.pause(pause);
    }

    public void onPlayerStop() {
        mPlayerCV.stop();
    }

    /**
     * Shrinks the drawn video to 48% over 500 ms around a pivot 8 dp in from the right edge and 82
     * dp down. Only the scale changes, not the layout bounds; for example a 1080 px wide view
     * still occupies 1080 px but draws about 518 px wide.
     */
    public void changeToSmall() {
        if (mVideoView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth() - DpUtil.dp2px(8));
            mVideoView.setPivotY(DpUtil.dp2px(82));
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", new float[]{1f, 0.48f}).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", new float[]{1f, 0.48f}).setDuration(500));
            animatorSet.start();
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    /**
     * Scales from 0.5 back to full size around the top-right corner and moves the 24 dp loading
     * indicator back to the center of mRoot.
     */
    public void changeToBig() {
        mChangeToLeft = false;
        if (mVideoView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth());
            mVideoView.setPivotY(0);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", new float[]{0.5f, 1f}).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", new float[]{0.5f, 1f}).setDuration(500)
            );
            animatorSet.start();
        }
        if (mLoading != null && mRoot != null) {
            // The loading view is removed from its current parent first because a view can have
            // only one parent and addView throws otherwise.
            ViewParent parent = mLoading.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoading.setLayoutParams(layoutParams);
            mRoot.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }

    }

    /**
     * Unlike the scale animations, this changes the real layout. The video becomes half its
     * current width and 250 dp high, 130 dp from the top, so a 1080 px wide view becomes 540 px
     * wide. The loading view moves to the center of mLeftContainer.
     */
    public void changeToLeft() {
        mChangeToLeft = true;
        if (mVideoView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mVideoView.getWidth() / 2,
                    DpUtil.dp2px(250));
            layoutParams.setMargins(0, DpUtil.dp2px(130), 0, 0);
            mVideoView.setLayoutParams(layoutParams);
        }
        if (mLoading != null && mLeftContainer != null) {
            ViewParent parent = mLoading.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            layoutParams.gravity = Gravity.CENTER;
            mLoading.setLayoutParams(layoutParams);
            mLeftContainer.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }


    /**
     * Returns containers that callers fill with their own views; the holder itself only reads
     * mLeftContainer.
     */
    public ViewGroup getSmallContainer() {
        return mSmallContainer;
    }

    public ViewGroup getPkContainer() {
        return mPkContainer;
    }

    public ViewGroup getRightContainer() {
        return mRightContainer;
    }

    /**
     * Fades only mCover, not coverBg, over 10 ms. Alpha reaches 0 but visibility stays VISIBLE,
     * which resumePageChangePlay counts as hidden because it checks alpha too.
     */
    public void hideCover() {
        if (mCover != null) {
            mCover.animate().alpha(0).setDuration(10).start();
        }
    }


    /**
     * Any message hides the cover, and the main looper makes the fade run on the UI thread
     * whatever thread onEventCallback is called on.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideCover();
        }
    };

    /**
     * Fills the labels from the bean, hiding each one when its text is null or empty, and wires
     * the go-to-live button. The click handler reads currentBean when it is clicked, not the
     * videoBean argument.
     */
    private void showIUAndEvent(VideoBean videoBean) {
        tvName.setText(WordUtil.getString(R.string.EnterLiveRoom));
        if (videoBean.getUser_nicename() == null || videoBean.getUser_nicename().isEmpty()) {
            tvVideoName.setVisibility(View.GONE);
        } else {
            tvVideoName.setVisibility(View.VISIBLE);
            tvVideoName.setText("@" + videoBean.getUser_nicename());
        }

        if (videoBean.getTitle() == null || videoBean.getTitle().isEmpty()) {
            tvVideoDesc.setVisibility(View.GONE);
        } else {
            tvVideoDesc.setVisibility(View.VISIBLE);
            tvVideoDesc.setText(videoBean.getTitle());
        }

        llGoToLive.setOnClickListener(v -> {
            LiveAudienceActivity.forward(mContext, ListUtils.toLiveBean(currentBean),mVideoView);
        });

    }

    /**
     * Re-applies the crypto key and restarts the stream on the existing player, rebuilding it
     * first if its texture view is gone; with no player at all it falls back to prePlayVideo. It
     * uses the same key rules and volume-0 cache handling as playerVideo, but does not retry when
     * the surface is not ready.
     */
    @Deprecated
    public void setVolume(float volume) {
        if (currentBean == null) {
            return;
        }
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() == null && !TextUtils.isEmpty(currentBean.getPull())) {
                createNPlayer(mVideoView);
            }
            if (mPlayerCV != null) {
                mPlayerCV.setVolume(volume);
            }
            String encryptionKey = "";
            if (currentBean.isEncryption()) {
                if (TextUtils.isEmpty(currentBean.getEncryptedKey())) {
                    String str = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(currentBean.getUid()), null);
                    encryptionKey = str.substring(0, 16);
                } else {
                    encryptionKey = currentBean.getEncryptedKey();
                }
            }
            if (mPlayerCV != null) {
                mPlayerCV.setOnNodePlayerEventListener(this);
                if (encryptionKey != null && !encryptionKey.isEmpty()) {
                    mPlayerCV.setCryptoKey(encryptionKey);
                } else {
                    mPlayerCV.setCryptoKey(null);
                }
                if (!TextUtils.isEmpty(currentBean.getPull())) {
                    mPlayerCV.start(currentBean.getPull());
                }
            }
            if (volume == 0) {
                isCacheVideo = true;
                if (mCover != null) {
                    mCover.setAlpha(1f);
                    if (mCover.getVisibility() != View.VISIBLE) {
                        mCover.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                isCacheVideo = false;
            }
        } else {
            prePlayVideo(currentBean, 0, volume,false);
        }
    }

    /**
     * Passes the value straight to the player; mPlayerCV must exist.
     */
    public void setSeek(long seek) {
        mPlayerCV.seek(seek);
    }

    /**
     * Forwards every event to the listener first. On 1104 it flags the screen as loaded and,
     * unless this is a muted cache play, posts an immediate message that fades the cover.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        if (playerListener != null) {
            playerListener.onEventCallback(event, msg);
        }
        if (event == 1104) {  // video loaded
            isLoadedScreen = true;
            if (!isCacheVideo) {
                handler.sendEmptyMessageDelayed(0,0);
            }
        }
    }

    /**
     * Thin reads of player state; each needs mPlayerCV to be non-null.
     */
    public boolean isPlayerPause() {
        return mPlayerCV.isPause();
    }

    public long getDuration() {
        return mPlayerCV.getDuration();
    }


    public long getCurrentPosition() {
        return mPlayerCV.getCurrentPosition();
    }

    public long getPlayerBufferPosition() {
        return mPlayerCV.getBufferPosition();
    }

    /**
     * Returns the bean stored by prePlayVideo; getVideoBean below returns null instead.
     */
    public VideoBean getBean() {
        return currentBean;
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void setEpisodesList(List<VideoBean> list, VideoBean videoBean) {

    }

    @Override
    public VideoBean getVideoBean() {
        return null;
    }

    public void onNetStatus(Bundle status) {
    }
}
