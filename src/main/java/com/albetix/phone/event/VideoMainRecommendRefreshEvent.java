package com.albetix.phone.event;

/**
 * Asks the home tab to refresh its recommend page, or to go back to it.
 */
public class VideoMainRecommendRefreshEvent {
}
