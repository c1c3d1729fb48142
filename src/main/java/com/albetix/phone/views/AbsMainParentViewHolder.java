/*
 * Base for a parent page whose ViewPager holds one child holder per tab, with the tab indicator
 * and a chat badge in a shared top view. init wires the pager and indicator, and mViewHolders must
 * be filled before loadData, setShowed or getLifeCycleListenerList run, because those loop over it
 * without a null check. Only the child on the selected page has dispatch enabled, and it loads on
 * selection. Showing or hiding the page reapplies that rule, and lifecycle listeners are gathered
 * from this holder and from every child.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator1;
import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsMainParentViewHolder extends AbsMainViewHolder {

    protected MyViewPager mViewPager;
    protected ViewPagerIndicator1 mIndicator;
    protected AbsMainChildTopViewHolder[] mViewHolders;
    protected boolean mFirst = true;
    protected View mTopView;
    protected ViewGroup mTopContainer;
    protected TextView mRedPoint;

    public AbsMainParentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Moves topView into mTopContainer. It detaches the view from any other parent first, since
     * Android throws when adding a view that already has a parent. A view already in the container
     * is left as is, and a null view or a call before init does nothing.
     */
    public void addTopView(View topView) {
        if (topView == null || mTopContainer == null) {
            return;
        }
        ViewParent viewParent = topView.getParent();
        if (viewParent != null) {
            if (viewParent != mTopContainer) {
                ((ViewGroup) viewParent).removeView(topView);
                mTopContainer.addView(topView);
            }
        } else {
            mTopContainer.addView(topView);
        }
    }

    @Override
    public List<LifeCycleListener> getLifeCycleListenerList() {
        // Builds a fresh list on each call: this holder's own listener first, then each child's
        // non-null listener in pager order.
        List<LifeCycleListener> list = new ArrayList<>();
        if (mLifeCycleListener != null) {
            list.add(mLifeCycleListener);
        }
        for (AbsMainChildTopViewHolder holder : mViewHolders) {
            LifeCycleListener listener = holder.getLifeCycleListener();
            if (listener != null) {
                list.add(listener);
            }
        }
        return list;
    }

    @Override
    public void init() {
        mTopContainer = (ViewGroup) findViewById(R.id.top_container);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // tear down child views.
        mViewPager.setOffscreenPageLimit(5);
        // Inflated without a parent; it holds the badge and the indicator and is placed later
        // through addTopView.
        mTopView = LayoutInflater.from(mContext).inflate(R.layout.view_main_home_top, null, false);
        mRedPoint = (TextView) mTopView.findViewById(R.id.chat_badge);
        mIndicator = (ViewPagerIndicator1) mTopView.findViewById(R.id.indicator);
        mIndicator.setListener(new ViewPagerIndicator1.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mFirst) {
                    mFirst = false;
                }
            }

            @Override
            public void onTabClick(int position) {

                //展开所有子列表
                for (AbsMainChildTopViewHolder holder : mViewHolders) {
                    holder.expand();
                }
                //移除当前子列表的顶部视图
                if (mViewHolders != null) {
                    // After every child has expanded, only the tapped tab's child drops its top
                    // view.
                    mViewHolders[position].removeTopView();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mViewHolders != null) {
                    // Exactly one child, the selected one, dispatches and loads. Selecting page 2
                    // of 4, for example, sets dispatch true for 2 and false for 0, 1 and 3.
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        if (position == i) {
                            mViewHolders[i].setNeedDispatch(true);
                            mViewHolders[i].loadData();
                        } else {
                            mViewHolders[i].setNeedDispatch(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {
        // Loads only the child on the current page, not every child.
        mViewHolders[mViewPager.getCurrentItem()].loadData();
    }

    public void removeTopView() {
        // Clearing is skipped when the container is empty or init has not run yet.
        if (mTopContainer != null && mTopContainer.getChildCount() > 0) {
            mTopContainer.removeAllViews();
        }
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        // Gives every child the same listener; this is skipped when the children have not been
        // built yet.
        if (mViewHolders != null) {
            for (AbsMainChildTopViewHolder holder : mViewHolders) {
                holder.setAppBarLayoutListener(appBarLayoutListener);
            }
        }
    }


    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // When shown, only the current page's child dispatches; when hidden, no child does.
        if (showed) {
            for (int i = 0, length = mViewHolders.length; i < length; i++) {
                if (i == mViewPager.getCurrentItem()) {
                    mViewHolders[i].setNeedDispatch(true);
                } else {
                    mViewHolders[i].setNeedDispatch(false);
                }
            }
        } else {
            for (AbsMainChildTopViewHolder holder : mViewHolders) {
                holder.setNeedDispatch(false);
            }
        }
    }

    @Override
    public void showPoint(boolean show) {
        super.showPoint(show);
        if (mRedPoint != null) {
            // Hiding uses INVISIBLE, so the badge keeps its layout space, and visibility is only
            // set when it actually changes.
            if (!show) {
                if (mRedPoint.getVisibility() == View.VISIBLE) {
                    mRedPoint.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mRedPoint.getVisibility() != View.VISIBLE) {
                    mRedPoint.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
