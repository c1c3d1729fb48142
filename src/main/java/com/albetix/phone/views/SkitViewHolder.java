package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.bean.VideoBean;

import java.util.List;

/**
 * A paged skit list that a skit player opened from it asks for further pages.
 */
public abstract class SkitViewHolder extends AbsMainChildViewHolder {
    public int mPage = 1;

    public interface RefreshParentView {
        void onSub(List<VideoBean> list);
    }

    public SkitViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract void scrollToPosition(int position);

    /**
     * Loads page of type and hands the whole list to the player.
     */
    public abstract void loadDataRefreshSub(int page, String type, int position, RefreshParentView refreshParentView);
}
