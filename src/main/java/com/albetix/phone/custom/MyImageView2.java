/*
 * An AppCompatImageView with no added behaviour; each of its two constructors only forwards its
 * arguments upward.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView2 extends AppCompatImageView {
    public MyImageView2(Context context) {
        super(context);
    }

    public MyImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
