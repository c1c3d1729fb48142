package com.albetix.phone.bean;

/**
 * Asks the main screen to switch to the bottom tab tabId (MainActivity.TABID_*).
 */
public class MainTabEvent {
    private final int tabId;
    private boolean autoPlay = true;

    public MainTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
