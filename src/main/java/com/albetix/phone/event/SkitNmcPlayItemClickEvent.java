package com.albetix.phone.event;

/**
 * An episode picked in the episode list; the series page scrolls to it.
 */
public class SkitNmcPlayItemClickEvent {
    private final int position;

    public SkitNmcPlayItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
