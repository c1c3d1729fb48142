/*
 * Runs the CenterLotteryActivity2 game screen as an undimmed window that sits at the bottom edge,
 * is sized by getPeekHeight and does not block touches outside it. Back plays the rounded card's
 * close animation, and switching to the old style starts CenterLotteryDialogOld with the same type
 * and finishes this one.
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

public class CenterLotteryDialog2 extends CenterLotteryActivity2 {

    @Override
    public int addChipHeight(View view) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlottery2;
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
     * 265 dp, converted to pixels by DpUtil.
     */
    public int getExtHeight()
    {
        return DpUtil.dip2px( mContext, 265.0 );
    }

    /**
     * Shared static height, also applied as the window height in onCreate.
     */
    public int getPeekHeight()
    {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the parent creates the
        // screen.
        isDialogMode = true;
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        lp.x = 0;
        lp.y = 0;
        // Full width and DIALOG_HEIGHT tall.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside the window reach the windows behind it instead of being consumed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

}
