/*
 * Runs the parent lottery activity as a bottom-anchored window with its own layout and a fixed
 * extra height of 225 dp. It sets the parent's dialog mode before the parent's creation runs. It
 * can also hand the current game type over to the older-style dialog.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.utils.DpUtil;


public class CenterLotteryDialogSCC extends CenterLotteryActivitySSC {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlotteryssc;
    }

    public int getPeekHeight() {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public int getExtHeight() {
        return DpUtil.dip2px(mContext, 225);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the parent already sees dialog mode during its own
        // setup.
        isDialogMode = true;
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside the window pass through to whatever lies behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    public void onSwitchOldStyle() {
        // Opens CenterLotteryDialogOld with this game's type under the "type" extra it reads, then
        // closes this window.
        Intent intent = new Intent(getApplicationContext(), CenterLotteryDialogOld.class);
        intent.putExtra("type", getType());
        startActivity(intent);
        finish();
    }

    public void backClick(View v) {
        RadiusCardView radiusCardView = findViewById(R.id.loRootRadiusCardView);
        radiusCardView.performCloseAnimation();
    }
}
