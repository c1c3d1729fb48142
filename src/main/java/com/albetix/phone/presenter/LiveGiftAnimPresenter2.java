/*
 * Drives two overlays in a live room: a gift banner with an optional gift icon, and a lottery
 * result card. One Handler on the main looper times both. Each gift restarts a 3 s timer that ends
 * in cancelAllAnim, and each lottery result schedules closeLotteryView after LOTTERY_SHOW_TIME
 * plus LiveActivity.LotteryAwardDelayTime. The lottery layout is inflated once in the constructor
 * and is attached to or detached from the root as needed. release clears all timers, hides the
 * gift and detaches the card.
 */
package com.albetix.phone.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * 礼物飘屏，以及开奖结果弹出框
 */
public class LiveGiftAnimPresenter2 {
    private static final long GIFT_SHOW_TIME = 3000;
    private static final long LOTTERY_SHOW_TIME = 4000;

    private final Context mContext;
    private final ViewGroup mGiftGroup;
    private final ViewGroup mRoot;
    private GifImageView mGifImageView;
    /**
     * Posting to the main looper makes the delayed runnables touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mGiftText;
    /**
     * Held as fields so removeCallbacks can match the exact Runnable posted; a fresh lambda each
     * time would never match.
     */
    private final Runnable mGiftHideRunnable = this::cancelAllAnim;
    private final Runnable mLotteryCloseRunnable = this::closeLotteryView;

    /** 开奖结果框 */
    private final View mLotteryView;
    /**
     * These views come from the lottery layout and are public so callers can fill them.
     */
    public View mLotteryResView;
    public View last_root;
    public View lastRecyclerViewniu1;
    public View lastRecyclerViewniu2;
    public View image_win_i1;
    public View image_win_i2;
    public TextView win_t1;
    public TextView win_t2;

    public LiveGiftAnimPresenter2(Context context, View contentView, GifImageView gifImageView, SVGAImageView svgaImageView) {
        mContext = context;
        mGifImageView = gifImageView;
        mGiftGroup = contentView.findViewById(R.id.gift_group);
        // The content view must be a ViewGroup, otherwise this cast throws ClassCastException.
        mRoot = (ViewGroup) contentView;
        // Inflated against mRoot for its layout params but not attached; showLotteryOpenResult
        // attaches it.
        mLotteryView = LayoutInflater.from(context).inflate(R.layout.view_live_lottery_result, mRoot, false);
        mLotteryResView = mLotteryView.findViewById(R.id.lottery_res);
        last_root = mLotteryView.findViewById(R.id.last_root);
        lastRecyclerViewniu1 = mLotteryView.findViewById(R.id.lastRecyclerViewniu1);
        lastRecyclerViewniu2 = mLotteryView.findViewById(R.id.lastRecyclerViewniu2);
        image_win_i1 = mLotteryView.findViewById(R.id.image_win_i1);
        image_win_i2 = mLotteryView.findViewById(R.id.image_win_i2);
        win_t1 = mLotteryView.findViewById(R.id.win_t1);
        win_t2 = mLotteryView.findViewById(R.id.win_t2);
    }

    /**
     * 左侧滑入"某某 送出 礼物 xN"，有礼物图标时在中央显示图标，数秒后消失
     */
    public void showGiftAnim(LiveReceiveGiftBean bean) {
        if (mGiftGroup == null) {
            return;
        }
        // The banner is created on the first gift and reused for every later one.
        if (mGiftText == null) {
            mGiftText = new TextView(mContext);
            mGiftText.setTextColor(Color.WHITE);
            mGiftText.setBackgroundColor(0x99E91E63);
            mGiftText.setPadding(DpUtil.dp2px(10), DpUtil.dp2px(4), DpUtil.dp2px(10), DpUtil.dp2px(4));
            mGiftGroup.addView(mGiftText);
        }
        // Cancelling the pending hide before posting it again means gifts at 0 s and 2 s hide the
        // banner at 5 s, not 3 s.
        mHandler.removeCallbacks(mGiftHideRunnable);
        mGiftText.setText(bean.getUserNiceName() + " " + WordUtil.getString(R.string.live_send_gift_1)
                + bean.getGiftCount() + WordUtil.getString(R.string.live_send_gift_2) + bean.getGiftName());
        mGiftText.setVisibility(View.VISIBLE);
        // Slides in from 200 dp left of its resting place over 300 ms.
        mGiftText.setTranslationX(-DpUtil.dp2px(200));
        mGiftText.animate().translationX(0).setDuration(300).start();
        // The icon is loaded only when the gift has an icon string and release has not cleared the
        // gif view.
        if (mGifImageView != null && !TextUtils.isEmpty(bean.getGiftIcon())) {
            ImgLoader.display(bean.getGiftIcon(), mGifImageView, R.mipmap.icon_default);
            mGifImageView.setVisibility(View.VISIBLE);
        }
        mHandler.postDelayed(mGiftHideRunnable, GIFT_SHOW_TIME);
    }

    public void cancelAllAnim() {
        mHandler.removeCallbacks(mGiftHideRunnable);
        if (mGiftText != null) {
            mGiftText.animate().cancel();
            mGiftText.setVisibility(View.GONE);
        }
        if (mGifImageView != null) {
            // Clears the icon image so the next gift does not briefly show the old one.
            mGifImageView.setImageDrawable(null);
        }
    }

    /**
     * 在直播间中部显示开奖结果，投注框中的开奖动画结束后（LiveActivity.LotteryAwardDelayTime）自动关闭
     */
    public void showLotteryOpenResult(String liveUid, String title, String type, String[] results, String result, JSONObject object) {
        ((TextView) mLotteryView.findViewById(R.id.lottery_title)).setText(title);
        // Joins results with spaces, so {"3","5","1"} shows "3 5 1"; nothing is set when
        // lottery_res is not a TextView.
        if (mLotteryResView instanceof TextView) {
            ((TextView) mLotteryResView).setText(TextUtils.join(" ", results));
        }
        // Adding a view that already has a parent throws IllegalStateException, so a repeated
        // result reuses the card already shown.
        if (mLotteryView.getParent() == null) {
            mRoot.addView(mLotteryView);
        }
        mHandler.postDelayed(mLotteryCloseRunnable, LOTTERY_SHOW_TIME + LiveActivity.LotteryAwardDelayTime);
    }

    public void release() {
        cancelAllAnim();
        // A null token removes every pending callback, both the gift and the lottery timers.
        mHandler.removeCallbacksAndMessages(null);
        closeLotteryView();
        // Nulled so later gifts skip the icon.
        mGifImageView = null;
    }

    /**
     * Detaches the card from whatever parent holds it; does nothing when it is already detached.
     */
    private void closeLotteryView() {
        if (mLotteryView.getParent() != null) {
            ((ViewGroup) mLotteryView.getParent()).removeView(mLotteryView);
        }
    }
}
