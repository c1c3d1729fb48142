package com.albetix.phone.custom;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through the given centre. Halfway (past 90°) the listener
 * is told once, so the caller can swap the card's face; the back half is mirrored so the new face
 * reads the right way round.
 */
public class FlipCardAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private Camera mCamera;
    private boolean mContentChanged;
    private OnContentChangeListener mListener;

    public interface OnContentChangeListener {
        void contentChange();
    }

    public FlipCardAnimation(int fromDegrees, int toDegrees, int centerX, int centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
        mContentChanged = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        if (Math.abs(degrees - mFromDegrees) >= 90) {
            if (!mContentChanged) {
                mContentChanged = true;
                if (mListener != null) {
                    mListener.contentChange();
                }
            }
            degrees -= 180;
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
