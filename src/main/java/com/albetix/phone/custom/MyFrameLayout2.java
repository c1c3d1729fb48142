/*
 * A FrameLayout with no behaviour of its own; both constructors only pass their arguments on to
 * FrameLayout.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout2 extends FrameLayout {
    public MyFrameLayout2(Context context) {
        super(context);
    }

    public MyFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
