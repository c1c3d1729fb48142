package com.albetix.phone.bean;

/**
 * Asks the series page of skit id to open its episode list.
 */
public class SkitSlideUpEvent {
    public final String id;

    public SkitSlideUpEvent(String id) {
        this.id = id;
    }
}
