/*
 * Subclasses choose the layout and wire their views in init; the inflated root stays detached
 * until addToParent and can be detached again with removeFromParent, both guarded on the view's
 * current parent. findViewById searches only this holder's inflated root.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.utils.ClickUtil;

/**
 * A piece of screen built from a layout: arguments are taken first, then the layout is inflated
 * (without attaching it to the parent) and init() runs.
 */
public abstract class AbsViewHolder {
    public Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    protected LifeCycleListener mLifeCycleListener;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        // Casting null to Object[] passes a null array rather than an array holding one null, so
        // processArguments is skipped.
        this(context, parentView, (Object[]) null);
    }

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        if (args != null) {
            processArguments(args);
        }
        // Arguments are handled before inflation, so getLayoutId can depend on them, and init then
        // finds views in the inflated root. Both run inside the super constructor, before a
        // subclass's own field initializers, which reassign any field declared with one.
        mContentView = inflate();
        init();
    }

    /** When the layout can't be built and a fallback layout is given, that one is used. */
    private View inflate() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        try {
            // The parent only supplies layout params here; attaching happens later in addToParent.
            return inflater.inflate(getLayoutId(), mParentView, false);
        } catch (InflateException e) {
            if (getFallbackLayoutId() == 0) {
                // Without a fallback layout the inflation error propagates unchanged.
                throw e;
            }
            return inflater.inflate(getFallbackLayoutId(), mParentView, false);
        }
    }

    public void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public int getFallbackLayoutId() {
        return 0;
    }

    public void init() {
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        // Adding a view that already has a parent throws, hence the parent check.
        if (mParentView != null && mContentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewParent parent = mContentView == null ? null : mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    public LifeCycleListener getLifeCycleListener() {
        return mLifeCycleListener;
    }

    public boolean canClick() {
        return ClickUtil.canClick();
    }
}
