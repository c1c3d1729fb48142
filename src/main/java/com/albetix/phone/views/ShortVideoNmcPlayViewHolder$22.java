/*
 * Receives player lifecycle callbacks for the short-video holder and turns them into UI changes.
 * When preparation starts and ends, it shows and hides the waiting indicator and asks
 * VideoProgressManager for the saved progress. A play error is mapped by its code to buffering
 * messages, to a retry button after more than five counted errors, or to a delayed reload message.
 * Auto-completion restarts playback while the holder should play. Entering and leaving fullscreen
 * postpone the orientation and layout work by 50, using a new Handler and the static entry points.
 * Most other click and touch callbacks do nothing.
 */
package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.VideoProgressManager;

class ShortVideoNmcPlayViewHolder$22 implements VideoAllCallBack {
    final ShortVideoNmcPlayViewHolder holder;

    // Entry point for the delayed task posted in onQuitFullscreen
    public static void quitFullscreenLayout(ShortVideoNmcPlayViewHolder$22 callBack) {
        callBack.quitFullscreenLayout();
    }

    // Entry point for the delayed task posted in onEnterFullscreen
    public static void enterFullscreenLayout(ShortVideoNmcPlayViewHolder$22 callBack) {
        callBack.enterFullscreenLayout();
    }

    public ShortVideoNmcPlayViewHolder$22(ShortVideoNmcPlayViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Rotates only if orientationUtils does not already report landscape (getIsLand of 1), and
     * hides the inline fullscreen button at that point; the full show type and the bottom bar are
     * applied either way.
     */
    private void enterFullscreenLayout() {
        if (this.holder.orientationUtils.getIsLand() != 1) {
            this.holder.orientationUtils.resolveByClick();
            View view = this.holder.llBtnFullscreen;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        this.holder.mVideoView.showBottomBar(Boolean.valueOf(true));
    }

    /**
     * Mirrors enterFullscreenLayout: it returns to portrait and shows the fullscreen button again
     * only when landscape is reported, then hides the bottom bar and lets the holder's setShowType
     * restore its show type.
     */
    private void quitFullscreenLayout() {
        if (this.holder.orientationUtils.getIsLand() == 1) {
            this.holder.orientationUtils.backToProtVideo();
            View view = this.holder.llBtnFullscreen;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        this.holder.mVideoView.showBottomBar(Boolean.valueOf(false));
        this.holder.setShowType();
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        // Shows the waiting indicator only when a video view exists and has not yet shown its
        // first frame; a null view or a frame already shown leaves the indicator as it is.
        if (!(this.holder.mVideoView == null || this.holder.mVideoView.isShowedFirstFrame)) {
            this.holder.ShowWaitingActivityUI(true);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (this.holder.mVideoView != null) {
            // Hides the indicator once the video is prepared; ShortVideoNmcPlayViewHolder$22$1
            // then receives the saved progress for this bean's id, so mVideoBean must be non-null
            // here.
            this.holder.ShowWaitingActivityUI(false);
        }
        VideoProgressManager.getVideoShortProgress(this.holder.mVideoBean.getId(), new ShortVideoNmcPlayViewHolder$22$1(this));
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
        // Restarts after completion only while the holder's playNow is true and the player is not
        // looping itself.
        if (this.holder.playNow && !this.holder.mVideoView.isLooping()) {
            this.holder.mVideoView.startAfterAutoCompletePrepared();
        }
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        // The layout change runs 50 after this callback on a Handler tied to the calling thread's
        // Looper, and reaches enterFullscreenLayout through the static entry point.
        new Handler().postDelayed(new ShortVideoNmcPlayViewHolder$22$$ExternalSyntheticLambda0(this), 50);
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
    public void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String str, Object... objects) {
        int code;
        // The error code is the third extra argument when there are more than two; otherwise it is
        // 1, which matches none of the branches below. The cast throws if that argument is not an
        // Integer.
        if (objects.length > 2) {
            code = ((Integer) objects[2]).intValue();
        } else {
            code = 1;
        }
        this.holder.mVideoBean.getTitle();
        // Each 701 code restarts message 1 on schedulerTimeDelayShowActivind with a 500 delay, so
        // repeated 701 codes leave one pending message; 702 hides the waiting UI and cancels that
        // message.
        if (code == 701) {
            this.holder.schedulerTimeDelayShowActivind.removeMessages(1);
            this.holder.schedulerTimeDelayShowActivind.sendEmptyMessageDelayed(1, 500);
        } else if (code == 702) {
            this.holder.ShowWaitingActivityUI(false);
            this.holder.schedulerTimeDelayShowActivind.removeMessages(1);
        }
        // Above five counted errors, for example a count of 6, the spinner and load ball are
        // hidden, the retry view is shown with a listener built with 200L, and the method returns.
        // The count is only read here.
        int playErrorCount = this.holder.playErrorCount;
        if (playErrorCount > 5) {
            this.holder.loading.setVisibility(View.GONE);
            this.holder.mVideoView.getLoad_ball().setVisibility(View.GONE);
            this.holder.ivReTryConnect.setVisibility(View.VISIBLE);
            this.holder.ivReTryConnect.setOnClickListener(new ShortVideoNmcPlayViewHolder$22$2(this, 200L));
            return;
        }
        boolean playNow = this.holder.playNow;
        // Past the return above, the count is at most 5, so this condition reduces to a code of
        // 10000 or -10000. That code replaces any pending message 0 on loadDataHandler with a new
        // one due after 200.
        if ((playNow || !playNow && playErrorCount <= 5) && (code == 10000 || code == -10000)) {
            this.holder.mVideoBean.getTitle();
            this.holder.loadDataHandler.removeMessages(0);
            this.holder.loadDataHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        ((Full2PlayerView) this.holder.viewPlayerFull).exitFullScreen();
        // Sets the static forcePORTRAIT flag on MainActivity. The inline start button is then
        // shown only if the fullscreen player's manager reports that it is not playing.
        MainActivity.forcePORTRAIT = true;
        if (this.holder.viewPlayerFull != null && !this.holder.viewPlayerFull.getGSYVideoManager().isPlaying()) {
            this.holder.mVideoView.getStartButton().setVisibility(View.VISIBLE);
        }
        // As on entry, restoring the layout waits 50 and runs quitFullscreenLayout through the
        // static entry point.
        new Handler().postDelayed(new ShortVideoNmcPlayViewHolder$22$$ExternalSyntheticLambda1(this), 50);
    }
}
