/*
 * Shows the outcome of a prize draw in a full-screen dialog. The caller sets a PrizeBean before
 * showing it. onActivityCreated then binds the views, fills them from the bean and registers the
 * entry animation. A "nothing" item type shows the unlucky background and a close button. Any
 * other type shows the prize name and icon, plus a converted amount for "money". Entry and exit
 * fade rlMain between alpha 0 and 0.6 while rlTop plays a pop animation, and the fragment is
 * dismissed only when the exit pop finishes.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

public class LuckyTipsDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private RelativeLayout rlMain;
    /**
     * Must be set through setLuckyBean before the dialog is shown; while it is null, showData
     * leaves every view as the layout defines it.
     */
    private PrizeBean luckyBean;
    private ImageView ivBg;
    private RelativeLayout rlTop;
    private LinearLayout llTop;
    private ImageView ivLogo;
    private ImageView ivOption;
    private TextView tvTips;
    private ImageView ivClose;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_tips;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /**
     * The order matters: initView fills the view fields that showData and startAnimator both read.
     * startAnimator only registers a show listener, so no animation runs yet.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        showData();
        startAnimator();
    }

    private void showData() {
        if (luckyBean != null) {
            String item_type = luckyBean.getItem_type();
            // A "nothing" result hides the prize row and shows the close icon. Tapping the
            // background then also runs the animated dismissal.
            if (!TextUtils.isEmpty(item_type) && TextUtils.equals("nothing", item_type)) {
                llTop.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.mipmap.bg_unlucky);
                ivBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
            } else {
                ivClose.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                // The text is the localized result prefix followed directly by the item name, with
                // no separator. For a "money" item the converted item_num is appended right after
                // the name.
                String tips = WordUtil.getString(R.string.RotationResultVC_ResultContent) + luckyBean.getItem_name();
                if (TextUtils.equals("money", luckyBean.getItem_type()))
                    tips += getCoin(luckyBean.getItem_num());
                tvTips.setText(tips);
                ImgLoader.display(luckyBean.getItem_icon(), ivLogo, R.mipmap.icon_default);
            }
        }
    }

    /**
     * Returns whatever exchangeLocalMoney produces. If that call throws, the unconverted input
     * string is returned as is, so the tip still shows a number.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception exception) {
        }
        return coin;
    }

    public void setLuckyBean(PrizeBean luckyBean) {
        this.luckyBean = luckyBean;
    }

    private void initView() {
        rlMain = (RelativeLayout) mRootView.findViewById(R.id.rl_main);
        rlTop = (RelativeLayout) mRootView.findViewById(R.id.rl_top);
        llTop = (LinearLayout) mRootView.findViewById(R.id.ll_top);
        ivBg = (ImageView) mRootView.findViewById(R.id.iv_bg);
        ivLogo = (ImageView) mRootView.findViewById(R.id.iv_logo);
        ivOption = (ImageView) mRootView.findViewById(R.id.iv_option);
        tvTips = (TextView) mRootView.findViewById(R.id.tv_tips);
        ivBg = (ImageView) mRootView.findViewById(R.id.iv_bg);
        ivClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        // Both the close icon and the option image route to onClick, which treats them the same.
        ivClose.setOnClickListener(this);
        ivOption.setOnClickListener(this);
    }

    /**
     * The animations are deferred to the OnShowListener so they start once the window is shown,
     * not while views are being bound. This relies on getDialog() already returning the dialog
     * when called from onActivityCreated.
     */
    private void startAnimator() {
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                animation.setInterpolator(new AccelerateInterpolator());
                rlTop.startAnimation(animation);
                // Fades the dimmed layer from fully transparent to 0.6 alpha over 250 ms, in
                // parallel with the pop_enter animation on rlTop.
                ValueAnimator animator = ValueAnimator.ofFloat(0, 0.6f).setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rlMain.setAlpha((Float) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags outright replaces any window flags already in params with
        // FLAG_LAYOUT_NO_LIMITS alone, which lets the window extend past the screen bounds.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissDialog();
        }else if (id == R.id.iv_option) {
            dismissDialog();
        }
    }

    /**
     * Reverses the entry: rlMain fades from 0.6 to 0 over 250 ms while rlTop plays pop_exit. The
     * two run side by side, and only the end of pop_exit removes the fragment, so the content
     * stays visible during the exit.
     */
    private void dismissDialog() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rlMain.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss is deferred to here so the exit animation is not cut off by the window
                // closing.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlTop.startAnimation(animation);
    }

}
