/*
 * Shows and hides a panel's content view and reports each change to one optional listener. show()
 * first attaches the view to its parent if it is detached, then makes it visible. hide() only sets
 * the view to GONE and leaves it attached. release() drops the listener and detaches the view, so
 * a later show() attaches it again.
 */
package com.albetix.phone.beauty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.views.AbsViewHolder;

/**
 * 开播前从底部弹出的设置面板（美颜、玩具），显示和隐藏时通知开播准备界面
 */
public abstract class BeautyViewHolder extends AbsViewHolder {

    public interface VisibleListener {
        void onVisibleChanged(boolean showed);
    }

    private VisibleListener mVisibleListener;
    /**
     * Mirrors the last show() or hide() call, not the view's real visibility; release() leaves it
     * unchanged.
     */
    private boolean mShowed;

    public BeautyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setVisibleListener(VisibleListener visibleListener) {
        mVisibleListener = visibleListener;
    }

    public void show() {
        if (mContentView.getParent() == null) {
            addToParent();
        }
        mContentView.setVisibility(View.VISIBLE);
        mShowed = true;
        if (mVisibleListener != null) {
            mVisibleListener.onVisibleChanged(true);
        }
    }

    public void hide() {
        mContentView.setVisibility(View.GONE);
        mShowed = false;
        if (mVisibleListener != null) {
            mVisibleListener.onVisibleChanged(false);
        }
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void release() {
        mVisibleListener = null;
        removeFromParent();
    }
}
