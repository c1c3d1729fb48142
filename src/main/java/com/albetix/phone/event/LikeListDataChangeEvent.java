/*
 * Carries one string, set once in the constructor and read through getDataJson.
 */
package com.albetix.phone.event;

public class LikeListDataChangeEvent {
    private final String dataJson;

    public LikeListDataChangeEvent(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getDataJson() {
        return dataJson;
    }
}
