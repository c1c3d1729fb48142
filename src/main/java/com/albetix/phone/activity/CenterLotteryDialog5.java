/*
 * Displays the CenterLotteryActivity5 game screen as an undimmed window that lets outside touches
 * through and takes its height from getPeekHeight. Back runs the rounded card's close animation.
 * The old-style switch relaunches as CenterLotteryDialogOld with the current type and finishes
 * this activity.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.utils.DpUtil;


public class CenterLotteryDialog5 extends CenterLotteryActivity5 {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlottery5;
    }

    @Override
    public void backClick(View view) {
        ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
    }

    @Override
    public void onSwitchOldStyle()
    {
        Intent intent = new Intent( getApplicationContext(), CenterLotteryDialogOld.class );
        intent.putExtra("type", getType());
        startActivity( intent );
        finish();
    }

    /**
     * 225 dp, converted to pixels through DpUtil.
     */
    public int getExtHeight()
    {
        return DpUtil.dip2px( mContext, 225.0 );
    }

    /**
     * The shared static LongVideoActivity height, also used for the window in onCreate.
     */
    public int getPeekHeight()
    {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the parent already runs in dialog mode.
        isDialogMode = true;
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        lp.x = 0;
        lp.y = 0;
        // Full width, DIALOG_HEIGHT tall, bottom-anchored.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside this window are handed to the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
}
