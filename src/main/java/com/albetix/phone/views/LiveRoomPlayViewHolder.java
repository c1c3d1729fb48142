/*
 * Declares what a viewer-side live player view must offer, with no state or behaviour of its own:
 * playing a LiveBean at a volume, pausing, resuming and stopping, a separate pause and resume pair
 * for page changes, muting, releasing, reporting its bean and pause state, and switching between
 * big, left and small layouts with their containers.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.bean.LiveBean;

/**
 * 观众端直播播放视图
 */
public abstract class LiveRoomPlayViewHolder extends AbsViewHolder {

    public LiveRoomPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract void play(LiveBean bean, float volume);

    public abstract void stopPlay();

    public abstract void pausePlay(boolean needStopPlay);

    public abstract void resumePlay();

    public abstract void pausePageChangePlay();

    public abstract void resumePageChangePlay();

    public abstract void onPlayerPause(boolean pause);

    public abstract void onPlayerStop();

    public abstract boolean isPlayerPause();

    public abstract void setMuteVolume(boolean setIsMute);

    public abstract void release();

    public abstract LiveBean getBean();

    public abstract ViewGroup getSmallContainer();

    public abstract ViewGroup getRightContainer();

    public abstract ViewGroup getPkContainer();

    public abstract void changeToBig();

    public abstract void changeToLeft();

    public abstract void changeToSmall();
}
