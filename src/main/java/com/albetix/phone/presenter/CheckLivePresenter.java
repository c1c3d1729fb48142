package com.albetix.phone.presenter;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;

import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.LiveBean;

/**
 * Opens a live room for watching.
 */
public class CheckLivePresenter {
    private final Context mContext;

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    /**
     * key names the cached live list the room came from and position its place there (-1 when
     * it came from no list); the shared element is not animated here.
     */
    public void watchLive(LiveBean liveBean, String key, int position, Pair<View, String> sharedElement) {
        if (liveBean == null) {
            return;
        }
        LiveAudienceActivity.forward(mContext, liveBean, key, position);
    }
}
