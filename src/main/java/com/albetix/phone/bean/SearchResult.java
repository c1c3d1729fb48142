package com.albetix.phone.bean;

import java.util.List;

/**
 * A media search reply; the field names are the reply's keys (read by Gson).
 */
public class SearchResult {
    public List<SearchShortVideoBean> shortVideos;
    public List<SearchSkitBean> skitList;
    public List<SearchLongVideoBean> movieList;
    public List<SearchLiveBean> lives;
}
