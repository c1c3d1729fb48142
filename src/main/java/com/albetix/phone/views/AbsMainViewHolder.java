package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;

import java.util.ArrayList;
import java.util.List;

/** A page of the main screen or of one of its pagers: shown or hidden, loads its data once. */
public abstract class AbsMainViewHolder extends AbsViewHolder {
    public boolean mShowed;
    public int mPosition;
    protected boolean mFirstLoadData = true;
    protected MainAppBarLayoutListener mAppBarLayoutListener;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void loadData() {
    }

    /** True on the first call only, or again once mFirstLoadData is set back. */
    public boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public void refreshView() {
    }

    public void showPoint(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveViewState(Bundle outState) {
    }

    public void onRestoreViewState(Bundle savedInstanceState) {
    }

    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        mAppBarLayoutListener = appBarLayoutListener;
    }

    /** The listeners the hosting activity forwards its lifecycle to. */
    public List<LifeCycleListener> getLifeCycleListenerList() {
        List<LifeCycleListener> list = new ArrayList<>();
        if (mLifeCycleListener != null) {
            list.add(mLifeCycleListener);
        }
        return list;
    }
}
