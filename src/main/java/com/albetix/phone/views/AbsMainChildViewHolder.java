package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.albetix.phone.interfaces.MainAppBarExpandListener;

/** A page inside one of the main screen's pagers. */
public abstract class AbsMainChildViewHolder extends AbsMainViewHolder {
    /** Whether this page is the one its pager shows and so gets the scroll events. */
    protected boolean mNeedDispatch;
    protected MainAppBarExpandListener mAppBarExpandListener;

    public AbsMainChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainChildViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void setNeedDispatch(boolean needDispatch) {
        mNeedDispatch = needDispatch;
    }

    public void setAppBarExpandListener(MainAppBarExpandListener listener) {
        mAppBarExpandListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedState) {
    }
}
