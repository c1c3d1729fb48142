/*
 * Listens to drags on the progress bar of the holder's fullscreen player. While the user drags,
 * onProgressTouch fades in a time readout and fills it with the formatted current and total times.
 * onProgressChanged then applies the chosen position: it seeks, fades the readout out through
 * ShortVideoNmcPlayViewHolder$19$3$2, restarts message 1 on schedulerTimeDelay and saves the
 * progress for the video id. All player access goes through the holder's viewPlayerFull, which the
 * fullscreen click handler sets before it attaches this listener.
 */
package com.albetix.phone.views;

import android.view.View;

import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.VideoProgressManager;

class ShortVideoNmcPlayViewHolder$19$3 implements TouchProgressView.OnProgressChangedListener {
    final ShortVideoNmcPlayViewHolder$19 clickListener;

    @Override
    public void onProgressChanged(View v, long currentCount) {
        Full2PlayerView fullVideoView = (Full2PlayerView) this.clickListener.holder.viewPlayerFull;
        if (fullVideoView != null) {
            // A position of 10 or less snaps to 0. For example, 7 becomes 0, and the player seeks
            // to 0 here and again below. After 100, ShortVideoNmcPlayViewHolder$19$3$1 seeks to 10
            // if the player still reports a position past 20.
            if (currentCount <= 10) {
                currentCount = 0;
                fullVideoView.seekTo(0);
                this.clickListener.holder.viewPlayerFull.postDelayed(new ShortVideoNmcPlayViewHolder$19$3$1(this), 100);
            }
            ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).seekTo(currentCount);
            // Only a readout that is shown gets the 100 fade to transparent, and the end action then
            // hides it.
            if (((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() == View.VISIBLE) {
                ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(0.0f).setDuration(100).withEndAction(new ShortVideoNmcPlayViewHolder$19$3$2(this)).start();
            }
            // Removing the message before sending it again keeps only one message 1 pending, so
            // repeated drags push its delivery to 2000 after the latest change.
            this.clickListener.holder.schedulerTimeDelay.removeMessages(1);
            this.clickListener.holder.schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
            // Stores the bar's own progress value, not currentCount, under the bean's id through
            // VideoProgressManager; this needs mVideoBean to be non-null.
            VideoProgressManager.setVideoShortProgress(this.clickListener.holder.mVideoBean.getId(), ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).progressBarVideoFull.getProgress());
        }
    }

    @Override
    public void onProgressTouch(long currentTouchLong, long totalTouchLong) {
        ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).progressBarVideoFull.setAlpha(1.0f);
        // The readout fades in only from a hidden state: its alpha is set to 0 before it is made
        // visible, so the 100 animation to 1 starts from transparent. Later touch calls while it
        // is visible only update the two time texts.
        if (((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() != View.VISIBLE) {
            ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.setAlpha(0.0f);
            ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.VISIBLE);
            ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(1.0f).setDuration(100).withEndAction(new ShortVideoNmcPlayViewHolder$19$3$3(this)).start();
        }
        String mCurrentTimeStr = StringUtil.formatTime(currentTouchLong);
        String mTotalTimeStr = StringUtil.formatTime(totalTouchLong);
        ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textViewCurrentTimeFull.setText(mCurrentTimeStr);
        ((Full2PlayerView) this.clickListener.holder.viewPlayerFull).textViewTotalTimeFull.setText(mTotalTimeStr);
    }

    public ShortVideoNmcPlayViewHolder$19$3(ShortVideoNmcPlayViewHolder$19 listener) {
        this.clickListener = listener;
    }
}
