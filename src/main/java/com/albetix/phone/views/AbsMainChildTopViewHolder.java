package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.presenter.CheckLivePresenter;

/** A page of the live tab's pager, under a shared top bar. */
public abstract class AbsMainChildTopViewHolder extends AbsMainChildViewHolder {
    protected RefreshView mRefreshView;
    private CheckLivePresenter mCheckLivePresenter;

    public AbsMainChildTopViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /** Opens the live room, after the checks the room asks for. */
    public void watchLive(LiveBean liveBean, String key, int position, Pair<View, String> sharedElement) {
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(liveBean, key, position, sharedElement);
    }

    /** Lets the list scroll back under the top bar. */
    public void expand() {
    }

    public void removeTopView() {
    }
}
