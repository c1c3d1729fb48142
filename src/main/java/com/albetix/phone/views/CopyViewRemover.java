/*
 * Runnable queued when the opening transition ends: detaches the temporary copy image from its
 * container and clears SkitPlayViewHolder.isAnimationing so forward can run again.
 */
package com.albetix.phone.views;

import android.view.View;
import android.view.ViewGroup;

// 移除转场动画的副本，并结束动画状态
class CopyViewRemover implements Runnable {
    private final ViewGroup parentView;
    private final View copyView;

    public CopyViewRemover(ViewGroup parentView, View copyView) {
        this.parentView = parentView;
        this.copyView = copyView;
    }


    @Override
    public void run() {
        parentView.removeView(copyView);
        SkitPlayViewHolder.isAnimationing = false;
    }
}
