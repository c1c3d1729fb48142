/*
 * A CardView with one close hook: performCloseAnimation runs a view property animation, and the
 * listener from setOnCloseListener is called only from its end action.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The rounded card of a pop-up screen; performCloseAnimation shrinks and fades it, then reports the close. */
public class RadiusCardView extends CardView {
    private OnCloseListener mOnCloseListener;

    public RadiusCardView(Context context) {
        super(context);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void performCloseAnimation() {
        // Over 200 ms the card goes to 80% scale and zero alpha; withEndAction runs only if the
        // animation ends rather than being cancelled.
        animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(200).withEndAction(() -> {
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        }).start();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
