/*
 * Wraps one VideoBean, fixed at construction and read back through getVideoBean.
 */
package com.albetix.phone.event;

import com.albetix.phone.bean.VideoBean;

public class LikeChangeEvent {
    private final VideoBean videoBean;

    public LikeChangeEvent(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }
}
