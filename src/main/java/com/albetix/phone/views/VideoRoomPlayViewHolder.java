package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.bean.VideoBean;

import java.util.List;

/**
 * A player page of a vertical video list (short video, live preview, movie, skit series or
 * episode). The list prepares the pages next to the current one and plays the current one.
 */
public abstract class VideoRoomPlayViewHolder extends AbsViewHolder {

    public VideoRoomPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public VideoRoomPlayViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public abstract VideoBean getVideoBean();

    /**
     * Binds the video at index; progress above 0 outside preview lets it play once prepared.
     */
    public abstract void prePlayVideo(VideoBean videoBean, int index, float progress, boolean preview);

    public abstract void cachePlayVideo();

    public abstract void play();

    public abstract void pausePlay();

    public void resumePlay() {
    }

    public abstract void release();

    public abstract void setEpisodesList(List<VideoBean> list, VideoBean videoBean);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
