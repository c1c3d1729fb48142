package com.albetix.phone.bean;

/**
 * Posted when the movie player enters or leaves full screen.
 */
public class VideoFullScreenEvent {
    private final boolean fullScreen;

    public VideoFullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullSreen() {
        return fullScreen;
    }
}
