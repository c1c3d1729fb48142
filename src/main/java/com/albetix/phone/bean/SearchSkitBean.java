/*
 * Like the short-video search row, but adds episode fields, a name, a favourite flag, and both
 * coverPath and cover, each with its own getter. getItemType always returns SearchType.SKIT's
 * ordinal.
 */
package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A skit found by search; field names are the reply's keys (read by Gson). p_progress is
 * "episode|watched|total".
 */
public class SearchSkitBean implements MultiItemEntity {
    public String id;
    public String name;
    public String title;
    public String description;
    public String avatar;
    public String coverPath;
    public String cover;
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
     * Episode counts arrive as strings; parse them before comparing or showing progress.
     */
    public String total_episodes;
    public String current_episodes;
    /**
     * Starts as the empty string rather than null, so splitting on "|" gives one empty part
     * instead of a NullPointerException when the reply omits it; "3|120|600" splits into three
     * parts.
     */
    public String p_progress = "";
    public boolean canPlay;
    public boolean isLike;
    public boolean isFollow;
    public boolean isFavorite;

    public String getCoverPath() {
        return coverPath;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The value depends on the order of SearchType's constants; reordering that enum changes the
     * row this item maps to.
     */
    @Override
    public int getItemType() {
        return SearchType.SKIT.ordinal();
    }
}
