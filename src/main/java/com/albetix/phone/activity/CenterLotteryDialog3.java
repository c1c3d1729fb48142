/*
 * Shows the CenterLotteryActivity3 game screen as an undimmed window at the bottom of the screen,
 * sized by getPeekHeight and not touch-modal. Back starts the rounded card's close animation
 * rather than finishing here. The old-style switch opens CenterLotteryDialogOld with the same type
 * and finishes this activity.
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


public class CenterLotteryDialog3 extends CenterLotteryActivity3 {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlottery3;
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
     * 235 dp, turned into pixels by DpUtil.
     */
    public int getExtHeight()
    {
        return DpUtil.dip2px( mContext, 235.0 );
    }

    /**
     * Same static height used for the window in onCreate.
     */
    public int getPeekHeight()
    {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the parent's creation already sees dialog mode.
        isDialogMode = true;
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // Lets touches outside this window pass through to what lies behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
}
