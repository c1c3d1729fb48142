package com.albetix.phone.event;

/**
 * Asks the long-video tab to show the category page at a position.
 */
public class LongVideoMainViewPagerEvent {
    private final int position;

    public LongVideoMainViewPagerEvent(int position) {
        this.position = position;
    }

    public int getPositioin() {
        return position;
    }
}
