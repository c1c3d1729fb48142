/*
 * Immutable event wrapping the LiveBean of the room to join.
 */
package com.albetix.phone.bean;

public class JoinTheLiveEvent {
    private final LiveBean liveBean;

    public JoinTheLiveEvent(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }
}
