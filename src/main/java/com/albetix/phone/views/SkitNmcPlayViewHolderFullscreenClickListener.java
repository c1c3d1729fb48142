/*
 * Handles a tap on the fullscreen control for a short-video item. A video that can't be played
 * brings up the pay reminder, and a user whose VIP type is zero or less gets the VIP purchase
 * dialog instead. For VIP users it waits until the inline player has shown its first frame, opens
 * a fullscreen window, configures it and starts fullscreen playback. It then wires two listeners:
 * playback progress is mirrored into the holder's state and the fullscreen labels, and dragging
 * the fullscreen progress bar seeks, saves watching progress and fades a time overlay in and out.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;

class SkitNmcPlayViewHolderFullscreenClickListener implements View.OnClickListener {
    /**
     * The holder owns all player and UI state, which this listener reads and writes through static
     * accessors on SkitNmcPlayViewHolder.
     */
    final SkitNmcPlayViewHolder holder;

    public SkitNmcPlayViewHolderFullscreenClickListener(SkitNmcPlayViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Receives every progress tick from the fullscreen player. The bar's maximum is always
     * updated, but its position is only updated when both times are positive.
     */
    private void applyProgress(long progressLong, long secProgress, long currentLong, long totalLong) {
        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).progressBarVideoFull.setMaxProgressValue(totalLong);
        if (totalLong > 0 && currentLong > 0) {
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).progressBarVideoFull.setProgress(currentLong);
        }
        // Positions are stored as whole seconds by integer division, so currentLong 65432 ms is
        // stored as "65".
        SkitNmcPlayViewHolder.setProcess(holder, String.valueOf(currentLong / 1000));
        SkitNmcPlayViewHolder.setTotalProcess(holder, String.valueOf(totalLong / 1000));
        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).current.setText(CommonUtil.stringForTime(currentLong));
        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).total.setText(CommonUtil.stringForTime(totalLong));
        // Each tick pauses the fullscreen player again while the holder's play-now flag is false.
        if (!SkitNmcPlayViewHolder.getPlayNow(holder)) {
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).pauseVideo();
        }
    }


    @Override
    public void onClick(View v) {
        VideoBean videoBean = SkitNmcPlayViewHolder.getVideoBean(holder);
        // The playability check runs before the VIP check, so an unplayable video shows the pay
        // reminder even to VIP users.
        if (videoBean != null && !videoBean.isCan_play()) {
            SkitNmcPlayViewHolder.showPayRemindDialog(holder);
            return;
        }
        // Only a VIP type above zero may enter fullscreen; any other user goes to the purchase
        // dialog in the else branch.
        if (AppConfig.getInstance().getUserBean().getVip().getType() > 0) {
            if (SkitNmcPlayViewHolder.getProgressBarVideoLayout(holder).getVisibility() == View.INVISIBLE) {
                SkitNmcPlayViewHolder.getProgressBarVideoLayout(holder).setVisibility(View.VISIBLE);
            }
            // 进入全屏
            if (holder.mVideoView != null && holder.mVideoView.isShowedFirstFrame) { // 确保视频已经开始播放
                // The fullscreen view returned here is stored in the holder, and every cast to
                // Full2PlayerView below assumes it has that type.
                SkitNmcPlayViewHolder.setViewPlayerFull(holder, holder.mVideoView.startWindowFullscreen(holder.mContext, true, true));
            } else {
                // Fullscreen is refused with a "please wait" toast until the first frame has been
                // shown.
                ToastUtils.show(R.string.please_wait);
                return;
            }

            // Nothing is configured if no fullscreen view was created.
            if (SkitNmcPlayViewHolder.getViewPlayerFull(holder) == null) return;

            // The bean is read again after the fullscreen window exists. If it is not playable,
            // the pay reminder is shown and all configuration below is skipped.
            VideoBean videoBean1 = SkitNmcPlayViewHolder.getVideoBean(holder);
            if (videoBean1 != null && !videoBean1.isCan_play()) {
                SkitNmcPlayViewHolder.showPayRemindDialog(holder);
                return;
            }

            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).showBottomBar((Boolean.TRUE));
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setAutoFullWithSize(true);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setNeedLockFull(true);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setShowFullAnimation(false);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setLooping(false);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setThumbPlay(true);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setSeekRatio(1);
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            // The show type is also set globally, in addition to the per-view setting on the line
            // above.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).starFullScreen(SkitNmcPlayViewHolder.getVideoBean(holder), -1, null);

            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                // Forwards each tick, with position and duration in milliseconds, to
                // applyProgress.
                applyProgress(progress, secProgress, currentPosition, duration);
            });

            // 拖动进度条（全屏）
            ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).progressBarVideoFull.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {

                // Reports the episode number, the position in whole seconds and the stored
                // total-seconds string to the holder, passing false as the last flag. This assumes
                // the holder's video bean is non-null.
                private void saveProgress(long progress) {
                    SkitNmcPlayViewHolder.updateWatchingProcess(holder, SkitNmcPlayViewHolder.getVideoBean(holder).getEpisode_number(),
                            String.valueOf(progress / 1000), SkitNmcPlayViewHolder.getTotalProcess(holder),
                            false);
                }

                @Override
                public void onProgressChanged(View seekBar, long progress) {
                    // A drag to 10 ms or less counts as the start. The player seeks to 0 now, then
                    // after 100 ms it seeks to 10 if the playing position or the pending seek
                    // target is above 20.
                    if (progress <= 10) {
                        progress = 0;
                        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).seekTo(0);
                        SkitNmcPlayViewHolder.getViewPlayerFull(holder).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // holder.mVideoView is checked because the delayed check can run
                                // after the inline player has been released.
                                if (holder.mVideoView != null && (SkitNmcPlayViewHolder.getViewPlayerFull(holder).getCurrentPositionWhenPlaying() > 20 ||
                                        SkitNmcPlayViewHolder.getViewPlayerFull(holder).getSeekToPosition() > 20)) {
                                    SkitNmcPlayViewHolder.getViewPlayerFull(holder).seekTo(10);
                                }
                            }
                        }, 100);
                    }

                    ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).seekTo(progress);
                    // A final copy is needed because the lambda can't capture progress, which may
                    // have been reassigned above.
                    final long seekPosition = progress;
                    // The save runs 500 ms after the seek. new Handler() binds to the looper of
                    // the thread handling the drag.
                    new Handler().postDelayed(() -> saveProgress(seekPosition), 500);

                    // 全屏隐藏手势操作efect
                    if (((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.getVisibility() == View.VISIBLE) {

                        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.animate().alpha(0f).setDuration(80).withEndAction(new Runnable() {
                            // The overlay is set to GONE only after its 80 ms fade-out finishes,
                            // so the fade stays visible.
                            @Override
                            public void run() {
                                ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.setVisibility(View.GONE);
                            }
                        }).start();
                    }
                }

                // Called continuously while the finger moves on the bar, before onProgressChanged
                // reports the release.
                @Override
                public void onProgressTouch(long current, long total) {
                    // Other controls are hidden while dragging.
                    SkitNmcPlayViewHolder.shouldHidenView(holder, true);


                    // 全屏显示手势操作effect
                    if (((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.getVisibility() != View.VISIBLE) {
                        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.setAlpha(0);
                        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.setVisibility(View.VISIBLE);
                        ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textTimeShowViewContainerFull.animate().alpha(1f).setDuration(80).start();
                    }
                    // Formats the dragged and total times for the overlay labels.
                    String currentStr = StringUtil.formatTime(current);
                    String totalStr = StringUtil.formatTime(total);

                    ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textViewCurrentTimeFull.setText(currentStr);
                    ((Full2PlayerView) SkitNmcPlayViewHolder.getViewPlayerFull(holder)).textViewTotalTimeFull.setText(totalStr);
                }
            });
        } else {
            // The dismiss callback is registered before the dialog is shown, so closing it without
            // buying leads to the pay reminder.
            BuyVIPDialog.setOnDismissVIPCallback(() -> {
                SkitNmcPlayViewHolder.showPayRemindDialog(holder);
            });
            // holder.mContext must be an Activity or this cast throws.
            BuyVIPDialog.show((Activity) holder.mContext);
        }
    }
}
