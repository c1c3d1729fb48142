/*
 * Draws a ten-car race on top of a horizontally scrolling track and plays it in phases driven by
 * public calls. onStartLoop lights a four-second traffic-light countdown whose end calls
 * onCarLoopRun, where every car shuffles back and forth in place as animated GIFs while two track
 * backgrounds scroll right. setResultDatas then stores the finishing order and moves each car
 * toward negative translationX to a spot set by its place. After that the start line slides back
 * in, the listener fires, and three seconds later the cars drive back and onRestViews restores
 * every translation and clears isRuning. Each car has a still ImageView and a GifImageView, and
 * the code shows one set or the other: GIFs while moving, stills at rest.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameSCResultView extends RelativeLayout {

    /**
     * Car containers in number order, so car number n from result is found at index n - 1; the
     * race, loop and reset animations move these containers.
     */
    private ArrayList<View> carList;

    private ImageView ivCar1;
    private ImageView ivCar2;
    private ImageView ivCar3;
    private ImageView ivCar4;
    private ImageView ivCar5;
    private ImageView ivCar6;
    private ImageView ivCar7;
    private ImageView ivCar8;
    private ImageView ivCar9;
    private ImageView ivCar10;

    private GifImageView gifCar1;
    private GifImageView gifCar2;
    private GifImageView gifCar3;
    private GifImageView gifCar4;
    private GifImageView gifCar5;
    private GifImageView gifCar6;
    private GifImageView gifCar7;
    private GifImageView gifCar8;
    private GifImageView gifCar9;
    private GifImageView gifCar10;

    private View vBgTrack0;
    private View vBgTrack1;
    private View vBalkLineStart;
    private View vEndWhite;

    private View vCar1;
    private View vCar2;
    private View vCar3;
    private View vCar4;
    private View vCar5;
    private View vCar6;
    private View vCar7;
    private View vCar8;
    private View vCar9;
    private View vCar10;

    private LinearLayout loHLD;

    private ImageView ivHLDGreen1;
    private ImageView ivHLDGreen2;
    private ImageView ivHLDYellow1;
    private ImageView ivHLDYellow2;
    private ImageView ivHLDRed1;
    private ImageView ivHLDRed2;

    /**
     * Two copies of the track background scrolling right together; started when the loop run
     * begins and cancelled near the end of a race.
     */
    private AnimatorSet animBgTrack;
    /**
     * Race run built by onStartCarRun; while it runs, onCarLoopRun returns without starting the
     * idle loop.
     */
    private AnimatorSet animatorSet;
    /**
     * Idle back-and-forth loop; its children repeat forever, so it stops only by cancel from
     * onStartCarRun, onRestViews or onDestroy.
     */
    private AnimatorSet animatorSetLoopRun;
    /**
     * Set by onStartLoop and cleared only in onRestViews, so a second onStartLoop is ignored until
     * a full race and reset finish.
     */
    private boolean isRuning;
    private boolean isLive;
    private OnFinishListener onFinishListener;

    // 车号（从 1 开始），按名次排列
    private ArrayList<String> result = new ArrayList<>();

    ObjectAnimator animBalkLineStart;// 起跑线向右位移
    ObjectAnimator animBalkLineEnd;// 起跑线从左侧移入

    /**
     * Traffic-light countdown of four seconds with one-second ticks, ending in the loop run.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onFinish() {
            onCarLoopRun();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick arrives at start with about 4000 ms left and matches no branch,
            // leaving the lamps dark from onReSetHLDViews; later ticks land just under 3000, 2000
            // and 1000, giving red, then yellow, then green, each branch switching the other two
            // colours off.
            if (millisUntilFinished <= 1000) {
                ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenon);
                ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenon);

                ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
                ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);

                ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
                ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);
            } else if (millisUntilFinished <= 2000) {
                ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowon);
                ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowon);

                ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
                ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);

                ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
                ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
            } else if (millisUntilFinished <= 3000) {
                ivHLDRed2.setImageResource(R.mipmap.ic_hld_redon);
                ivHLDRed1.setImageResource(R.mipmap.ic_hld_redon);

                ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
                ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);

                ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
                ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
            }
        }
    };

    /**
     * A single three-second delay between the race listener firing and the cars driving back; the
     * interval equals the total, so only onFinish does work.
     */
    private CountDownTimer countDownTimerResetViews = new CountDownTimer(3000, 3000) {
        @Override
        public void onFinish() {
            onResetCars();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };


    public GameSCResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run after init has found the start line and created the track views, since these
     * animators bind to those objects.
     */
    private void animInit() {
        // 起跑线向右位移
        animBalkLineStart = ObjectAnimator.ofFloat(vBalkLineStart, "translationX", 0f, DpUtil.dp2px(108));
        animBalkLineStart.setDuration(1000);

        // 起跑线从左侧移入
        int screenWdith = ScreenDimenUtil.getInstance().getScreenWdith();
        // Its duration is set in onStartCarRun before each start.
        animBalkLineEnd = ObjectAnimator.ofFloat(vBalkLineStart, "translationX", -screenWdith, 0f);


        // Both tracks move one screen width per cycle; with track 0 placed one width left of track
        // 1, track 0 arrives where track 1 began just as track 1 leaves, so the repeating cycle
        // shows no gap.
        ObjectAnimator animVBgTrack0 = ObjectAnimator.ofFloat(vBgTrack0, "translationX", 0f, (float) screenWdith);
        animVBgTrack0.setRepeatCount(ValueAnimator.INFINITE);
        animVBgTrack0.setInterpolator(new LinearInterpolator());

        ObjectAnimator animVBgTrack1 = ObjectAnimator.ofFloat(vBgTrack1, "translationX", 0f, (float) screenWdith);
        animVBgTrack1.setRepeatCount(ValueAnimator.INFINITE);
        animVBgTrack1.setInterpolator(new LinearInterpolator());

        animBgTrack = new AnimatorSet();
        animBgTrack.playTogether(animVBgTrack0, animVBgTrack1);
        animBgTrack.setInterpolator(new LinearInterpolator());
        // Setting the duration on the set gives each child 2700 ms for one screen width of scroll.
        animBgTrack.setDuration(2700);
    }

    /**
     * Picks one of five easing curves with equal chance, so each car's shuffle changes speed
     * profile; the anticipate curve first moves slightly backward before going forward.
     */
    private TimeInterpolator getRandomTimeInterpolator() {
        Random random = new Random();
        int r = random.nextInt(5);
        TimeInterpolator interpolator = null;
        switch (r) {
            case 0:
                interpolator = new AccelerateInterpolator();
                break;
            case 1:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 2:
                interpolator = new LinearInterpolator();
                break;
            case 3:
                interpolator = new DecelerateInterpolator();
                break;
            case 4:
                interpolator = new AnticipateInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }
        return interpolator;
    }

    private void init(Context context) {
        // attachToRoot is true, so the returned view is this layout itself and the inflated
        // children are added straight into it.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_gamescresult, this, true);

        loHLD = rootView.findViewById(R.id.loHLD);

        ivHLDGreen1 = rootView.findViewById(R.id.ivHLDGreen1);
        ivHLDGreen2 = rootView.findViewById(R.id.ivHLDGreen2);

        ivHLDYellow1 = rootView.findViewById(R.id.ivHLDYellow1);
        ivHLDYellow2 = rootView.findViewById(R.id.ivHLDYellow2);

        ivHLDRed1 = rootView.findViewById(R.id.ivHLDRed1);
        ivHLDRed2 = rootView.findViewById(R.id.ivHLDRed2);

        int screenWdith = ScreenDimenUtil.getInstance().getScreenWdith();
        vBgTrack0 = new View(getContext());
        vBgTrack0.setBackgroundResource(R.mipmap.bg_sc);
        // Each track is one screen wide and 123 dp tall; the negative left margin places track 0
        // just off the left edge.
        RelativeLayout.LayoutParams track0Params = new RelativeLayout.LayoutParams(screenWdith, DpUtil.dp2px(123));
        track0Params.leftMargin = -screenWdith;
        vBgTrack0.setLayoutParams(track0Params);

        // Index 0 puts the track behind every inflated child; track 1, added next at index 0, ends
        // up behind track 0.
        rootView.addView(vBgTrack0, 0);

        vBgTrack1 = new View(getContext());
        vBgTrack1.setBackgroundResource(R.mipmap.bg_sc);
        RelativeLayout.LayoutParams track1Params = new RelativeLayout.LayoutParams(screenWdith, DpUtil.dp2px(123));
        vBgTrack1.setLayoutParams(track1Params);
        rootView.addView(vBgTrack1, 0);

        vBalkLineStart = rootView.findViewById(R.id.vBalkLineStart);
        vEndWhite = rootView.findViewById(R.id.vEndWhite);

        vCar1 = rootView.findViewById(R.id.vCar1);
        vCar2 = rootView.findViewById(R.id.vCar2);
        vCar3 = rootView.findViewById(R.id.vCar3);
        vCar4 = rootView.findViewById(R.id.vCar4);
        vCar5 = rootView.findViewById(R.id.vCar5);
        vCar6 = rootView.findViewById(R.id.vCar6);
        vCar7 = rootView.findViewById(R.id.vCar7);
        vCar8 = rootView.findViewById(R.id.vCar8);
        vCar9 = rootView.findViewById(R.id.vCar9);
        vCar10 = rootView.findViewById(R.id.vCar10);

        // Order matters: car number n in result is looked up at index n - 1.
        carList = new ArrayList<>();
        carList.add(vCar1);
        carList.add(vCar2);
        carList.add(vCar3);
        carList.add(vCar4);
        carList.add(vCar5);
        carList.add(vCar6);
        carList.add(vCar7);
        carList.add(vCar8);
        carList.add(vCar9);
        carList.add(vCar10);

        ivCar1 = rootView.findViewById(R.id.ivCar1);
        ivCar2 = rootView.findViewById(R.id.ivCar2);
        ivCar3 = rootView.findViewById(R.id.ivCar3);
        ivCar4 = rootView.findViewById(R.id.ivCar4);
        ivCar5 = rootView.findViewById(R.id.ivCar5);
        ivCar6 = rootView.findViewById(R.id.ivCar6);
        ivCar7 = rootView.findViewById(R.id.ivCar7);
        ivCar8 = rootView.findViewById(R.id.ivCar8);
        ivCar9 = rootView.findViewById(R.id.ivCar9);
        ivCar10 = rootView.findViewById(R.id.ivCar10);

        gifCar1 = rootView.findViewById(R.id.gifCar1);
        gifCar2 = rootView.findViewById(R.id.gifCar2);
        gifCar3 = rootView.findViewById(R.id.gifCar3);
        gifCar4 = rootView.findViewById(R.id.gifCar4);
        gifCar5 = rootView.findViewById(R.id.gifCar5);
        gifCar6 = rootView.findViewById(R.id.gifCar6);
        gifCar7 = rootView.findViewById(R.id.gifCar7);
        gifCar8 = rootView.findViewById(R.id.gifCar8);
        gifCar9 = rootView.findViewById(R.id.gifCar9);
        gifCar10 = rootView.findViewById(R.id.gifCar10);

        // Stills are shown first and onCarGif then hides the GIFs, so a fresh view rests on the
        // still images; animInit comes last because it needs the views found above.
        onCarVisibility(View.VISIBLE);
        onCarGif();
        animInit();
    }

    private void onCarGif() {
        // Each car loads its own GIF resource; a decode failure is rethrown unchecked, so the view
        // fails to construct rather than showing a car without its GIF.
        try {
            GifDrawable gifDrawable1 = new GifDrawable(getResources(), R.mipmap.ic_gifsc1);
            gifCar1.setImageDrawable(gifDrawable1);

            GifDrawable gifDrawable2 = new GifDrawable(getResources(), R.mipmap.ic_gifsc2);
            gifCar2.setImageDrawable(gifDrawable2);

            GifDrawable gifDrawable3 = new GifDrawable(getResources(), R.mipmap.ic_gifsc3);
            gifCar3.setImageDrawable(gifDrawable3);

            GifDrawable gifDrawable4 = new GifDrawable(getResources(), R.mipmap.ic_gifsc4);
            gifCar4.setImageDrawable(gifDrawable4);

            GifDrawable gifDrawable5 = new GifDrawable(getResources(), R.mipmap.ic_gifsc5);
            gifCar5.setImageDrawable(gifDrawable5);

            GifDrawable gifDrawable6 = new GifDrawable(getResources(), R.mipmap.ic_gifsc6);
            gifCar6.setImageDrawable(gifDrawable6);

            GifDrawable gifDrawable7 = new GifDrawable(getResources(), R.mipmap.ic_gifsc7);
            gifCar7.setImageDrawable(gifDrawable7);

            GifDrawable gifDrawable8 = new GifDrawable(getResources(), R.mipmap.ic_gifsc8);
            gifCar8.setImageDrawable(gifDrawable8);

            GifDrawable gifDrawable9 = new GifDrawable(getResources(), R.mipmap.ic_gifsc9);
            gifCar9.setImageDrawable(gifDrawable9);

            GifDrawable gifDrawable10 = new GifDrawable(getResources(), R.mipmap.ic_gifsc10);
            gifCar10.setImageDrawable(gifDrawable10);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        onGifCarVisibility(View.GONE);
    }

    private void onCarVisibility(int visibility) {
        ivCar1.setVisibility(visibility);
        ivCar2.setVisibility(visibility);
        ivCar3.setVisibility(visibility);
        ivCar4.setVisibility(visibility);
        ivCar5.setVisibility(visibility);
        ivCar6.setVisibility(visibility);
        ivCar7.setVisibility(visibility);
        ivCar8.setVisibility(visibility);
        ivCar9.setVisibility(visibility);
        ivCar10.setVisibility(visibility);
    }

    private void onGifCarVisibility(int visibility) {
        gifCar1.setVisibility(visibility);
        gifCar2.setVisibility(visibility);
        gifCar3.setVisibility(visibility);
        gifCar4.setVisibility(visibility);
        gifCar5.setVisibility(visibility);
        gifCar6.setVisibility(visibility);
        gifCar7.setVisibility(visibility);
        gifCar8.setVisibility(visibility);
        gifCar9.setVisibility(visibility);
        gifCar10.setVisibility(visibility);
    }

    /**
     * Hides the light bar and turns all six lamps off, so each countdown starts dark.
     */
    private void onReSetHLDViews() {
        loHLD.setVisibility(GONE);

        ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
        ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);

        ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
        ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);

        ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
        ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
    }

    /**
     * Drives the cars in result back to translationX 0 over two seconds, swapping to GIFs when it
     * starts and ending in onRestViews.
     */
    private void onResetCars() {
        onGifCarVisibility(View.GONE);
        onCarVisibility(View.VISIBLE);
        AnimatorSet as = new AnimatorSet();
        // Ten slots indexed by finishing place, so result holds at most ten entries.
        Animator[] animators = new Animator[10];
        for (int index = 0; index < result.size(); index++) {
            // Entries are car numbers as strings, 1 to 10; for example "3" picks carList index 2,
            // and a non-numeric entry throws NumberFormatException.
            int carIndex = Integer.valueOf(result.get(index));
            // Only the end value is given, so each car animates from wherever the race left it.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(carList.get(carIndex - 1), "translationX", 0f);
            objectAnimator.setDuration(2000);
            animators[index] = objectAnimator;
        }

        as.playTogether(animators);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onRestViews();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
            }
        });
        as.start();
    }

    private volatile boolean whitescreen = false;

    /**
     * Last step of a cycle: clears isRuning so onStartLoop works again, stops both car sets and
     * snaps every translated view back to 0 with the stills showing.
     */
    private void onRestViews() {
        isRuning = false;
        if (animatorSetLoopRun != null) {
            animatorSetLoopRun.cancel();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        whitescreen = false;
        onGifCarVisibility(View.GONE);
        onCarVisibility(View.VISIBLE);
        vBalkLineStart.setTranslationX(0f);

        vBgTrack0.setTranslationX(0f);
        vBgTrack1.setTranslationX(0f);

        vCar1.setTranslationX(0f);
        vCar2.setTranslationX(0f);
        vCar3.setTranslationX(0f);
        vCar4.setTranslationX(0f);
        vCar5.setTranslationX(0f);
        vCar6.setTranslationX(0f);
        vCar7.setTranslationX(0f);
        vCar8.setTranslationX(0f);
        vCar9.setTranslationX(0f);
        vCar10.setTranslationX(0f);
    }

    /**
     * Runs the race for the finishing order already stored in result.
     */
    private void onStartCarRun() {
        if (animatorSetLoopRun != null) {
            if (animatorSetLoopRun.isRunning()) {
                animatorSetLoopRun.cancel();
            }
        }

        animatorSet = new AnimatorSet();
        Animator[] as = new Animator[10];
        Random random = new Random();
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        int dp108 = DpUtil.dp2px(108);
        // This animator is reused each race, so earlier listeners are dropped first; otherwise
        // every earlier race's listener would fire again at this race's end.
        animBalkLineEnd.setDuration(3000);// 赛道条向右移动持续时间
        animBalkLineEnd.removeAllListeners();
        animBalkLineEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animBgTrack.isRunning()) {
                    animBgTrack.cancel();
                }

                // This is the listener passed to setResultDatas for the current race.
                onFinishListener.onFinish();

                countDownTimerResetViews.start();
            }
        });// 绑定事件完成后（向右移动跑道条）重置布局，触发重置回调

        for (int index = 0; index < result.size(); index++) {
            int carIndex = Integer.valueOf(result.get(index));
            // The winner gets no offset and travels farthest; later places stop further right.
            int placeOffset = 0;
            if (index != 0) {
                placeOffset = random.nextInt(10);
                // Worked example: if dp2px(8) gives 16, third place (index 2) with random draw 5
                // uses dp2px(5 + 32); with that 16 step per place and a random part of only 0 to
                // 9, places never swap.
                placeOffset = DpUtil.dp2px(placeOffset + DpUtil.dp2px(8) * index);
            }

            // The target is one screen width left, minus 108 dp, plus the place offset; with no
            // start value, each car starts from its current loop position.
            ObjectAnimator carAnimator = ObjectAnimator.ofFloat(carList.get(carIndex - 1), "translationX", (float) (-screenWidth + dp108 + placeOffset));

            carAnimator.setDuration(3000);
            carAnimator.setInterpolator(new LinearInterpolator());

            // All cars share a linear 3000 ms run started together, so the last entry's end marks
            // the end of the whole race.
            if (index == (result.size() - 1)) {// 最后一个车结束，页面开始向右移动
                carAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // 延迟结束当前布景滚动位移动画
                        getRootView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animBgTrack.cancel();
                            }
                        }, 2600);
                        animBalkLineEnd.start();// 跑道条向右位移
                    }
                });
            }

            as[index] = carAnimator;
        }

        animatorSet.playTogether(as);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // GIFs replace the stills for the whole race and stay until onResetCars.
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Called when the countdown ends; the light bar is hidden first, even when a running race
     * makes it return early.
     */
    public void onCarLoopRun() {
        onReSetHLDViews();

        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                return;
            }
        }

        animatorSetLoopRun = new AnimatorSet();
        Animator[] as = new Animator[10];
        new Random();

        for (int index = 0; index < 10; index++) {
            // Each car moves 216 dp left and back every 2000 ms, repeating forever.
            ObjectAnimator carAnimator = ObjectAnimator.ofFloat(carList.get(index), "translationX", 0f, -DpUtil.dp2px(216), 0f);
            carAnimator.setDuration(2000);
            carAnimator.setRepeatCount(ValueAnimator.INFINITE);
            carAnimator.setInterpolator(getRandomTimeInterpolator());

            // A fresh easing curve on every repeat keeps the cars changing their relative order
            // during the idle loop.
            carAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    carAnimator.setInterpolator(getRandomTimeInterpolator());
                }
            });

            as[index] = carAnimator;
        }

        // The start line shifts 108 dp right over one second as the loop begins.
        animBalkLineStart.start();// 起跑线向右位移
        animatorSetLoopRun.playTogether(as);
        animatorSetLoopRun.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
                // The track scroll starts with the loop, not with the race, so a race started
                // without a loop runs over a still track.
                animBgTrack.start();
            }
        });
        animatorSetLoopRun.start();
    }

    /**
     * Stops both timers so neither calls back into the view later, then halts the idle loop and
     * the track scroll.
     */
    public void onDestroy() {
        countDownTimer.cancel();
        countDownTimerResetViews.cancel();
        if (animatorSetLoopRun != null) {
            animatorSetLoopRun.cancel();
        }
        animBgTrack.cancel();
    }

    /**
     * Start of a cycle: ignored while isRuning is set, otherwise shows dark lights and starts the
     * countdown.
     */
    public void onStartLoop() {
        if (isRuning) {
            return;
        }
        isRuning = true;
        onReSetHLDViews();
        loHLD.setVisibility(VISIBLE);
        countDownTimer.start();
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Called once per race, after the start line finishes sliding back in.
     */
    public interface OnFinishListener {
        public void onFinish();
    }

    /**
     * Replaces the stored order with the entries of datas (car numbers by place, winner first) and
     * starts the race at once, cancelling the idle loop if it is running.
     */
    public void setResultDatas(List<String> datas, OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        result.clear();
        result.addAll(datas);
        onStartCarRun();
    }
}
