package com.albetix.phone.bean;

/**
 * Posted when the betting sheet opens or closes its tool panel; height is the extra space it takes.
 */
public class ToogleToolsToChatSizeEvent {
    public int height;

    public ToogleToolsToChatSizeEvent(int height) {
        this.height = height;
    }
}
