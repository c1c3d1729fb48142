/*
 * Shows one reusable banner in the enter_room_group container when a user with a VIP or guard type
 * enters; everyone else is ignored. Each entry restarts the banner: it slides in from the
 * container's right edge for 500 ms, holds for 2.5 s, fades out over 300 ms, and then
 * resetAnimView hides it and restores alpha and position. release stops the animation and cuts the
 * presenter off from the container.
 */
package com.albetix.phone.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * 贵宾（VIP、守护）进场时在进场区域滑入一条提示
 */
public class LiveEnterRoomAnimPresenter {
    private ViewGroup mGroup;
    private TextView mText;

    public LiveEnterRoomAnimPresenter(Context context, View contentView) {
        mGroup = contentView.findViewById(R.id.enter_room_group);
        // Without the container no banner view is created, and enterRoom then returns at once.
        if (mGroup != null) {
            mText = new TextView(context);
            mText.setTextColor(Color.WHITE);
            mText.setBackgroundColor(0x99FF6F00);
            mText.setPadding(DpUtil.dp2px(10), DpUtil.dp2px(4), DpUtil.dp2px(10), DpUtil.dp2px(4));
            mText.setVisibility(View.GONE);
            mGroup.addView(mText);
        }
    }

    public void enterRoom(LiveEnterRoomBean bean) {
        LiveUserGiftBean u = bean.getUserBean();
        // Both types 0 marks a plain user, who gets no banner.
        if (mGroup == null || mText == null || u == null || (u.getVipType() == 0 && u.getGuardType() == 0)) {
            return;
        }
        // Stops any running sequence and restores full alpha in case an earlier fade was cut off.
        mText.animate().cancel();
        mText.setAlpha(1f);
        mText.setText(u.getUserNiceName() + " " + WordUtil.getString(R.string.live_enter_room));
        mText.setVisibility(View.VISIBLE);
        mText.setTranslationX(mGroup.getWidth());
        // The view's animator keeps the 2500 ms delay from the previous fade step, so the slide-in
        // resets it to 0.
        mText.animate().translationX(0).setStartDelay(0).setDuration(500)
                .withEndAction(() -> mText.animate().alpha(0f).setStartDelay(2500).setDuration(300)
                        .withEndAction(this::resetAnimView).start())
                .start();
    }

    public void cancelAnim() {
        if (mText != null) {
            mText.animate().cancel();
        }
    }

    public void resetAnimView() {
        if (mText != null) {
            mText.setVisibility(View.GONE);
            mText.setAlpha(1f);
            mText.setTranslationX(0);
        }
    }

    public void release() {
        cancelAnim();
        // With the group nulled, later enterRoom calls return early.
        mGroup = null;
    }
}
