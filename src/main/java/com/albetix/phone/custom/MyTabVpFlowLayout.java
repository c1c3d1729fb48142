/*
 * Adds nothing to TabFlowLayout; its only constructor takes context and attributes, the pair
 * layout inflation passes.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.zhengsr.tablib.view.flow.TabFlowLayout;

/**
 * Tab strip above a category pager.
 */
public class MyTabVpFlowLayout extends TabFlowLayout {
    public MyTabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
