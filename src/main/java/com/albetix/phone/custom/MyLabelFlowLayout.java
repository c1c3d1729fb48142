package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.zhengsr.tablib.view.flow.LabelFlowLayout;

/** The app's label strip (tabs of a top navigation entry). */
public class MyLabelFlowLayout extends LabelFlowLayout {
    public MyLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
