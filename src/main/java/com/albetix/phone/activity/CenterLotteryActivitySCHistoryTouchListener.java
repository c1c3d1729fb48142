/*
 * A touch listener that holds a CenterLotteryActivitySC and passes each touch event, with the
 * view, to a static method of that activity, returning its result as the consumed flag.
 */
package com.albetix.phone.activity;

import android.view.MotionEvent;
import android.view.View;

public final class CenterLotteryActivitySCHistoryTouchListener implements View.OnTouchListener {
    public final CenterLotteryActivitySC activity;

    public CenterLotteryActivitySCHistoryTouchListener(CenterLotteryActivitySC centerLotteryActivitySC) {
        this.activity = centerLotteryActivitySC;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return CenterLotteryActivitySC.$r8$lambda$N_JqQ_129eqoM9mv2H6tQvpAmvI(this.activity, view, motionEvent);
    }
}
