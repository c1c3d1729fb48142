/*
 * The indicator is itself the pager's listener: setViewPager registers it, and each callback
 * forwards to the optional listener, with onPageSelected restyling the tabs through select first.
 * setTitles rebuilds wrap-content TextViews with 10 dp side padding, and a click reports
 * onTabClick, then switches the pager. select is the only place tab looks are set.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.utils.DpUtil;

/**
 * 直播首页顶部的文字标签，随ViewPager切换
 */
public class ViewPagerIndicator1 extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onTabClick(int position);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private ViewPager mViewPager;
    private OnPageChangeListener mListener;

    public ViewPagerIndicator1(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into an effectively final local, because the lambda cannot capture the
            // changing loop variable i; each click keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
            tab.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTabClick(position);
                }
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Restyles after the rebuild; with no pager bound, tab 0 is shown as selected.
        select(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Styles the tab for the pager's current item at once, before any page change arrives.
        select(viewPager.getCurrentItem());
    }

    public void setListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            // The selected state can also drive state-list drawables. Text colour, bold face and
            // size (17 sp or 15 sp) are set directly on every call.
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : Color.LTGRAY);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
