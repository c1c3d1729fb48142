/*
 * Holds a holder, a view, a flag, two floats and a BigDecimal, all captured when it is
 * constructed. When run, it passes them unchanged and in the same order to a static method of
 * ShortVideoNmcPlayViewHolder, so that call can be posted as a Runnable.
 */
package com.albetix.phone.views;

import android.view.View;

import java.math.BigDecimal;

public final class ShortVideoNmcPlayViewHolder$$ExternalSyntheticLambda0 implements Runnable {
    public final ShortVideoNmcPlayViewHolder f$0;
    public final View f$1;
    public final boolean f$2;
    public final float f$3;
    public final BigDecimal f$4;
    public final float f$5;

    @Override
    public final void run() {
        // Argument order must match the target's parameter list; the two floats f$3 and f$5 share
        // a type, so swapping them would still compile.
        ShortVideoNmcPlayViewHolder.$r8$lambda$VdDPQHsJ1beWyuw_RM99lmJr_60(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }


    public ShortVideoNmcPlayViewHolder$$ExternalSyntheticLambda0(ShortVideoNmcPlayViewHolder holder, View view, boolean flag, float value1, BigDecimal bigDecimal, float value2) {
        this.f$0 = holder;
        this.f$1 = view;
        this.f$2 = flag;
        this.f$3 = value1;
        this.f$4 = bigDecimal;
        this.f$5 = value2;
    }
}
