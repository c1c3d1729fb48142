/*
 * A LinearLayout that changes nothing; its code and XML constructors simply call through to
 * LinearLayout's own.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout4 extends LinearLayout {
    public MyLinearLayout4(Context context) {
        super(context);
    }

    public MyLinearLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
