/*
 * Runs as a delayed task posted by the fullscreen progress listener. It seeks the fullscreen
 * player to 10 if the inline video view still exists and the player's current position or pending
 * seek position is past 20.
 */
package com.albetix.phone.views;

class ShortVideoNmcPlayViewHolder$19$3$1 implements Runnable {
    final ShortVideoNmcPlayViewHolder$19$3 progressListener;

    @Override
    public void run() {
        ShortVideoNmcPlayViewHolder holder = this.progressListener.clickListener.holder;
        if (holder.mVideoView != null && (holder.viewPlayerFull.getCurrentPositionWhenPlaying() > 20 || holder.viewPlayerFull.getSeekToPosition() > 20)) {
            holder.viewPlayerFull.seekTo(10);
        }
    }

    public ShortVideoNmcPlayViewHolder$19$3$1(ShortVideoNmcPlayViewHolder$19$3 listener) {
        this.progressListener = listener;
    }
}
