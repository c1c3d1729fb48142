package com.albetix.phone.bean;

/**
 * Asks the main screen to open the live room of liveUid from the live list cached under key.
 */
public class MainLiveEvent {
    private final String key;
    private final String liveUid;

    public MainLiveEvent(String key, String liveUid) {
        this.key = key;
        this.liveUid = liveUid;
    }

    public String getKey() {
        return key;
    }

    public String getLiveUid() {
        return liveUid;
    }
}
