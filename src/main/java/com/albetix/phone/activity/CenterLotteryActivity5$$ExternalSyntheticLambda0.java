package com.albetix.phone.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on the view to CenterLotteryActivity5's static handler, with the activity.
 * The handler's result decides whether the touch is consumed.
 */
public final class CenterLotteryActivity5$$ExternalSyntheticLambda0 implements View.OnTouchListener {
    public final CenterLotteryActivity5 activity;

    public CenterLotteryActivity5$$ExternalSyntheticLambda0(CenterLotteryActivity5 centerLotteryActivity5) {
        this.activity = centerLotteryActivity5;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return CenterLotteryActivity5.$r8$lambda$xeqRv8_2yaND2ONhaRMICjxXqy0(this.activity, view, motionEvent);
    }
}
