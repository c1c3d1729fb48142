/*
 * Shows a full-screen prompt with the anchor's avatar and three choices: close, exit, or follow
 * and exit. initView binds the avatar and buttons and registers a show listener that pops the
 * content in and fades the backdrop up to 0.6 alpha. A tap on any button plays the reverse
 * animations and logs one analytics event. By button, it then does nothing more, exits the room,
 * or follows and exits through the LiveAudienceActivity host. The dialog is dismissed only when
 * the content's exit animation ends.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.glide.ImgLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 关注弹框
 */
public class FollowAnchorDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Avatar URL the host must set before the dialog is created; initView loads it once.
     */
    public String avatarStr;
    private RelativeLayout rlContent, rlMain;
    private TextView mFollowExit,mexit;
    private ImageView ivClose;
    private QMUIRadiusImageView2 mAvatar;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_follow_anchor;
    }
    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the window cover the whole screen so rlMain spans it while its alpha is animated.
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.gravity = Gravity.CENTER;
        fullScreen(window);
        window.setAttributes(lp);
    }
    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        rlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
        rlMain = (RelativeLayout) mRootView.findViewById(R.id.rl_main);
        mAvatar = (QMUIRadiusImageView2) mRootView.findViewById(R.id.avatar);
        ImgLoader.displayAvatar(avatarStr, mAvatar);
        ivClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        mFollowExit = (TextView) mRootView.findViewById(R.id.FollowExit);
        mexit = (TextView) mRootView.findViewById(R.id.exit);
        ivClose.setOnClickListener(this);
        mFollowExit.setOnClickListener(this);
        mexit.setOnClickListener(this);
        // DialogFragment shows its dialog in onStart, after onActivityCreated, so the listener set
        // here catches the first show and the entry animation runs.
        startAnimator();
    }

    private void startAnimator() {
        getDialog().setOnShowListener(new DialogInterface.OnShowListener(){

            @Override
            public void onShow(DialogInterface dialog) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                animation.setInterpolator(new AccelerateInterpolator());
                rlContent.startAnimation(animation);

                // Fades the backdrop from 0 to 0.6 over 250ms alongside the content's pop-in;
                // dismissDialog runs the reverse range.
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 0.6F).setDuration(250);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        rlMain.setAlpha((Float) valueAnimator.getAnimatedValue());
                    }
                });
                alphaAnimator.start();
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Every button starts the animated close and logs the same event first; close needs
        // nothing more, while exit and follow-and-exit call the host, which must be a
        // LiveAudienceActivity.
        dismissDialog();
        MobclickAgent.onEvent(mContext, "live_room_exit_click", new HashMap() {});
        if (v.getId() == R.id.iv_close) {
        } else if (v.getId() == R.id.exit) {
            ((LiveAudienceActivity)mContext).exitLiveRoom(false);
        }else if (v.getId() == R.id.FollowExit){
            ((LiveAudienceActivity)mContext).followAndExit();
        }
    }
    private void dismissDialog() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.6f, 0f).setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rlMain.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        alphaAnimator.start();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the dialog on screen until the pop-out has played; the parallel backdrop
                // fade is not waited for.
                dismiss();
            }
        });
        rlContent.startAnimation(animation);
    }

}
