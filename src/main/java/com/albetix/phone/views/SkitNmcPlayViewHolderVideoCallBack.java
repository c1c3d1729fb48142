/*
 * Reacts to player events for one episode view holder by reading and changing its fields directly.
 * It shows or hides the waiting indicator around preparation and buffering, and it moves on or
 * loops when playback ends. It also swaps the layout and progress wiring when fullscreen is
 * entered or left, and it schedules reloads after play errors. The holder's views and handlers
 * must exist before the player starts reporting events.
 */
package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.SkitRoomScrollAdapter;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.VideoProgressManager;

class SkitNmcPlayViewHolderVideoCallBack implements VideoAllCallBack {
    final SkitNmcPlayViewHolder viewHolder;

    public SkitNmcPlayViewHolderVideoCallBack(SkitNmcPlayViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {
    }

    @Override
    public void onClickBlank(String s, Object... objects) {
        viewHolder.mVideoView.showStartBtn(true);
    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {
    }

    @Override
    public void onPrepared(String s, Object... objects) {

        if (null != viewHolder.mVideoView) {
            // Hides the waiting indicator once preparation finishes, and does nothing when the
            // holder has no player view.
            viewHolder.ShowWaitingActivityUI(false);
            VideoProgressManager.getSkitVideoProgress(viewHolder.mVideoBean.getSkit_id(), viewHolder.mVideoBean.getId(), new VideoProgressManager.VideoProgressManagerDurationListener() {
                @Override
                public void onDurationCallBack(long millisecond) {

                }
            });

        }
    }

    @Override
    public void onClickStartIcon(String s, Object... objects) {

    }

    @Override
    public void onClickStartError(String s, Object... objects) {

    }

    @Override
    public void onClickStop(String s, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickResume(String s, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String s, Object... objects) {

    }

    @Override
    public void onAutoComplete(String s, Object... objects) {
        // Only the holder marked playNow moves on or loops, so a finished item that is not playing
        // does nothing.
        if (viewHolder.playNow) {


            if (!AppConfig.getInstance().isVideosLooping()) {

                // A next row exists when the adapter count is greater than mIndex + 1. With 5
                // items and mIndex 4, the test 5 > 4 + 1 fails, so the broadcast path is taken.
                if (viewHolder.mRecyclerView.getAdapter().getItemCount() > (viewHolder.mIndex + 1)) {
                    // The finished episode is paused before the list scrolls to its neighbour.
                    viewHolder.pausePlay();
                    if (viewHolder.mRecyclerView.getAdapter() instanceof SkitRoomScrollAdapter) {
                        ((SkitRoomScrollAdapter) viewHolder.mRecyclerView.getAdapter()).isAutoScroll = true;
                    }
                    viewHolder.mRecyclerView.scrollToPosition(viewHolder.mIndex + 1);
                } else {

                    // On the last row the next skit is requested through a broadcast instead of a
                    // scroll.
                    BroadcastManager.getInstance(viewHolder.mContext).sendBroadcast("NextSkitAutoScroll");
                }


            } else {
                viewHolder.mVideoView.startAfterPrepared();
            }

        }
    }

    @Override
    public void onComplete(String s, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {

        // Runs 50 ms later on the current thread's looper. When getIsLand() is not 1 it calls
        // resolveByClick and hides the fullscreen button.
        new Handler().postDelayed(() -> {
            if (viewHolder.orientationUtils.getIsLand() != 1) {
                viewHolder.orientationUtils.resolveByClick();
                if (viewHolder.llBtnFullscreen != null) {
                    viewHolder.llBtnFullscreen.setVisibility(View.GONE);
                }

            }
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            viewHolder.mVideoView.showBottomBar(true);
        }, 50);
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        ((Full2PlayerView) viewHolder.viewPlayerFull).exitFullScreen();
        MainActivity.forcePORTRAIT = true;
        if (null != viewHolder.viewPlayerFull) {
            // If the fullscreen player is not playing on exit, the start button is shown again so
            // playback can be resumed.
            if (!viewHolder.viewPlayerFull.getGSYVideoManager().isPlaying()) {
                viewHolder.mVideoView.getStartButton().setVisibility(View.VISIBLE);

            }
        }
        // Mirrors onEnterFullscreen after 50 ms: it leaves the getIsLand() == 1 state, restores
        // the holder's videoType and shows the progress bar again.
        new Handler().postDelayed(() -> {
            if (viewHolder.orientationUtils.getIsLand() == 1) {
                viewHolder.orientationUtils.backToProtVideo();
                if (viewHolder.llBtnFullscreen != null) {
                    viewHolder.llBtnFullscreen.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.mVideoView.showBottomBar(false);
            GSYVideoType.setShowType(viewHolder.videoType);
            viewHolder.mVideoView.setShowType(viewHolder.videoType);
            viewHolder.progressBarVideo.setVisibility(View.VISIBLE);
            // The progress listener is installed again so the holder's progress bar and time
            // labels follow playback.
            viewHolder.mVideoView.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {


                viewHolder.progressBarVideo.setMaxProgressValue(duration);

                // The bar moves only when both values are positive, so a 0 position reported
                // before the duration is known leaves it unchanged.
                if (duration > 0 && currentPosition > 0) {
                    viewHolder.progressBarVideo.setProgress(currentPosition);
                }
                // Stored as whole seconds, so 65400 ms becomes "65".
                viewHolder.process = String.valueOf(currentPosition / 1000);
                viewHolder.totalProcess = String.valueOf(duration / 1000);


                if (viewHolder.mCurrent != null)
                    viewHolder.mCurrent.setText(CommonUtil.stringForTime(currentPosition));

                if (viewHolder.mTotal != null)
                    viewHolder.mTotal.setText(CommonUtil.stringForTime(duration));

                // Any tick on a holder that is not playNow pauses the video.
                if (!viewHolder.playNow) viewHolder.mVideoView.pauseVideo();


            });
        }, 50);
    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {

    }

    @Override
    public void onPlayError(String s, Object... objects) {
        // The action code is the third extra. With fewer than three extras it stays 1 and matches
        // none of the branches below.
        int indexPlayerAction = 1;
        if (objects.length > 2) {
            indexPlayerAction = (Integer) objects[2];

        }


        // 701: buffering started, 702: buffering ended
        if (indexPlayerAction == 701) {

            // Removing message 1 first restarts its 500 ms delay, so a run of 701 events leaves
            // one pending message, not several.
            viewHolder.schedulerTimeDelayShowActivind.removeMessages(1);
            viewHolder.schedulerTimeDelayShowActivind.sendEmptyMessageDelayed(1, 500);

        } else if (indexPlayerAction == 702) {
            viewHolder.ShowWaitingActivityUI(false);
            viewHolder.schedulerTimeDelayShowActivind.removeMessages(1);
        }

        // The retry delay grows with the error count: 3 errors at a 2000 ms interval give 6000 ms.
        long errorRequestIntervalTime = viewHolder.playErrorCount * viewHolder.errorDelayRequestInterval;

        // The playing holder always retries. Other holders retry only while the delay is at most
        // 5000 ms, so the 6000 ms case above is dropped for them.
        if (viewHolder.playNow || (!viewHolder.playNow && errorRequestIntervalTime <= 5000)) {

            if (indexPlayerAction == 10000 || indexPlayerAction == -10000) {

                viewHolder.loadDataHandler.removeMessages(0);
                viewHolder.loadDataHandler.sendEmptyMessageDelayed(0, errorRequestIntervalTime);
            }

        }

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

        // The waiting indicator is shown only while no first frame has appeared yet.
        if (viewHolder.mVideoView != null && !viewHolder.mVideoView.isShowedFirstFrame) {
            viewHolder.ShowWaitingActivityUI(true);
        }
    }
}
