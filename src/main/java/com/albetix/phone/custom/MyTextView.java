/*
 * Renders one ImpressBean as a rounded label. Each setBean call builds a fresh background from the
 * bean's colour string and check flag and replaces the previous one, so the same view can be
 * reused for another bean.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetix.phone.bean.ImpressBean;
import com.albetix.phone.utils.DpUtil;

/**
 * 印象标签：选中时填充标签颜色，未选中时只描边
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBean(ImpressBean bean) {
        setText(bean.getName());
        // Gray stays when the bean has no colour string or, through the catch below, when
        // Color.parseColor rejects it.
        int color = Color.GRAY;
        if (!TextUtils.isEmpty(bean.getColor())) {
            try {
                color = Color.parseColor(bean.getColor());
            } catch (IllegalArgumentException e) {
                //
            }
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DpUtil.dp2px(12));
        // Only a check value of exactly 1 counts as selected; 0, 2 or any other value gets the
        // outline look.
        if (bean.getCheck() == 1) {
            bg.setColor(color);
            setTextColor(Color.WHITE);
        } else {
            bg.setStroke(DpUtil.dp2px(1), color);
            setTextColor(color);
        }
        setBackground(bg);
    }
}
