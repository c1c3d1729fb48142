/*
 * Shows a centered dialog announcing a lottery win. The amount is converted to local money and
 * zooms into view; one second later a reward sound plays. The dialog closes itself after six
 * seconds or when tapped, and both paths call onDismissListener before dismissing. initView runs
 * inside onCreateView and reads money there, so setMoney must be called before the dialog is
 * shown. onDestroy drops the pending timed tasks and releases the sound pool.
 */
package com.albetix.phone.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

import java.util.HashMap;
import java.util.Locale;

public class LotteryAwardCenterDialog extends BaseCenterDialog {
    private String money;

    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    private View mRootView;

    Handler handler = new Handler();

    private OnDismissListener onDismissListener;

    /**
     * Returns the converted amount, or the input unchanged if the conversion throws.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception ignored) {
        }
        return coin;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        try {
            // One stream on the music channel; the reward sound is stored under key 1, which the
            // one-second task plays.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(getContext(), R.raw.reward_500, 1));
        } catch (Exception ignored) {
        }
        try {
            AppConfig.getInstance().switchLanguage(getContext());

            View lottery_show_root = mRootView.findViewById(R.id.lottery_show_root);
            View lottery_show_money_c = mRootView.findViewById(R.id.lottery_show_money_c);
            TextView lottery_show_money_t = mRootView.findViewById(R.id.lottery_show_money_t);
            ImageView imageView = mRootView.findViewById(R.id.imageView);

            // The converted amount fills the first format argument of the string resource, and the
            // second gets an empty string.
            lottery_show_money_t.setText(WordUtil.getString(R.string.LotteryAwardVC, String.format(Locale.ENGLISH, "%s", getCoin(money)), ""));
            imageView.setImageResource(R.mipmap.lottery_reward);

            lottery_show_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                    dismiss();
                }
            });

            // On both axes the amount scales from 0 up to 2 and back to 1 over 2000 ms, slowing
            // toward the end, so it pops in past full size and settles.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(lottery_show_money_c, "scaleX", 0f, 2f, 1.0f);
            animator1.setDuration(2000);
            animator1.setInterpolator(new DecelerateInterpolator());
            animator1.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(lottery_show_money_c, "scaleY", 0f, 2f, 1.0f);
            animator2.setDuration(2000);
            animator2.setInterpolator(new DecelerateInterpolator());
            animator2.start();

            // Six seconds (6000 ms) after the view is built, the dialog notifies the listener and
            // closes itself, the same way a tap does.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.removeCallbacks(() -> {
                        });
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                        dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }, 1000 * 6);

            // After 1000 ms the reward sound plays at full volume on both channels, with priority
            // 0, no loop and normal rate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(() -> {
                    });
                    if (mSoundPool != null) {
                        mSoundPool.play((Integer) soundID.get(1), (float) 1, (float) 1, 0, 0, (float) 1);
                    }
                }
            }, 1000 * 1);
        } catch (Exception ignored) {
        }
        // Set after the try block, so the dialog stays non-cancelable even if building the view
        // threw.
        super.isCancelable = false;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lotteryawardcenter, null, false);
        initView();
        return mRootView;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void onDestroy() {
        // Removing every pending task stops the timed dismiss and the sound from running after the
        // dialog is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }
}
