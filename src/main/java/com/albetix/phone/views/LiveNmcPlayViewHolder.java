/*
 * Shows one live stream through a NodePlayer inside a live-room view holder. play() puts the
 * room's blurred thumbnail over the video, builds a fresh player in the video container and starts
 * the pull URL. When the player reports event 1104, a main-thread Handler marks the stream as
 * shown and fades the cover, unless playback is paused or the play is muted. A volume of 0 marks a
 * muted cache play whose cover stays until setVolume restarts it with sound. User pauses set
 * mPausedPlay, and lifecycle pauses do nothing while that flag is set. The changeTo methods resize
 * or rescale the video for full, left-half and small layouts.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.nodemedia.NodePlayer;

import com.norrotra.tata.R;
import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;

/**
 * Description     :直播播放布局
 */

public class LiveNmcPlayViewHolder extends LiveRoomPlayViewHolder implements  NodePlayer.OnNodePlayerEventListener {

    private static final String TAG = "LiveTxPlayViewHolder";
    private ViewGroup mVideoView;
    private ViewGroup mRoot;
    private ViewGroup mSmallContainer;
    private ViewGroup mLeftContainer;
    private ViewGroup mRightContainer;
    private ViewGroup mPkContainer;
    private View mLoading;
    private ImageView mCover;
    /**
     * Set by pausePlay and cleared by resumePlay. While true, the lifecycle pause and resume calls
     * and the first-frame handler leave the player and cover as they are.
     */
    private boolean mPausedPlay;
    private boolean mChangeToLeft;
    /**
     * The video view's own layout params, saved by the first changeToLeft and put back by
     * changeToBig. Null means the view still has its own params.
     */
    private ViewGroup.LayoutParams mVideoParams;
    private IPlayerListener playerListener;
    /**
     * Stored by play() even when the pull URL is empty. resumePlay, setVolume and getBean read it.
     */
    private LiveBean currentBean;


