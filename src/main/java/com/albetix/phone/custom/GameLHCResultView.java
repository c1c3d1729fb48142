/*
 * Draws a lottery-style drum whose numbered balls circle inside a round area, then pops the drawn
 * numbers out into a row of slots. init inflates the layout, and resetBalls gives each ball in
 * loBall a distinct number from 1 to 49, stored as its view tag. onStartLoop starts one shared
 * AnimatorSet that moves every ball along a random closed curve and spins ivYezi without end.
 * setResultDatas hides each drawn ball in the drum and flies a matching pop view out of the basket
 * into its slot, 500 ms apart. After the seventh pop it winds the drum down, calls the listener
 * and reshuffles two seconds later.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the ball views, the number pool, the drum animation and the pending results as shared
 * state, so setResultDatas and onStartLoop act on whatever resetBalls last set up.
 */
public class GameLHCResultView extends RelativeLayout {
    private RelativeLayout mRoot;
    private ImageView ivYezi;
    private RelativeLayout loBall;
    private View vBasket;
    private ArrayList<TextView> ballList;
    private ArrayList<String> numberList;
    private int viewSize;
    /**
     * Drum diameter in dp; init halves it into viewSize, the pixel radius that every drum path
     * coordinate is built from.
     */
    private final int YuanWidth = 102;
    /**
     * Starts as a dp value and is turned into pixels once in init, so init must run only once per
     * view.
     */
    private int BallWidth = 11;
    /**
     * Start position of each ball for the loop being built in onRunBall, filled and drained ball
     * by ball.
     */
    private ArrayList<float[]> ballXY;
    private Random random;
    private AnimatorSet animatorSet;
    private LinearLayout loResultShowView;

    /**
     * Number of pop views, tagged tvPopBall0 to tvPopBall6, and so the most results one draw can
     * show; the pop with index RESULT_SIZE - 1 is the one that ends the draw.
     */
    private final int RESULT_SIZE = 7;
    private int resultShowIndex = 0;

    private OnFinishListener onFinishListener;
    private ArrayList<String> result;

    public GameLHCResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        result = new ArrayList<>();

