/*
 * Gives a plain view a rounded, clipped background in colour 0, which is fully transparent.
 */
package com.albetix.phone.views.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A View with rounded corners. */
public class DJRoundView extends View {
    public DJRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundDelegate(this, 0);
    }
}
