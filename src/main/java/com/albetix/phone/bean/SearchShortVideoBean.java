/*
 * Public fields, no accessors: callers read and write them directly, and getItemType always
 * returns SearchType.SHORT_VIDEO's ordinal, so the multi-type adapter picks the short-video row.
 */
package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A short video found by search; field names are the reply's keys (read by Gson).
 */
public class SearchShortVideoBean implements MultiItemEntity {
    public String id;
    public String title;
    public String description;
    public String userNicename;
    public String avatar;
    public String coverPath;
    public VideoMetaData coverMeta;
    public VideoMetaData meta;
    public String videoDuration;
    public String filesize;
    public String screenOrientation;
    public String likeCount;
    public String commentsCount;
    public String browseCount;
    public String isVip;
    public String coinCost;
    public String ticketCost;
    public String status;
    public String isEncrypted;
    public String createdAt;
    public String updatedAt;
    /**
     * Only the three flags are booleans; counts, costs and sizes arrive as strings.
     */
    public boolean canPlay;
    public boolean isLike;
    public boolean isFollow;

    /**
     * The value is the enum constant's position, so reordering SearchType's constants changes
     * which row this item maps to.
     */
    @Override
    public int getItemType() {
        return SearchType.SHORT_VIDEO.ordinal();
    }
}
