// Stand-in for GSYVideoPlayer's GSYVideoView: a player view's source, state and callbacks, played through a video manager
// (GSYVideoViewBridge) that decodes nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** -1 until a source is set up. */
    protected int mCurrentState = -1;
    protected Context mContext;
    protected boolean mIfCurrentIsFullscreen;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected String mPlayTag = "";
    protected boolean mLooping;
    protected float mSpeed = 1;
    protected boolean mStartAfterPrepared = true;
    protected boolean mHadPrepared;
    protected boolean mHadPlay;
    protected boolean mPauseBeforePrepared;
    protected boolean mShowPauseCover;
    protected boolean mReleaseWhenLossAudio = true;
    protected long mSeekOnStart;
    protected long mCurrentPosition;
    protected long mSeekToPosition;
    protected int mBufferPoint;
    protected Bitmap mFullPauseBitmap;
    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected VideoAllCallBack mVideoAllCallBack;
    public GSYVideoProgressListener mGSYVideoProgressListener;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (mReleaseWhenLossAudio) releaseVideos();
            else onVideoPause();
        }
    };

    /** Reports the position each second while playing, as the player's progress timer does. */
    private final Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            setTextAndProgress();
            postDelayed(this, 1000);
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Runs from the constructor: inflates getLayoutId() (0 for none). */
    protected void init(Context context) {
        mContext = context;
        // This stub only inflates the layout, while the library's init also looks up its standard
        // views, among them the surface container; here a subclass must set mTextureViewContainer
        // before addTextureView runs.
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    protected abstract void releaseVideos();

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(progressTimer);
        if (state == CURRENT_STATE_PLAYING) postDelayed(progressTimer, 1000);
    }

    /**
     * cacheWithPlay is ignored in this stub and the URL is kept as given; in the library, true
     * plays an http source through its cache proxy.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * cachePath is ignored here as well, so a custom cache folder changes nothing in this stub.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mMapHeadData = mapHeadData;
        return setUp(url, cacheWithPlay, title);
    }

    /** Prepares; playback starts once prepared unless setStartAfterPrepared(false). */
    public void startPlayLogic() {
        startPrepare();
    }

    public void startPrepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) manager.listener().onCompletion();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        manager.setListener(this);
        audioManager().requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // Only the URL and headers reach the manager in this stub, so mLooping and mSpeed set on
        // this view are not handed on; the library's prepare also receives looping, speed and
        // cache settings.
        manager.prepare(mOriginUrl, mMapHeadData);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPrepared = true;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        if (!mHadPrepared) startPrepare();
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        addTextureView();
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
        setTextAndProgress();
    }

    protected void addTextureView() {
        if (mTextureView != null && mTextureView.getParent() == mTextureViewContainer) return;
        mTextureView = new GSYRenderView(getContext());
        mTextureViewContainer.addView(mTextureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeTextureView() {
        if (mTextureView != null) mTextureViewContainer.removeView(mTextureView);
        mTextureView = null;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == GSYVideoBaseManager.MEDIA_INFO_VIDEO_RENDERING_START) {
            showFirstFrameReadyToPlay();
            surfaceFrameUpdatedFrame();
        }
    }

    /** The first frame is shown. */
    public void showFirstFrameReadyToPlay() {
    }

    /** A new frame is on the surface. */
    public void surfaceFrameUpdatedFrame() {
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) mPauseBeforePrepared = true;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        if (seek && mCurrentPosition > 0) getGSYVideoManager().seekTo(mCurrentPosition);
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        mCurrentPosition = 0;
    }

    public void seekTo(long position) {
        mSeekToPosition = position;
        getGSYVideoManager().seekTo(position);
    }

    /** The last position sought, until the app clears it. */
    public long getSeekToPosition() {
        return mSeekToPosition;
    }

    public void setSeekToPosition(long seekToPosition) {
        mSeekToPosition = seekToPosition;
    }

    @Override
    public void onSeekComplete() {
        setTextAndProgress();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPoint = percent;
    }

    /** Reports the position to the progress listener. */
    protected void setTextAndProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(duration > 0 ? position * 100 / duration : 0, mBufferPoint, position, duration);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        removeTextureView();
        audioManager().abandonAudioFocus(onAudioFocusChangeListener);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        mHadPlay = false;
    }

    /** Another source took the manager, or it was released. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        removeTextureView();
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        audioManager().abandonAudioFocus(onAudioFocusChangeListener);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
    }

    /** objects are the title, this view and the error code. */
    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what);
    }

    @Override
    public void onBackFullscreen() {
    }

    /** Releases the manager when this view is the one playing through it. */
    public void release() {
        if (getGSYVideoManager().listener() == this) releaseVideos();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public long getCurrentPositionWhenPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                ? getGSYVideoManager().getCurrentPosition() : 0;
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    /** The item position of a list player; a manager here serves one source at a time. */
    public void setPlayPosition(int playPosition) {
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * This stub only stores the value; the library's setSpeed also passes the new speed to the
     * video manager.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }
}
