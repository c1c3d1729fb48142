/*
 * Adds nothing to FrameLayout: the code and XML constructors forward unchanged, so layout and
 * drawing stay the platform's.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout4 extends FrameLayout {
    public MyFrameLayout4(Context context) {
        super(context);
    }

    public MyFrameLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
