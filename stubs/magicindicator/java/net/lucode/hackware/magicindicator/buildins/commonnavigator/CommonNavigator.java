// Stand-in for MagicIndicator's CommonNavigator (hackware1993): a scrollable row of titles with an indicator behind them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitles;
    private final List<PositionData> mPositions = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private int mSelected;
    private float mLastScroll;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mContent.addView(mTitles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** In adjust mode the titles share the width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Where the selected title's centre is kept, as a fraction of the width, when the row scrolls. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int leftPadding) {
        mTitles.setPadding(leftPadding, 0, mTitles.getPaddingRight(), 0);
    }

    public void setRightPadding(int rightPadding) {
        mTitles.setPadding(mTitles.getPaddingLeft(), 0, rightPadding, 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        mTitles.removeAllViews();
        if (mIndicator != null) mContent.removeView((View) mIndicator);
        mScrollView.setFillViewport(mAdjustMode);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitles.addView(title, mAdjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(mSelected, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        for (int i = 0; i < mTitles.getChildCount(); i++) mPositions.add(new PositionData(mTitles.getChildAt(i)));
        if (mIndicator != null) mIndicator.onPositionDataProvide(mPositions);
        onPageScrolled(mSelected, 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.getChildCount();
        float offset = Math.max(0f, Math.min(1f, positionOffset));
        boolean leftToRight = position + positionOffset >= mLastScroll;
        mLastScroll = position + positionOffset;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            // Titles get only onEnter and onLeave here; the library also tells a title when it is
            // selected or deselected.
            if (i == position + 1) title.onEnter(i, count, offset, leftToRight);
            else title.onLeave(i, count, i == position ? offset : 1f, leftToRight);
        }
        if (mPositions.isEmpty()) return;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (!mAdjustMode) {
            PositionData current = at(position), next = at(position + 1);
            float center = current.centerX() + (next.centerX() - current.centerX()) * positionOffset;
            mScrollView.scrollTo((int) (center - getWidth() * mScrollPivotX), 0);
        }
    }

    /** Shows the page as reached at once: a pager that is never drawn (as under a test host) reports no scroll frames. */
    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        onPageScrolled(position, 0, 0);
    }

    private PositionData at(int index) {
        return mPositions.get(Math.max(0, Math.min(index, mPositions.size() - 1)));
    }
}
