/*
 * Children are TextViews made by addTitle, each as wide as the screen divided by
 * mVisibleChildCount. setViewPager registers a page listener that re-highlights on selection and
 * forwards all three pager callbacks to the optional listener. A title click reports onTabClick,
 * then switches the pager. highlight is the one place colour and weight are set, and it runs after
 * each added title, after binding a pager and on each page selection.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** A row of page titles bound to a ViewPager: the current page's title is white and bold. */
public class ViewPagerIndicator extends LinearLayout {
    private ViewPager mViewPager;
    private OnPageChangeListener mListener;
    /**
     * Defaults to three titles per screen width. setVisibleChildCount clamps it to at least 1, so
     * the division in titleParams never divides by zero.
     */
    private int mVisibleChildCount = 3;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setVisibleChildCount(int count) {
        mVisibleChildCount = Math.max(1, count);
        // Titles already added get the new width too, so the count can be set before or after
        // setTitles.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(titleParams());
        }
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (String title : titles) {
            addTitle(title);
        }
    }

    public void addTitle(String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // The index is fixed when the title is added. setTitles clears first, so a rebuild numbers
        // titles from 0 again.
        int index = getChildCount();
        tv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTabClick(index);
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
        });
        addView(tv, titleParams());
        // Restyling after each add keeps the new title consistent; with no pager bound, title 0 is
        // shown as current.
        highlight(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    public void setTitleText(int index, String title) {
        // An index at or past the title count does nothing.
        if (index < getChildCount()) {
            ((TextView) getChildAt(index)).setText(title);
        }
    }

    public void setListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each call adds a further listener and removes none, so binding twice forwards each event
        // twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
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
        });
        highlight(viewPager.getCurrentItem());
    }

    private LayoutParams titleParams() {
        // Uses the whole display width, not this view's: a 1080 px screen with 3 visible gives 360
        // px titles, so titles beyond the count run past the screen edge.
        int width = getResources().getDisplayMetrics().widthPixels / mVisibleChildCount;
        return new LayoutParams(width, LayoutParams.MATCH_PARENT);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            // Titles that are not current get 0x99FFFFFF, which is white at alpha 0x99, about 60%.
            tv.setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
            tv.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onTabClick(int position);
    }
}
