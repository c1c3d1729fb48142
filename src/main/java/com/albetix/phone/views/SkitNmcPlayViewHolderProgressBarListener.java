/*
 * Handles drags on the inline progress bar, applying the same near-zero seek rule used in
 * fullscreen to holder.mVideoView. After each seek it notifies the video view's own progress
 * listener so the UI updates without waiting for playback. It then saves watching progress after a
 * delay, fades out the time overlay and shows the waiting UI.
 */
package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.utils.StringUtil;

class SkitNmcPlayViewHolderProgressBarListener implements TouchProgressView.OnProgressChangedListener {
    final SkitNmcPlayViewHolder holder;

    public SkitNmcPlayViewHolderProgressBarListener(SkitNmcPlayViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Reports the episode number, the position in whole seconds and the stored total to the
     * holder, passing false as the last flag.
     */
    private void saveProgress(long progress) {
        SkitNmcPlayViewHolder.updateWatchingProcess(holder, SkitNmcPlayViewHolder.getVideoBean(holder).getEpisode_number(),
                String.valueOf(progress / 1000), SkitNmcPlayViewHolder.getTotalProcess(holder),
                false);
    }

    @Override
    public void onProgressChanged(View seekBar, long progress) {
        // Positions of 10 ms or less are snapped to 0, with a correction to 10 after 100 ms if the
        // player reports a position or seek target above 20.
        if (progress <= 10) {
            holder.mVideoView.seekTo(0);
            holder.mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (holder.mVideoView != null && (
                            holder.mVideoView.getCurrentPositionWhenPlaying() > 20 ||
                                    holder.mVideoView.getSeekToPosition() > 20)) {
                        holder.mVideoView.seekTo(10);
                    }
                }
            }, 100);
            // Zeroing here makes the seek below target 0 as well.
            progress = 0;
        }

        holder.mVideoView.seekTo(progress);
        // Computes a percentage for the listener, with a zero duration replaced by 1 so the
        // division cannot fail. For example, progress 30000 and duration 120000 give 25.
        if (holder.mVideoView.mGSYVideoProgressListener != null) {
            long duration = holder.mVideoView.getDuration();
            holder.mVideoView.mGSYVideoProgressListener.onProgress(progress * 100 / (duration == 0 ? 1 : duration), -11, progress, duration);
        }

        // Copied to a final local for the delayed lambda.
        final long seekPosition = progress;
        new Handler().postDelayed(() -> saveProgress(seekPosition), 500);

        if (SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).getVisibility() == View.VISIBLE) {
            SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).animate().alpha(0f).setDuration(80).withEndAction(() -> {
                SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).setVisibility(View.GONE);
            }).start();
        }
        // The waiting UI is shown after every seek, including seeks to 0.
        SkitNmcPlayViewHolder.showWaitingActivityUI(holder, true);
    }

    @Override
    public void onProgressTouch(long current, long total) {
        SkitNmcPlayViewHolder.shouldHidenView(holder, true);

        // The overlay starts fully transparent and fades in over 80 ms only the first time a drag
        // makes it visible.
        if (SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).getVisibility() != View.VISIBLE) {
            SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).setAlpha(0);
            SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).setVisibility(View.VISIBLE);
            SkitNmcPlayViewHolder.getTextTimeShowViewContainer(holder).animate().alpha(1f).setDuration(80).start();
        }
        String currentStr = StringUtil.formatTime(current);
        String totalStr = StringUtil.formatTime(total);

        SkitNmcPlayViewHolder.getTextViewCurrentTime(holder).setText(currentStr);
        SkitNmcPlayViewHolder.getTextViewTotalTime(holder).setText(totalStr);
    }
}
