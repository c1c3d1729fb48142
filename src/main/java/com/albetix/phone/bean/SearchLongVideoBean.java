package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A movie found by search; field names are the reply's keys (read by Gson).
 */
public class SearchLongVideoBean implements MultiItemEntity {
    public String id;
    public String title;
    public String coverPath;
    public String videoDuration;
    public String browseCount;
    public String coinCost;
    public String isVip;
    public boolean canPlay;

    @Override
    public int getItemType() {
        return SearchType.MOVIE.ordinal();
    }
}
