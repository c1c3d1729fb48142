/*
 * Shows the ended room's anchor avatar and name, with a back button that closes the hosting
 * activity. LiveEndNotification only holds the broadcast's name for other classes to share.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;

/**
 * 直播已结束的页面
 */
public class LiveEndViewHolder extends AbsViewHolder {
    /** 直播结束的广播，内容为主播uid；直播列表据此移除该直播 */
    public static final String LiveEndNotification = "LiveEndNotification";

    public LiveEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_end;
    }

    @Override
    public void init() {
        // mContext must be an Activity; finish closes the whole room screen, not only this view.
        findViewById(R.id.btn_back).setOnClickListener(v -> ((Activity) mContext).finish());
    }

    /**
     * The avatar and name views are found from the inflated root on each call.
     */
    public void showData(String avatar, String name) {
        ImgLoader.displayAvatar(avatar, (ImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.name)).setText(name);
    }
}
