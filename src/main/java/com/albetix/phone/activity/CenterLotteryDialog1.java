/*
 * Turns the Kuai-3 lottery screen into a bottom-anchored, non-modal panel. onCreate sets the
 * dialog flag, runs the base setup, then sizes the window to full width and getPeekHeight() pixels
 * high. Back closes through the card's close animation. Switching style opens the old dialog with
 * the same type and ends this one.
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


/**
 * Bottom-anchored dialog form of CenterLotteryActivity1 (Kuai-3), shown over a movie. The layout
 * holds a RadiusCardView with id loRootRadiusCardView.
 */
public class CenterLotteryDialog1 extends CenterLotteryActivity1 {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlottery1;
    }

    @Override
    public void backClick(View view) {
        ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
    }

    @Override
    public void onSwitchOldStyle() {
        Intent intent = new Intent(getApplicationContext(), CenterLotteryDialogOld.class);
        intent.putExtra("type", getType());
        startActivity(intent);
        // Finishing right after the start leaves only the old-style dialog open.
        finish();
    }

    @Override
    public int getExtHeight() {
        // The extra height is given as 235 dp and converted to pixels by DpUtil for this context.
        return DpUtil.dip2px(mContext, 235.0);
    }

    public int getPeekHeight() {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base activity builds the
        // screen.
        isDialogMode = true;
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the content behind the panel undimmed.
        lp.dimAmount = 0.0f;
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Overriding getPeekHeight changes the window height without touching onCreate.
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, so
        // the screen under the panel stays usable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
}
