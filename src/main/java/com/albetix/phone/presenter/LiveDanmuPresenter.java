/*
 * Shows each bullet comment as a new single-line TextView that starts at the parent's right edge
 * and slides left for 8 seconds, cycling through three rows near the top. mShowing holds the views
 * still on screen so reset can remove them all at once; each view also removes itself when its
 * animation ends.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕：从屏幕右侧飞到左侧，在上部的几行中轮流显示
 */
public class LiveDanmuPresenter {
    /**
     * Number of rows the comments rotate through.
     */
    private static final int LINES = 3;
    private final Context mContext;
    private final ViewGroup mParent;
    private final List<TextView> mShowing = new ArrayList<>();
    private int mLine;

    public LiveDanmuPresenter(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void showDanmu(LiveDanMuBean bean) {
        TextView tv = new TextView(mContext);
        tv.setText(bean.getUserNiceName() + ": " + bean.getContent());
        tv.setTextColor(Color.WHITE);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        tv.setSingleLine(true);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Row offsets are 150, 180 and 210 dp for mLine 0, 1 and 2; the fourth comment (mLine 3)
        // returns to 150 dp.
        tv.setTranslationY(DpUtil.dp2px(150 + 30 * (mLine++ % LINES)));
        // Width is read at call time; the text travels from one parent-width right to one
        // parent-width left of its origin.
        int width = mParent.getWidth();
        tv.setTranslationX(width);
        mParent.addView(tv);
        mShowing.add(tv);
        tv.animate().translationX(-width).setDuration(8000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(tv);
            }
        }).start();
    }

    private void remove(View view) {
        mShowing.remove(view);
        mParent.removeView(view);
    }

    public void release() {
        for (TextView tv : new ArrayList<>(mShowing)) {
            tv.animate().cancel();
        }
    }

    public void reset() {
        // Iterates over a copy because remove changes mShowing.
        for (TextView tv : new ArrayList<>(mShowing)) {
            remove(tv);
        }
        // Restarting the counter puts the next comment on the top row again.
        mLine = 0;
    }
}
