/*
 * Lays out a square RelativeLayout holding the drawn pan and a 64dp go button at its centre.
 * Tapping go only calls rotateBefore; the spin starts when startRotate is called. startRotate
 * animates the pan's view rotation over three seconds, reports each frame to rotating, and at the
 * end works out the segment from the final angle and passes it with its label to rotateEnd. The
 * segment count, labels, numbers, icons and minimum turns all come from the Builder in mConfig,
 * which both the pan's drawing and the spin read.
 */
package com.albetix.phone.views.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetix.phone.R;
import com.albetix.phone.views.wheel.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky-draw wheel: a pan of segments (label and icon each, segment 0 centred under the pointer at the top)
 * and a go button in the middle. startRotate(pos) turns the pan clockwise by at least mMinTimes turns plus
 * (pos - 1) segments; when it stops, the segment under the pointer is reported to the listener.
 */
public class WheelSurfView extends RelativeLayout {
    private final WheelSurfPanView mWheelSurfPanView;
    private final ImageView mGoImg;
    private Builder mConfig = new Builder();
    private RotateListener mRotateListener;
    private ValueAnimator mAnimator;

    public WheelSurfView(Context context) {
        super(context);
        mWheelSurfPanView = new WheelSurfPanView(context);
        addView(mWheelSurfPanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGoImg = new ImageView(context);
        mGoImg.setId(R.id.wheel_go);
        mGoImg.setImageResource(R.drawable.bg_wheel_go);
        int goSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(goSize, goSize);
        lp.addRule(CENTER_IN_PARENT);
        addView(mGoImg, lp);
        mGoImg.setOnClickListener(v -> {
            // A tap during a spin is ignored, so the button cannot start a second spin over the
            // first.
            if (mRotateListener != null && (mAnimator == null || !mAnimator.isRunning())) {
                mRotateListener.rotateBefore(mGoImg);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Square of the smaller side, and a zero side takes the other one: 1080 by 1500 becomes
        // 1080 by 1080.
        int size = w == 0 ? h : h == 0 ? w : Math.min(w, h);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    public void setConfig(Builder config) {
        mConfig = config;
        // 0 means no image and keeps the current background.
        if (config.mMainImgRes != 0) {
            setBackgroundResource(config.mMainImgRes);
        }
        mWheelSurfPanView.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    public WheelSurfPanView getmWheelSurfPanView() {
        return mWheelSurfPanView;
    }

    private int count() {
        // A positive mTypeNum overrides the label count; 0 with six labels gives six segments.
        return mConfig.mTypeNum > 0 ? mConfig.mTypeNum : mConfig.mDeses.length;
    }

    /** Spins so that segment (1 - pos) mod n stops under the pointer. */
    public void startRotate(int pos) {
        int n = count();
        if (n == 0) {
            return;
        }
        float step = 360f / n;
        float from = mWheelSurfPanView.getRotation();
        // Example: n 8 (step 45), pos 3, mMinTimes 3 and a start at 0 give to = 1080 + 90 = 1170.
        // Subtracting from % 360 starts the sum at a whole turn, and an mMinTimes below 1 still
        // spins one full turn.
        float to = from - from % 360 + Math.max(1, mConfig.mMinTimes) * 360 + (pos - 1) * step;
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mWheelSurfPanView.setRotation((Float) animation.getAnimatedValue());
            if (mRotateListener != null) {
                mRotateListener.rotating(animation);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float turned = mWheelSurfPanView.getRotation() % 360;
                // Undoes the clockwise turn: in the example 1170 % 360 = 90, and (360 - 90) / 45 =
                // 6 gives segment 6, which is 1 - 3 mod 8; pos 1 ends on a whole turn and gives 0,
                // with the outer % n folding a rounded n back to 0.
                int stop = Math.round(((360 - turned) % 360) / step) % n;
                if (mRotateListener != null) {
                    // A segment without a label is reported with an empty description.
                    mRotateListener.rotateEnd(stop, stop < mConfig.mDeses.length ? mConfig.mDeses[stop] : "");
                }
            }
        });
        mAnimator.start();
    }

    /** The icon of segment position of size, turned to point away from the centre. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int size, int position) {
        Matrix matrix = new Matrix();
        // Turns by the segment's own angle: size 8 and position 3 give 135 degrees.
        matrix.postRotate(360f / size * position);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Each icon's segment count is the list's own size, so the list has to be as long as
            // the wheel has segments.
            rotated.add(rotateBitmap(bitmaps.get(i), bitmaps.size(), i));
        }
        return rotated;
    }

    /** Draws the segments; WheelSurfView turns it. */
    public class WheelSurfPanView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        WheelSurfPanView(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = count();
            if (n == 0) {
                return;
            }
            // The pan's radius is 90% of half the shorter side, and the text size is a ninth of
            // that radius.
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
            float step = 360f / n;
            mRect.set(cx - r, cy - r, cx + r, cy + r);
            mPaint.setTextSize(r / 9);
            for (int i = 0; i < n; i++) {
                mPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFE7A1") : Color.parseColor("#FFB24D"));
                // drawArc measures clockwise from 3 o'clock, so -90 is 12 o'clock and each wedge
                // is centred on i * step; with n 6, wedge 0 runs from -120 to -60.
                canvas.drawArc(mRect, -90 + i * step - step / 2, step, true, mPaint);
                canvas.save();
                // Text is laid out at the top and the canvas is turned, so each label sits inside
                // its wedge; restore undoes the turn before the next wedge.
                canvas.rotate(i * step, cx, cy);
                mPaint.setColor(Color.parseColor("#7A2E00"));
                if (i < mConfig.mDeses.length) {
                    canvas.drawText(mConfig.mDeses[i], cx, cy - r * 0.78f, mPaint);
                }
                if (i < mConfig.mNums.length) {
                    // The number sits one text size below the label.
                    canvas.drawText(mConfig.mNums[i], cx, cy - r * 0.78f + mPaint.getTextSize(), mPaint);
                }
                canvas.restore();
                if (i < mConfig.mIcons.size() && mConfig.mIcons.get(i) != null) {
                    Bitmap icon = mConfig.mIcons.get(i);
                    double angle = Math.toRadians(i * step);
                    // Icons are drawn on an unturned canvas, at half the radius along the wedge's
                    // direction clockwise from 12 o'clock: a wedge at 90 degrees puts the icon at
                    // (cx + r/2, cy), in a square r/3 wide.
                    float ix = cx + (float) (r * 0.5 * Math.sin(angle)), iy = cy - (float) (r * 0.5 * Math.cos(angle));
                    float half = r / 6;
                    canvas.drawBitmap(icon, null, new RectF(ix - half, iy - half, ix + half, iy + half), null);
                }
            }
        }
    }

    public static class Builder {
        private String[] mNums = new String[0];
        private String[] mDeses = new String[0];
        private List<Bitmap> mIcons = new ArrayList<>();
        /**
         * startRotate raises any value below 1 to one full turn.
         */
        private int mMinTimes = 3;
        private int mMainImgRes;
        private int mType;
        private int mTypeNum;

        public Builder setmNums(String[] nums) {
            mNums = nums;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        /** The list is read at every draw, so icons replaced in it later show on the next redraw. */
        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmMainImgRes(int mainImgRes) {
            mMainImgRes = mainImgRes;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        /**
         * Returns the same instance, so setter calls after setConfig still change the config the
         * wheel reads.
         */
        public Builder build() {
            return this;
        }
    }
}
