/*
 * Forwards each frame of a ValueAnimator, along with the Path and View captured at construction,
 * to LiveRoomViewHolder.moveAlongPath, so one listener instance serves one view moving along one
 * path.
 */
package com.albetix.phone.views;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;

public final class LiveRoomViewHolderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Path path;
    public final View view;

    public LiveRoomViewHolderAnimatorListener(Path path, View view) {
        this.path = path;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LiveRoomViewHolder.moveAlongPath(this.path, this.view, valueAnimator);
    }
}
