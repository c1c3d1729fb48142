/*
 * Behaves exactly as a plain FrameLayout, since each constructor just hands context and attributes
 * to the superclass.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout3 extends FrameLayout {
    public MyFrameLayout3(Context context) {
        super(context);
    }

    public MyFrameLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