    public LiveNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_play_nmc;
    }

    @Override
    public ViewGroup getSmallContainer() {
        return mSmallContainer;
    }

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
        mVideoView = (ViewGroup) findViewById(R.id.video_view);

        // Lifecycle events map to release, and to the page-change pause and resume, so a page
        // leaving the screen mutes the player without setting mPausedPlay.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                LiveNmcPlayViewHolder.this.release();
            }

            @Override
            public void onPause() {
                LiveNmcPlayViewHolder.this.pausePageChangePlay();
            }

            @Override
            public void onResume() {
                LiveNmcPlayViewHolder.this.resumePageChangePlay();
            }
        };
    }

    /**
     * The NodePlayer callback may arrive on any thread. Posting through this main-looper Handler
     * makes the flag change and the cover fade run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Recorded even when paused, so resumePlay can hide the cover at once instead of
            // waiting for another event.
            isLoadedScreen = true;
            if (!mPausedPlay){
                hideCover();
            }
        }
    };

    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        // Every event goes to the outside listener first, whether or not it affects the cover.
        if (playerListener != null) {
            playerListener.onEventCallback(event, msg);
        }
        // event 1104 marks the stream as shown; hide the cover unless it is a muted cache play
        if (event == 1104 && !isCacheVideo) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    public void onNetStatus(Bundle bundle) {
    }

    /**
     * Stops and detaches the player only if it still has a texture view, but drops the reference
     * in both cases. The next play() or setVolume() then builds a new player. Pending image loads
     * on both cover views are cancelled.
     */
    private void clearAllPlayer() {
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() != null) {
                mPlayerCV.stop();
                mPlayerCV.detachView();
            }
            mPlayerCV = null;
        }
        ImgLoader.clearCacheWith(mCover);
        ImgLoader.clearCacheWith(coverBg);
        isLoadedScreen=false;
    }

    private ViewParent lastParent;

    @Override
    public void stopPlay() {
        // The cover is made fully opaque and visible again, so a later play() starts behind the
        // cover.
        mChangeToLeft = false;
        isLoadedScreen=false;
        clearAllPlayer();
        if (null != mCover) {
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void pausePlay(boolean needStopPlay) {
        // With needStopPlay false, the stream keeps running muted behind the cover. With true, it
        // is stopped, and resumePlay starts it again.
        mPausedPlay = true;
        if (mPlayerCV != null) {
            if (needStopPlay) {
                try {
                    if (mPlayerCV.getTextureView() != null) {
                        mPlayerCV.stop();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (null != mCover) {
            mCover.setAlpha(1f);
            if (mPlayerCV != null) {
                mPlayerCV.setVolume(0f);
            }
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void resumePlay() {
        mPausedPlay = false;
        if (mPlayerCV != null) {
            try {
                // Restarts the stream with the stored pull URL. A failure here, such as a null
                // currentBean, is swallowed, and the unpause and full volume below still run.
                mPlayerCV.start(currentBean.getPull());
            } catch (Exception ignored) {
            }
            mPlayerCV.pause(false);
            mPlayerCV.setVolume(1f);
        }
        // If the first frame was already reported, the cover goes now. If not, the Handler hides
        // it later because mPausedPlay is false again.
        if (isLoadedScreen)
            hideCover();
    }

    @Override
    public void pausePageChangePlay() {
        // Has no effect after a user pause, so returning to the page never overrides pausePlay.
        if (!mPausedPlay) {
            if (mPlayerCV != null) {
                try {
                    if (mPlayerCV.getTextureView() != null) {
                         mPlayerCV.pause(true);
                    }
                } catch (Exception ignored) {
                }
                mPlayerCV.setVolume(0f);
            }
        }
    }

    @Override
    public void resumePageChangePlay() {
        if (!mPausedPlay) {
            if (mPlayerCV != null) {
                try {
                    // The player is unpaused so a first frame can still arrive. While the cover of
                    // a muted cache play still shows, the player is left muted. The early return
                    // inside the try also skips the volume restore below.
                    mPlayerCV.pause(false);
                    if (isCacheVideo && mCover.getVisibility() == View.VISIBLE && mCover.getAlpha() > 0) {
                        return;
                    }
                } catch (Exception ignored) {
                }
                mPlayerCV.setVolume(1f);
            }
        }
    }

    /**
     * These four members need a player. Called before play() or after stopPlay()/release(), they
     * throw NullPointerException.
     */
    @Override
    public void onPlayerPause(boolean pause) {
        mPlayerCV.pause(pause);
    }

    @Override
    public void onPlayerStop() {
        mPlayerCV.stop();
    }

    @Override
    public boolean isPlayerPause() {
        return mPlayerCV.isPause();
    }

    @Override
    public ViewGroup getRightContainer() {
        return mRightContainer;
    }

    @Override
    public ViewGroup getPkContainer() {
        return mPkContainer;
    }

    @Override
    public LiveBean getBean() {
        return currentBean;
    }


    /**
     * Puts back the saved layout params, then scales the view from half to full size around its
     * top-right corner over 500 ms.
     */
    @Override
    public void changeToBig() {
        mChangeToLeft = false;
        if (mVideoView != null) {
            if (mVideoParams != null) {
                mVideoView.setLayoutParams(mVideoParams);
                mVideoParams = null;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth());
            mVideoView.setPivotY(0);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 0.5f, 1f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 0.5f, 1f).setDuration(500)
            );
            animatorSet.start();
        }
        // The loading indicator moves back to the centre of the root as a 24dp square.
        if (mLoading != null && mRoot != null) {
            ViewParent parent = mLoading.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoading.setLayoutParams(params);
            mRoot.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void changeToLeft() {
        mChangeToLeft = true;
        if (mVideoView != null) {
            // Half the current width, 250dp tall, 130dp below the top. For example, a 1080 px wide
            // view becomes 540 px wide.
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(mVideoView.getWidth()
                    / 2, DpUtil.dp2px(250));
            params.setMargins(0, DpUtil.dp2px(130), 0, 0);
            // Only the first call saves params, so a second changeToLeft does not overwrite the
            // originals with the half-size ones.
            if (mVideoParams == null) {
                mVideoParams = mVideoView.getLayoutParams();
            }
            mVideoView.setLayoutParams(params);
        }
        if (mLoading != null && mLeftContainer != null) {
            ViewParent parent = mLoading.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            params.gravity = Gravity.CENTER;
            mLoading.setLayoutParams(params);
            mLeftContainer.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void changeToSmall() {
        // Only the scale changes, to 0.48, around a point 8dp in from the right edge and 82dp
        // down. The layout bounds stay full size, so changeToBig has no params to put back here.
        if (mVideoView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth() - DpUtil.dp2px(8));
            mVideoView.setPivotY(DpUtil.dp2px(82));
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 1f, 0.48f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 1f, 0.48f).setDuration(500)
            );
            animatorSet.start();
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void setMuteVolume(boolean setIsMute) {
        if (mPlayerCV != null) {
            mPlayerCV.setVolume(setIsMute ? 0 : 1);

        }
    }

    /**
     * True once the Handler has run for the current stream. play(), createNPlayer(), playerVideo()
     * and clearAllPlayer() reset it.
     */
    private boolean isLoadedScreen=false;
    @Override
    public void play(LiveBean bean, float volume) {
        currentBean=bean;
        isLoadedScreen=false;
        // An empty pull URL returns before the cover or the player is touched, so any player from
        // an earlier bean is left running.
        if (TextUtils.isEmpty(bean.getPull())){
            return;
        }
        if (mCover != null) {
            ImgLoader.displayBlur(bean.getThumb(), mCover, R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(bean.getThumb(), coverBg);
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
        // Each play() builds a new player in place of any existing one, so playerVideo always has
        // a player to configure.
        createNPlayer(mVideoView);
        playerVideo(volume, bean);

    }

    @Override
    public void release() {
        clearAllPlayer();
        L.e(TAG,"release------->");
    }

    /**
     * Needs mPlayerCV to be created first. It sets the listener, the key and the volume before
     * start.
     */
    private void playerVideo(float volume, LiveBean bean) {
        isLoadedScreen=false;
        String cryptoKey = "";
        if (bean.isEncryption()) {
            if (TextUtils.isEmpty(bean.getEncryptedKey())) {
                // With encryption on and no key given, a key is built from AppConfig using the
                // uid, which must parse as an int or NumberFormatException is thrown. Only its
                // first 16 characters are used, so the result must have at least 16.
                cryptoKey = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(bean.getUid()), null).substring(0, 16);
            } else {
                cryptoKey = bean.getEncryptedKey();
            }
        }
        mPlayerCV.setOnNodePlayerEventListener(this);
        if (cryptoKey != null && !cryptoKey.isEmpty()) {
            mPlayerCV.setCryptoKey(cryptoKey);
        } else {
            mPlayerCV.setCryptoKey(null);
        }
        mPlayerCV.setVolume(volume);
        mPlayerCV.start(bean.getPull());
        // A volume of exactly 0 marks a cache play. onEventCallback then skips the cover fade, so
        // the cover is forced back to full opacity.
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

    /**
     * Restarts the current stream on every call, even when only the volume changes, and rebuilds
     * the player view if it lost its texture view. With no player, it falls back to play() if a
     * bean is known. The first branch reads currentBean without a null check.
     */
    public void setVolume(float volume) {
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() == null) {
                createNPlayer(mVideoView);
            }
            mPlayerCV.setVolume(volume);
            String cryptoKey = "";
            if (currentBean.isEncryption()) {
                if (TextUtils.isEmpty(currentBean.getEncryptedKey())) {
                    cryptoKey = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(currentBean.getUid()), null).substring(0, 16);
                } else {
                    cryptoKey = currentBean.getEncryptedKey();
                }
            }
            mPlayerCV.setOnNodePlayerEventListener(this);
            if (cryptoKey != null && !cryptoKey.isEmpty()) {
                mPlayerCV.setCryptoKey(cryptoKey);
            } else {
                // With no key, an empty string is passed here, while playerVideo passes null.
                mPlayerCV.setCryptoKey("");
            }
            mPlayerCV.start(currentBean.getPull());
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
            if(currentBean!=null)
                play(currentBean,volume);
        }
    }

    /**
     * Detaches the old player's view if it has one, but does not stop the old player. Clearing the
     * container first leaves the new player's view as its only child.
     */
    private void createNPlayer(ViewGroup group) {
        isLoadedScreen=false;
        if (this.mPlayerCV != null) {
            if (this.mPlayerCV.getTextureView() == null) {
                this.mPlayerCV = null;
            } else {
                this.mPlayerCV.detachView();
                this.mPlayerCV = null;
            }
        }
        group.removeAllViews();
        // The player is built with the SDK key from AppConfig, with hardware decoding off, a
        // buffer time of 500 and scale mode 2.
        this.mPlayerCV = new NodePlayer(this.mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        this.mPlayerCV.attachView(group);
        this.mPlayerCV.setHWAccelEnable(false);
        this.mPlayerCV.setBufferTime(500);
        this.mPlayerCV.setScaleMode(2);
    }

    /**
     * Plain pass-throughs to the player, with the same need for a player as onPlayerPause.
     */
    public void setSeek(long time) {
        mPlayerCV.seek(time);
    }

    public long getCurrentPosition() {
        return mPlayerCV.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayerCV.getDuration();
    }

    public long getPlayerBufferPosition() {
        return mPlayerCV.getBufferPosition();
    }

    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * True when the last start used volume 0, in playerVideo or setVolume. It holds back the
     * first-frame cover fade and, in resumePageChangePlay, the volume restore.
     */
    private boolean isCacheVideo;

    /**
     * Fades only the alpha, over 10 ms. The cover stays VISIBLE, which is why resumePageChangePlay
     * checks its alpha as well as its visibility.
     */
    public void hideCover() {
        if (null != mCover) {
            mCover.animate().alpha(0f).setDuration(10).start();
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    private ImageView coverBg;
    private NodePlayer mPlayerCV;



}
