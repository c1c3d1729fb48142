package com.albetix.phone.bean;

/**
 * Asks the home tab to show the top-nav page whose nav is key (for example "nav://skit").
 */
public class MainTab2Event {
    private final String key;

    public MainTab2Event(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
