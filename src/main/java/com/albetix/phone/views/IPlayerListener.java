package com.albetix.phone.views;

/**
 * Told of each event of a live player.
 */
public interface IPlayerListener {
    void onEventCallback(int event, String msg);
}
