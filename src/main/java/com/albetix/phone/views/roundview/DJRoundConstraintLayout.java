/*
 * Gives a ConstraintLayout an opaque white background with 8dp rounded corners that also clip its
 * children.
 */
package com.albetix.phone.views.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout with rounded corners. */
public class DJRoundConstraintLayout extends ConstraintLayout {
    public DJRoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate is not kept, so unlike DJRoundTextView this layout offers no way to
        // recolour it later.
        new RoundDelegate(this, 0xFFFFFFFF);
    }

    public DJRoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
