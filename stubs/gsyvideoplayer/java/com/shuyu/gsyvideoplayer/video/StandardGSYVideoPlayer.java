// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player's controls. A subclass's layout may give them by id
// (surface_container, start, back, layout_top, title, layout_bottom, current, total, loading); the ones it lacks are built here.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    protected View mStartButton;
    /** The fork's second start button; the built controls have none. */
    protected View mStartButton1;
    protected View mBackButton;
    protected ViewGroup mTopContainer;
    protected TextView mTitleTextView;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mLoadingProgressBar;
    protected float mDownX;
    protected float mDownY;
    private GestureDetector gestureDetector;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // 0 names no layout; the library's player returns its own standard layout resource here.
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.BLACK);
        // Each control is looked up by the app's id and built in code when it is missing, as a
        // plain text label where the library's layout has icon buttons and a seek bar.
        mTextureViewContainer = find("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTopContainer = find("layout_top");
        if (mTopContainer == null) mTopContainer = bar(Gravity.TOP);
        mBackButton = find("back");
        if (mBackButton == null) mBackButton = text(mTopContainer, "back", "返回");
        mTitleTextView = find("title");
        if (mTitleTextView == null) mTitleTextView = text(mTopContainer, "title", "");
        mBottomContainer = find("layout_bottom");
        if (mBottomContainer == null) mBottomContainer = bar(Gravity.BOTTOM);
        mCurrentTimeTextView = find("current");
        if (mCurrentTimeTextView == null) mCurrentTimeTextView = text(mBottomContainer, "current", "00:00");
        mTotalTimeTextView = find("total");
        if (mTotalTimeTextView == null) mTotalTimeTextView = text(mBottomContainer, "total", "00:00");
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = text(this, "start", "");
            ((LayoutParams) mStartButton.getLayoutParams()).gravity = Gravity.CENTER;
        }
        mLoadingProgressBar = find("loading");
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(context);
            mLoadingProgressBar.setId(id("loading"));
            mLoadingProgressBar.setVisibility(GONE);
            addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton.setOnClickListener(v -> clickStartIcon());
        updateStartImage();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                    else mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchLongPress(e);
            }
        });
        mTextureViewContainer.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchSurfaceMove(event.getX() - mDownX, event.getY() - mDownY, event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchSurfaceUp();
                    break;
            }
            v.onTouchEvent(event);
            return true;
        });
    }

    /** Id of that name in the app's resources, or none. */
    private int id(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? NO_ID : id;
    }

    private <T extends View> T find(String name) {
        int id = id(name);
        return id == NO_ID ? null : findViewById(id);
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    /** A white text control added to parent, with the app's id of that name if it has one. */
    protected TextView text(ViewGroup parent, String name, String text) {
        TextView view = new TextView(getContext());
        view.setId(id(name));
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    @Override
    public int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    @Override
    public int getSmallId() {
        return GSYVideoManager.SMALL_ID;
    }

    /** Tells the view playing through the video manager that it was released, then releases it. */
    @Override
    protected void releaseVideos() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null) manager.listener().onCompletion();
        manager.releaseMediaPlayer();
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Only the start button and loading indicator follow the state here; the library's player
        // also shows, hides and times out its top and bottom bars and progress bars for each
        // state.
        mStartButton.setVisibility(state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
        mLoadingProgressBar.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        updateStartImage();
    }

    /** Shows on the start button what a click does. */
    public void updateStartImage() {
        if (mStartButton instanceof TextView) ((TextView) mStartButton).setText(mCurrentState == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    /** Start, pause or resume, as the state calls for. */
    protected void clickStartIcon() {
        boolean full = mIfCurrentIsFullscreen;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            isClickPause = true;
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            isClickPause = false;
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (!mHadPlay) startAfterPrepared();
            else onVideoResume(false);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    /** A tap on the picture shows the controls, or hides them while playing. */
    protected void onClickUiToggle() {
        // The controls stay until tapped again; the library's player also hides them after a delay
        // while playing.
        boolean show = mBottomContainer.getVisibility() != VISIBLE;
        if (!show && mCurrentState != CURRENT_STATE_PLAYING) return;
        mBottomContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        mTopContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        mStartButton.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void hideAllWidget() {
        mTopContainer.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
        mStartButton.setVisibility(INVISIBLE);
        mLoadingProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    protected void setTextAndProgress() {
        super.setTextAndProgress();
        // Only the two time labels change; the library's player also moves its seek bar and bottom
        // progress bar.
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(getCurrentPositionWhenPlaying()));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(getDuration()));
    }

    /** Double tap: pause or resume. */
    public void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    public void touchLongPress(MotionEvent e) {
    }

    public void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
    }

    /** No seeking, volume or brightness by gesture: there is no picture or sound. */
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    /**
     * Empty here; in the library, lifting the finger ends a drag gesture and, after a horizontal
     * drag, seeks to the chosen position.
     */
    public void touchSurfaceUp() {
    }

    /** Plays again from the start after completion. */
    public void startAfterAutoCompletePrepared() {
        seekTo(0);
        startAfterPrepared();
    }

    /** Takes the current frame as the pause cover, when pause covers are on. */
    protected void updatePauseCover() {
        if (mShowPauseCover && (mFullPauseBitmap == null || mFullPauseBitmap.isRecycled()) && mTextureView != null) {
            mFullPauseBitmap = mTextureView.initCover();
        }
    }

    protected void updatePauseBitmap(Bitmap bitmap) {
        mFullPauseBitmap = bitmap;
    }

    /** Shows the pause cover on the picture while paused. */
    protected void showPauseCover() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mFullPauseBitmap != null && !mFullPauseBitmap.isRecycled() && mTextureView != null) {
            mTextureView.setImageBitmap(mFullPauseBitmap);
        }
    }

    @Override
    public View getStartButton() {
        return mStartButton;
    }

    @Override
    public View getBackButton() {
        return mBackButton;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    /** Settings for rotation, full-screen lock and animation, gesture seeking, cover taps and the mobile-data tip, which
     * have nothing to act on without a picture, sensors or a network check. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setSeekRatio(float seekRatio) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setThumbPlay(boolean thumbPlay) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setNeedHideStartBt(boolean needHideStartBt) {
    }

    public void setFullDirty(int state) {
    }
}
