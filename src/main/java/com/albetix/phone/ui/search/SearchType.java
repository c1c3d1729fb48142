package com.albetix.phone.ui.search;

/**
 * Search scopes. The ordinal is the scope id sent to the server (0 all media, 5 users) and the
 * view type of a result item.
 */
public enum SearchType {
    ALL, SHORT_VIDEO, SKIT, MOVIE, LIVE, ANCHOR
}
