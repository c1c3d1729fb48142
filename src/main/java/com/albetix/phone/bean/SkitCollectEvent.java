package com.albetix.phone.bean;

/**
 * Posted after a skit's favourite flag changed; receivers reload from their own state.
 */
public class SkitCollectEvent {
    public SkitCollectEvent(VideoBean bean) {
    }
}
