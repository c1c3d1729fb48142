/*
 * Is the end action of the fade-out of the fullscreen time readout: once the alpha animation
 * finishes, it hides the readout container and then calls the holder's shouldHidenView with false.
 */
package com.albetix.phone.views;

import android.view.View;

import com.albetix.phone.custom.Full2PlayerView;

class ShortVideoNmcPlayViewHolder$19$3$2 implements Runnable {
    final ShortVideoNmcPlayViewHolder$19$3 progressListener;

    @Override
    public void run() {
        ((Full2PlayerView) this.progressListener.clickListener.holder.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.GONE);
        this.progressListener.clickListener.holder.shouldHidenView(false);
    }

    public ShortVideoNmcPlayViewHolder$19$3$2(ShortVideoNmcPlayViewHolder$19$3 listener) {
        this.progressListener = listener;
    }
}
