// Stand-in for the fork's CustomProgressConstraintLayout: the ConstraintLayout that holds a progress bar.
package com.shuyu.gsyvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomProgressConstraintLayout extends ConstraintLayout {
    public CustomProgressConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
