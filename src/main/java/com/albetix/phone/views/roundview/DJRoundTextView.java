/*
 * Gives a text view a rounded, clipped background that starts transparent and can be recoloured
 * through getRoundDelegate.
 */
package com.albetix.phone.views.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A AppCompatTextView with rounded corners. */
public class DJRoundTextView extends AppCompatTextView {
    private final RoundDelegate mRoundDelegate;

    public DJRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour 0 is fully transparent until setBackgroundColor is called.
        mRoundDelegate = new RoundDelegate(this, 0);
    }

    public RoundDelegate getRoundDelegate() {
        return mRoundDelegate;
    }
}
