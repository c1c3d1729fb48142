/*
 * Plays the "light up" effect: each play adds a 30 dp heart near the parent's bottom-right corner,
 * floats it 250 dp up with a random sideways drift while it fades out over 2 s, then removes it.
 * release only detaches the presenter from the parent, so later plays do nothing while hearts
 * already running finish.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;

import java.util.Random;

/**
 * 点亮：右下角飘起一颗心
 */
public class LiveLightAnimPresenter {
    private final Context mContext;
    private ViewGroup mParent;
    private final Random mRandom = new Random();

    public LiveLightAnimPresenter(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void play() {
        if (mParent == null) {
            return;
        }
        ImageView heart = new ImageView(mContext);
        heart.setImageResource(R.mipmap.ic_heart_red);
        int size = DpUtil.dp2px(30);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        heart.setLayoutParams(params);
        // With a FrameLayout child placed at the top-left, these translations put the heart 60 dp
        // from the right and 80 dp from the bottom.
        heart.setTranslationX(mParent.getWidth() - DpUtil.dp2px(60));
        heart.setTranslationY(mParent.getHeight() - DpUtil.dp2px(80));
        mParent.addView(heart);
        // A local copy keeps the end callback able to remove the heart after release has nulled
        // mParent.
        ViewGroup parent = mParent;
        // nextInt(60) yields 0 to 59, so drift runs from -30 to 29 dp; a draw of 45 moves the
        // heart 15 dp right.
        heart.animate()
                .translationYBy(-DpUtil.dp2px(250))
                .translationXBy(DpUtil.dp2px(mRandom.nextInt(60) - 30))
                .alpha(0f)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.removeView(heart);
                    }
                })
                .start();
    }

    public void release() {
        mParent = null;
    }
}
