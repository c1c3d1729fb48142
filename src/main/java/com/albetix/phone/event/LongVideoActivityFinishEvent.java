package com.albetix.phone.event;

/**
 * Asks an open movie page to close.
 */
public class LongVideoActivityFinishEvent {
}
