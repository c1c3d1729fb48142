/*
 * Holds a holder, a view, a flag, two floats and a BigDecimal, all captured when it is
 * constructed. When run, it passes them unchanged and in the same order to a static method of
 * ShortVideoNmcPlayViewHolder, so that call can be posted as a Runnable.
 */
package com.albetix.phone.views;

import android.view.View;

import java.math.BigDecimal;

public final class ShortVideoNmcPlayViewHolderScaleVideoRunnable implements Runnable {
    public final ShortVideoNmcPlayViewHolder holder;
    public final View view;
    public final boolean landscape;
    public final float screenHeight;
    public final BigDecimal videoHeight;
    public final float screenWidth;

    @Override
    public final void run() {
        // Argument order must match the target's parameter list; the two floats screenHeight and
        // screenWidth share a type, so swapping them would still compile.
        ShortVideoNmcPlayViewHolder.$r8$lambda$VdDPQHsJ1beWyuw_RM99lmJr_60(this.holder, this.view, this.landscape, this.screenHeight, this.videoHeight, this.screenWidth);
    }


    public ShortVideoNmcPlayViewHolderScaleVideoRunnable(ShortVideoNmcPlayViewHolder holder, View view, boolean landscape, float screenHeight, BigDecimal videoHeight, float screenWidth) {
        this.holder = holder;
        this.view = view;
        this.landscape = landscape;
        this.screenHeight = screenHeight;
        this.videoHeight = videoHeight;
        this.screenWidth = screenWidth;
    }
}
