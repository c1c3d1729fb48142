// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer, with the fork's fields and listeners (like, speed, first frame,
// right bar, pay lock): full-screen and small-window copies of a player view that take over its video manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    public interface Full2PlayerListener {
        void like();

        void unlike();
    }

    public interface SpeedListener {
        void onSpeedChange(float speed);

        void onSpeedChangeFinish();
    }

    public interface Full2PlayerFirstFrameListener {
        void firstFrameShow();
    }

    protected Full2PlayerListener listener;
    protected SpeedListener speedListener;
    protected Full2PlayerFirstFrameListener full2PlayerFirstFrameListener;
    /** The full-screen bar with like, follow and sound; a subclass's layout gives it. */
    protected View llrightbar_video;
    protected boolean mLockCurScreenForPay;
    protected int aspectRatio;
    protected boolean mShowPreView;
    /** Set when the user paused with the start button. */
    public boolean isClickPause;
    private GSYBaseVideoPlayer fullPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View getStartButton();

    public abstract View getBackButton();

    public abstract int getFullId();

    public abstract int getSmallId();

    /**
     * Puts a copy of this player (built with its (Context, Boolean) constructor) over the activity's content; the copy
     * takes over the video manager until its back button is clicked.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // In this stub actionBar and statusBar are ignored, so no bars are hidden; the library
        // hides the action bar and the status bar when these are true.
        ViewGroup content = content(context);
        if (content == null) return null;
        clearFullscreenLayout();
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        player.setId(getFullId());
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cloneParams(this, player);
        player.getBackButton().setVisibility(VISIBLE);
        player.getBackButton().setOnClickListener(v -> clearFullscreenLayout());
        fullPlayer = player;
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(player);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, player);
        return player;
    }

    public void goIntoFullscreen() {
        startWindowFullscreen(getContext(), true, true);
    }

    /** Removes the full-screen copy and takes its state and the video manager back. */
    protected void clearFullscreenLayout() {
        GSYBaseVideoPlayer player = fullPlayer;
        if (player == null) return;
        fullPlayer = null;
        View frame = (View) player.getParent();
        ((ViewGroup) frame.getParent()).removeView(frame);
        cloneParams(player, this);
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setLastListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /** True when a full-screen copy was closed. */
    public boolean backFromFull(Context context) {
        boolean full = fullPlayer != null;
        clearFullscreenLayout();
        return full;
    }

    /** Puts a copy of this player of the given size at the bottom end of the activity's content. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup content = content(getContext());
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        player.setId(getSmallId());
        content.addView(player, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        cloneParams(this, player);
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(player);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, player);
        return player;
    }

    private static ViewGroup content(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    private static void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mPlayTag = from.mPlayTag;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mHadPrepared = from.mHadPrepared;
        to.mHadPlay = from.mHadPlay;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mFullPauseBitmap = from.mFullPauseBitmap;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.listener = from.listener;
        to.mLockCurScreenForPay = from.mLockCurScreenForPay;
        to.mShowPreView = from.mShowPreView;
        to.isClickPause = from.isClickPause;
        to.setStateAndUi(from.mCurrentState);
        if (to.isInPlayingState()) to.addTextureView();
    }

    /** The full-screen copy while there is one, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public void setListener(Full2PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setFull2PlayerFirstFrameListener(Full2PlayerFirstFrameListener listener) {
        full2PlayerFirstFrameListener = listener;
    }

    public void setmLockCurScreenForPay(boolean lock) {
        mLockCurScreenForPay = lock;
    }

    public boolean isShowPreView() {
        return mShowPreView;
    }

    public void setShowPreView(boolean showPreView) {
        mShowPreView = showPreView;
    }
}
