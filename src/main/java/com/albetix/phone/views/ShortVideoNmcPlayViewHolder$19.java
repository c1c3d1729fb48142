/*
 * Handles a tap on the short-video holder's fullscreen button. After logging an analytics event,
 * it checks the video's can-play flag and the user's VIP type. A video that cannot play opens the
 * pay reminder, a user who is not VIP gets the VIP purchase dialog, and a VIP user enters
 * fullscreen once the first frame has shown. Entering fullscreen stores the new player in the
 * holder's viewPlayerFull, configures it and attaches progress, speed and progress-bar listeners
 * that all read that same field. isLoadReadyShow keeps the fullscreen progress bar in step with
 * playback callbacks.
 */
package com.albetix.phone.views;

import android.view.View;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.umeng.analytics.MobclickAgent;

class ShortVideoNmcPlayViewHolder$19 implements View.OnClickListener {
    final ShortVideoNmcPlayViewHolder holder;

    // Entry point used by the fullscreen progress listener
    public static void isLoadReadyShow(ShortVideoNmcPlayViewHolder$19 listener, long progress, long secProgress, long currentPosition, long duration) {
        listener.isLoadReadyShow(progress, secProgress, currentPosition, duration);
    }

    public ShortVideoNmcPlayViewHolder$19(ShortVideoNmcPlayViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Sets the bar's maximum to duration on every callback, even when duration is 0.
     */
    private void isLoadReadyShow(long progress, long secProgress, long currentPosition, long duration) {
        ((Full2PlayerView) this.holder.viewPlayerFull).progressBarVideoFull.setMaxProgressValue(duration);
        // The bar moves only when both duration and position are positive, so a position of 0 or
        // an unknown duration of 0 leaves it where it was.
        if (duration > 0 && currentPosition > 0) {
            TouchProgressView mProgressBar = ((Full2PlayerView) this.holder.viewPlayerFull).progressBarVideoFull;
            if (mProgressBar != null) {
                mProgressBar.setProgress(currentPosition);
            }
        }
        // While the holder's playNow is false, every progress callback pauses the fullscreen video
        // again.
        if (!this.holder.playNow) {
            ((Full2PlayerView) this.holder.viewPlayerFull).pauseVideo();
        }
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_fullvideo_click", new ShortVideoNmcPlayViewHolder$19$1(this));
        // A null mVideoBean counts as playable here; only a bean whose isCan_play is false goes to
        // the pay reminder in the outer else.
        if (this.holder.mVideoBean == null || this.holder.mVideoBean.isCan_play()) {
            // Fullscreen needs a VIP type above 0; a type of 0 or below goes to the purchase
            // dialog branch instead.
            if (AppConfig.getInstance().getUserBean().getVip().getType() > 0) {
                // The inline progress bar is made visible again if it was INVISIBLE, even when the
                // first-frame check below then rejects the tap.
                if (this.holder.progressBarVideo.getVisibility() == View.INVISIBLE) {
                    this.holder.progressBarVideo.setVisibility(View.VISIBLE);
                }
                // Fullscreen needs a video view that has shown its first frame; before that, the
                // tap only shows a please-wait toast.
                if (this.holder.mVideoView == null || !this.holder.mVideoView.isShowedFirstFrame) {
                    ToastUtils.show(R.string.please_wait);
                    return;
                }
                VideoBean videoBean = this.holder.mVideoBean;
                // The outer check already required a null or playable bean, so control reaches the
                // fullscreen branch here.
                if (videoBean != null && !videoBean.isCan_play()) {
                    this.holder.onShowPayRemindDialog();
                } else {
                    // The player returned by startWindowFullscreen is stored in the holder so that
                    // the listeners attached below can reach it through viewPlayerFull; a null
                    // result skips all the setup.
                    this.holder.viewPlayerFull = this.holder.mVideoView.startWindowFullscreen(this.holder.mContext, true, true);
                    if (this.holder.viewPlayerFull != null) {
                        ((Full2PlayerView) this.holder.viewPlayerFull).showBottomBar(Boolean.valueOf(true));
                        ((Full2PlayerView) this.holder.viewPlayerFull).setAutoFullWithSize(true);
                        Full2PlayerView mFull2PlayerView = (Full2PlayerView) this.holder.viewPlayerFull;
                        mFull2PlayerView.setNeedLockFull(true);
                        Full2PlayerView mFull2PlayerView2 = (Full2PlayerView) this.holder.viewPlayerFull;
                        mFull2PlayerView2.setShowFullAnimation(false);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setLooping(false);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setThumbPlay(true);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setSeekRatio(1.0f);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        // The full show type is set both on this player and globally through
                        // GSYVideoType, so the two settings agree.
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setLikeAnim(Boolean.valueOf(true));
                        ((Full2PlayerView) this.holder.viewPlayerFull).starFullScreen(this.holder.mVideoBean, this.holder.mViewHolderType, this.holder);
                        ((Full2PlayerView) this.holder.viewPlayerFull).setGSYVideoProgressListener(new ShortVideoNmcPlayViewHolder$19$$ExternalSyntheticLambda0(this));
                        ((Full2PlayerView) this.holder.viewPlayerFull).setOnSpeedListener(new ShortVideoNmcPlayViewHolder$19$2(this));
                        ((Full2PlayerView) this.holder.viewPlayerFull).progressBarVideoFull.setOnProgressChangedListener(new ShortVideoNmcPlayViewHolder$19$3(this));
                    }
                }
            } else {
                // The dismiss callback is registered before the dialog is shown. The static
                // isFullScreen flag is true only when the holder type is 1.
                BuyVIPDialog.setOnDismissVIPCallback(new ShortVideoNmcPlayViewHolder$19$4(this));
                BuyVIPDialog.isFullScreen = this.holder.mViewHolderType == 1;
                // mContext is cast to AbsActivity, so the holder must have been built with such an
                // activity or this throws ClassCastException.
                BuyVIPDialog.show((AbsActivity) this.holder.mContext);
            }
        } else {
            // A video that cannot play reaches neither the VIP check nor fullscreen.
            this.holder.onShowPayRemindDialog();
        }
    }
}
