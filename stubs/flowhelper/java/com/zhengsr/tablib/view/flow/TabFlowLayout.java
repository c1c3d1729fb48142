// Stand-in for FlowHelper's TabFlowLayout (zhengsr): a scrolling row of tabs that moves a ViewPager and underlines the current tab's text.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

public class TabFlowLayout extends HorizontalScrollView {
    private final LinearLayout mTabs;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextRect = new Rect();
    private final float mLineHeight;
    private TabConfig mTabConfig;
    private ViewPager mViewPager;
    private int mCurrentIndex;

    public TabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLineHeight = 2 * context.getResources().getDisplayMetrics().density;
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabConfig(TabConfig tabConfig) {
        mTabConfig = tabConfig;
    }

    public <T> void setAdapter(final TabFlowAdapter<T> adapter) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getData().size(); i++) {
            final int index = i;
            View view = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), mTabs, false);
            adapter.bindView(view, adapter.getData().get(i), i);
            view.setOnClickListener(v -> {
                mCurrentIndex = index;
                if (mViewPager != null) mViewPager.setCurrentItem(index);
                adapter.onItemClick(v, adapter.getData().get(index), index);
            });
            mTabs.addView(view);
        }
        updateSelect();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndex(position);
                updateSelect();
            }
        });
    }

    /** Takes effect on the next updateSelect(). */
    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    /** Marks the current tab selected, the others not, and scrolls it into the middle. */
    public void updateSelect() {
        for (int i = 0; i < mTabs.getChildCount(); i++) mTabs.getChildAt(i).setSelected(i == mCurrentIndex);
        View current = mTabs.getChildAt(mCurrentIndex);
        if (current != null) smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = mTabs.getChildAt(mCurrentIndex);
        if (current == null) return;
        View text = mTabConfig == null ? null : current.findViewById(mTabConfig.textId);
        if (text == null) text = current;
        text.getDrawingRect(mTextRect);
        offsetDescendantRectToMyCoords(text, mTextRect);
        if (text instanceof TextView) mLinePaint.setColor(((TextView) text).getCurrentTextColor());
        canvas.drawRect(mTextRect.left, getHeight() - mLineHeight, mTextRect.right, getHeight(), mLinePaint);
    }
}