        random = new Random();
        // viewSize is the drum radius, 51 dp passed through DpUtil.dp2px.
        viewSize = DpUtil.dp2px(YuanWidth / 2);
        BallWidth = DpUtil.dp2px(BallWidth);
        // Inflating with attachToRoot true returns the root passed in, so mRoot is this view
        // itself and every tag lookup searches the whole inflated layout.
        mRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_gamelhcresult, this, true);
        ivYezi = mRoot.findViewById(R.id.ivYezi);
        numberList = new ArrayList<>();
        ballXY = new ArrayList<>();

        ballList = new ArrayList<>();

        loBall = mRoot.findViewById(R.id.loBall);
        vBasket = mRoot.findViewById(R.id.vBasket);
        resetBalls();
    }

    private void resetBalls() {
        ballList.clear();
        numberList.clear();
        // Pool of candidate numbers, 1 to 49; each ball takes one out, so no two balls share a
        // number.
        for (int i = 1; i < 50; i++) {
            numberList.add(String.valueOf(i));
        }

        for (int i = 0; i < RESULT_SIZE; i++) {
            // Pop views stay hidden until their pop animation starts, so a reshuffle also clears
            // the previous draw's row.
            mRoot.findViewWithTag("tvPopBall" + i).setVisibility(GONE);
        }

        // give every ball a distinct random number and style
        int childCount = loBall.getChildCount();
        // Each child of loBall is treated as a TextView ball; because every pick shrinks the pool,
        // this loop needs no more than 49 children.
        for (int i = 0; i < childCount; i++) {
            TextView ball = (TextView) loBall.getChildAt(i);
            ball.setTag("0");
            ball.setVisibility(VISIBLE);
            // remove(n) removes by value, so the number cannot be picked again; the tag set below
            // is what onPopBall later searches loBall for.
            int index = random.nextInt(numberList.size());
            String n = numberList.get(index);
            numberList.remove(n);
            // Each ball shows its number as either the flat or the 3D image, chosen at random.
            ball.setBackgroundResource(getBallResId(n, random.nextInt(2)));
            ball.setTag(n);
            ballList.add(ball);
        }
    }

    /**
     * Copies the results, so later changes to the caller's list do not affect this draw, then
     * schedules every pop at once. Each entry must match a number tagged on a ball in loBall, and
     * the list can hold at most seven entries, because both the ball and the pop view are found by
     * tag.
     */
    public void setResultDatas(List<String> resultDatas, OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        result.clear();
        result.addAll(resultDatas);
        onStartPop();
    }

    public interface OnFinishListener {
        void onFinish();
    }


    private void onStartPop() {
        int showIndex = 0;
        // The position in the list becomes the slot index and the start delay, so results fill the
        // row in list order.
        for (String number : result) {
            onPopBall(number, showIndex);
            showIndex++;
        }
    }


    // type 0: flat ball image, otherwise 3D ball image
    private int getBallResId(String number, int type) {
        // Any string outside "1" to "49" leaves id at 0, and setBackgroundResource(0) removes the
        // background.
        int id = 0;
        switch (number) {
            case "1":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball01 : R.mipmap.ic_gamecenterlhc_3dball01;
                break;
            case "2":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball02 : R.mipmap.ic_gamecenterlhc_3dball02;
                break;
            case "3":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball03 : R.mipmap.ic_gamecenterlhc_3dball03;
                break;
            case "4":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball04 : R.mipmap.ic_gamecenterlhc_3dball04;
                break;
            case "5":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball05 : R.mipmap.ic_gamecenterlhc_3dball05;
                break;
            case "6":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball06 : R.mipmap.ic_gamecenterlhc_3dball06;
                break;
            case "7":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball07 : R.mipmap.ic_gamecenterlhc_3dball07;
                break;
            case "8":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball08 : R.mipmap.ic_gamecenterlhc_3dball08;
                break;
            case "9":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball09 : R.mipmap.ic_gamecenterlhc_3dball09;
                break;
            case "10":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball10 : R.mipmap.ic_gamecenterlhc_3dball10;
                break;
            case "11":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball11 : R.mipmap.ic_gamecenterlhc_3dball11;
                break;
            case "12":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball12 : R.mipmap.ic_gamecenterlhc_3dball12;
                break;
            case "13":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball13 : R.mipmap.ic_gamecenterlhc_3dball13;
                break;
            case "14":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball14 : R.mipmap.ic_gamecenterlhc_3dball14;
                break;
            case "15":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball15 : R.mipmap.ic_gamecenterlhc_3dball15;
                break;
            case "16":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball16 : R.mipmap.ic_gamecenterlhc_3dball16;
                break;
            case "17":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball17 : R.mipmap.ic_gamecenterlhc_3dball17;
                break;
            case "18":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball18 : R.mipmap.ic_gamecenterlhc_3dball18;
                break;
            case "19":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball19 : R.mipmap.ic_gamecenterlhc_3dball19;
                break;
            case "20":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball20 : R.mipmap.ic_gamecenterlhc_3dball20;
                break;
            case "21":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball21 : R.mipmap.ic_gamecenterlhc_3dball21;
                break;
            case "22":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball22 : R.mipmap.ic_gamecenterlhc_3dball22;
                break;
            case "23":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball23 : R.mipmap.ic_gamecenterlhc_3dball23;
                break;
            case "24":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball24 : R.mipmap.ic_gamecenterlhc_3dball24;
                break;
            case "25":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball25 : R.mipmap.ic_gamecenterlhc_3dball25;
                break;
            case "26":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball26 : R.mipmap.ic_gamecenterlhc_3dball26;
                break;
            case "27":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball27 : R.mipmap.ic_gamecenterlhc_3dball27;
                break;
            case "28":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball28 : R.mipmap.ic_gamecenterlhc_3dball28;
                break;
            case "29":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball29 : R.mipmap.ic_gamecenterlhc_3dball29;
                break;
            case "30":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball30 : R.mipmap.ic_gamecenterlhc_3dball30;
                break;
            case "31":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball31 : R.mipmap.ic_gamecenterlhc_3dball31;
                break;
            case "32":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball32 : R.mipmap.ic_gamecenterlhc_3dball32;
                break;
            case "33":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball33 : R.mipmap.ic_gamecenterlhc_3dball33;
                break;
            case "34":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball34 : R.mipmap.ic_gamecenterlhc_3dball34;
                break;
            case "35":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball35 : R.mipmap.ic_gamecenterlhc_3dball35;
                break;
            case "36":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball36 : R.mipmap.ic_gamecenterlhc_3dball36;
                break;
            case "37":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball37 : R.mipmap.ic_gamecenterlhc_3dball37;
                break;
            case "38":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball38 : R.mipmap.ic_gamecenterlhc_3dball38;
                break;
            case "39":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball39 : R.mipmap.ic_gamecenterlhc_3dball39;
                break;
            case "40":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball40 : R.mipmap.ic_gamecenterlhc_3dball40;
                break;
            case "41":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball41 : R.mipmap.ic_gamecenterlhc_3dball41;
                break;
            case "42":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball42 : R.mipmap.ic_gamecenterlhc_3dball42;
                break;
            case "43":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball43 : R.mipmap.ic_gamecenterlhc_3dball43;
                break;
            case "44":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball44 : R.mipmap.ic_gamecenterlhc_3dball44;
                break;
            case "45":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball45 : R.mipmap.ic_gamecenterlhc_3dball45;
                break;
            case "46":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball46 : R.mipmap.ic_gamecenterlhc_3dball46;
                break;
            case "47":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball47 : R.mipmap.ic_gamecenterlhc_3dball47;
                break;
            case "48":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball48 : R.mipmap.ic_gamecenterlhc_3dball48;
                break;
            case "49":
                id = type == 0 ? R.mipmap.ic_gamecenterlhc_ball49 : R.mipmap.ic_gamecenterlhc_3dball49;
                break;
            default:
                break;
        }
        return id;
    }


    private void onPopBall(String resultNumber, int showIndex) {
        // The drawn ball leaves the drum at once, before its pop view appears, even when that pop
        // is still waiting out its start delay.
        View ballView = loBall.findViewWithTag(resultNumber);
        ballView.setVisibility(GONE);
        // Pop view for this slot, e.g. tvPopBall2 for the third result; it always shows the flat
        // image.
        View popBallView = findViewWithTag("tvPopBall" + showIndex);
        popBallView.setBackgroundResource(getBallResId(resultNumber, 0));

        int ballWidth = DpUtil.dp2px(11);

        // Start point: centered on the basket's width and one ball height above its top edge.
        float sX = vBasket.getMeasuredWidth() / 2 - ballWidth / 2;
        float sY = vBasket.getY() - ballWidth;

        // Corner point 5 dp inside the basket's left edge and 2 dp below its top; the ball drops
        // here first.
        float lX = vBasket.getX() + DpUtil.dp2px(5);
        float lY = vBasket.getY() + DpUtil.dp2px(2);

        // Rightmost slot position, 5 dp short of the basket's width.
        float eX = vBasket.getMeasuredWidth() - DpUtil.dp2px(5);

        // drop out of the basket, then roll to this result's slot
        Path p = new Path();
        p.moveTo(sX, sY);
        p.lineTo(lX, lY);
        // Slots fill from right to left, one ball width apart; with eX 195 and ballWidth 11 in
        // pixels, index 0 stops at x 195 and index 3 at 195 - 33 = 162.
        p.lineTo(eX - ballWidth * showIndex, lY);

        // Moves X and Y together along the path over one second.
        ObjectAnimator popAnimator = ObjectAnimator.ofFloat(popBallView, View.X, View.Y, p);
        popAnimator.setDuration(1000);
        // Spins the pop ball every 500 ms without end while it moves, so it has to be cancelled
        // when the move ends.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(popBallView, "rotation", 0, -359);
        rotation.setDuration(500);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(popAnimator, rotation);
        // Set on the AnimatorSet, the accelerate interpolator applies to both children, so the
        // ball starts slowly and speeds into its slot.
        set.setInterpolator(new AccelerateInterpolator());
        popAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view turns visible only when the delayed move begins, so slots still waiting
                // stay hidden.
                popBallView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stops the endless spin once the ball rests in its slot.
                rotation.cancel();
                // Only the seventh pop ends the draw; with a delay of 6 × 500 ms plus the 1000 ms
                // move, that is 4000 ms after setResultDatas. A list of fewer than seven results
                // never reaches this branch.
                if (showIndex == RESULT_SIZE - 1) {
                    if (animatorSet != null) {
                        // Every child built in onRunBall is an ObjectAnimator, so the cast holds;
                        // lowering each repeat count from INFINITE to 1 lets the drum loop come to
                        // an end instead of running forever.
                        ArrayList<Animator> childAnimations = animatorSet.getChildAnimations();
                        for (Animator child : childAnimations) {
                            ObjectAnimator childAnimator = (ObjectAnimator) child;
                            childAnimator.setRepeatCount(1);
                        }
                    }
                    onFinishListener.onFinish();
                    // Two seconds after the listener, resetBalls reshuffles the numbers, hides the
                    // pop row and makes the drum balls hidden by the pops visible again.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetBalls();
                        }
                    }, 2000);
                }
            }
        });
        // Staggers the pops 500 ms apart: index 0 starts at once, index 6 after 3000 ms.
        set.setStartDelay(showIndex * 500);
        set.start();
    }

    /**
     * Starts the endless drum loop. The last pop winds down only an animatorSet that already
     * exists, so a loop started after the seventh pop has landed keeps running.
     */
    public void onStartLoop() {
        resultShowIndex = 0;
        onRunBall();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the drum loop so it does not keep running off screen; cancelling also fires each
        // ball's end listener.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private void onRunBall() {
        // A new set on each call; the last pop and onDetachedFromWindow reach only the latest one
        // through this field.
        animatorSet = new AnimatorSet();
        ballXY.clear();

        ArrayList<Animator> animator = new ArrayList<>();
        for (TextView ball : ballList) {
            // Records the ball's current position before its path is built; getEndAnimate takes it
            // back out to close the loop.
            float[] x = {ball.getX(), ball.getY()};
            ballXY.add(x);
            Path p = new Path();
            p.moveTo(ball.getX(), ball.getY());
            getRightBottomAnimate(ball, p);
            getRightMiddleAnimate(ball, p);
            getRightTopAnimate(ball, p);
            getLeftTopAnimate(ball, p);
            getLeftBottomAnimate(ball, p);
            getEndAnimate(ball, p);

            // View.X and View.Y are relative to the parent, so every drum coordinate below is
            // measured from loBall's top-left corner.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ball, View.X, View.Y, p);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs when the ball's loop ends, after wind-down or cancel, and gives the
                    // ball a new random flat or 3D image.
                    ball.setBackgroundResource(getBallResId(String.valueOf(ball.getTag()), random.nextInt(2)));
                }
            });
            // Each ball gets its own lap time of 500 to 2499 ms, so the balls drift out of step.
            anim.setDuration(random.nextInt(2000) + 500);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            animator.add(anim);
        }
        // ivYezi turns a full circle every 500 ms while the balls run.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivYezi, "rotation", 0, -360);
        rotation.setDuration(500);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        animator.add(rotation);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    // each segment below adds a quadratic curve with control point (eX, eY) ending at (lX, lY)
    private void getRightBottomAnimate(TextView ball, Path p) {
        // With viewSize 51 and BallWidth 11, nextInt(40) gives 0 to 39, so loX and loY fall in 26
        // to 65; viewSize must exceed BallWidth, or nextInt throws IllegalArgumentException.
        int loX = viewSize + random.nextInt(viewSize - BallWidth) - viewSize / 2;
        int loY = viewSize + random.nextInt(viewSize - BallWidth) - viewSize / 2;

        int lX = loX + DpUtil.dp2px(2);
        int lY = loY + DpUtil.dp2px(2);

        int eX = viewSize + random.nextInt(viewSize - BallWidth);
        int eY = viewSize + random.nextInt(viewSize - BallWidth);

        // Starts a new contour at the ball's position, which is where onRunBall already moved the
        // path, so the first curve begins at the ball.
        p.moveTo(ball.getX(), ball.getY());
        p.quadTo(eX, eY, lX, lY);
    }

    private void getRightMiddleAnimate(TextView ball, Path p) {
        // Ends near the horizontal middle line, lY = viewSize + 2 dp; with the example values loX
        // runs from 41 to 80 before the 2 dp shift.
        int loX = viewSize + random.nextInt(viewSize - BallWidth) - viewSize / 5;
        int loY = viewSize;

        int lX = loX + DpUtil.dp2px(2);
        int lY = loY + DpUtil.dp2px(2);

        int eX = viewSize + random.nextInt(viewSize - BallWidth);
        int eY = viewSize + random.nextInt(viewSize - BallWidth);
        p.quadTo(eX, eY, lX, lY);
    }

    private void getRightTopAnimate(TextView ball, Path p) {
        // With the example values loY falls in 25 to 64, and the end point shifts 2 dp up and left
        // instead of down and right.
        int loX = viewSize + random.nextInt(viewSize - BallWidth) - viewSize / 2;
        int loY = random.nextInt(viewSize - BallWidth) + viewSize / 2;

        int lX = loX - DpUtil.dp2px(2);
        int lY = loY - DpUtil.dp2px(2);

        // A control point at the top-right corner of the 2 × viewSize square pulls the curve up
        // and to the right.
        int eX = viewSize * 2;
        int eY = 0;
        p.quadTo(eX, eY, lX, lY);
    }

    private void getLeftTopAnimate(TextView ball, Path p) {
        // Upper-left quadrant: with viewSize 51, x and y start at 25 plus 2 dp and add up to 24
        // more.
        int loX = viewSize / 2 + DpUtil.dp2px(2);
        int loY = viewSize / 2 + DpUtil.dp2px(2);

        int lX = loX + random.nextInt(viewSize / 2);
        int lY = loY + random.nextInt(viewSize / 2);

        // A control point on the left edge makes the curve bow out to the left.
        int eX = 0;
        int eY = random.nextInt(viewSize / 2);
        p.quadTo(eX, eY, lX, lY);
    }

    private void getLeftBottomAnimate(TextView ball, Path p) {
        // Lower-left: x starts at 2 dp and y at viewSize - 2 dp, each plus up to viewSize / 2 - 1.
        int loX = DpUtil.dp2px(2);
        int loY = viewSize - DpUtil.dp2px(2);

        int lX = loX + random.nextInt(viewSize / 2);
        int lY = loY + random.nextInt(viewSize / 2);

        // Control point at the center of the upper-left quadrant.
        int eX = viewSize / 2;
        int eY = viewSize / 2;
        p.quadTo(eX, eY, lX, lY);
    }

    // ends at a randomly chosen starting position of one of the balls
    private void getEndAnimate(TextView ball, Path p) {
        // onRunBall adds one position per ball just before this removes one, so the list holds
        // only the current ball's start here. The index is therefore always 0, and the ball
        // returns to where it began, so each repeat carries on without a jump.
        int index = random.nextInt(ballXY.size());
        float[] e = ballXY.remove(index);
        // A control point at the bottom center of the 2 × viewSize square makes the final curve
        // swing down before it rises back to the start.
        p.quadTo(viewSize, viewSize * 2, e[0], e[1]);
    }

}
