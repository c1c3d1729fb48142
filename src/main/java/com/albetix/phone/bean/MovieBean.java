/*
 * Being Serializable, a MovieBean can be written whole with Java serialization. As a
 * MultiItemEntity it lets the multi-type adapter ask getItemType for the row layout. Every field
 * starts as null, 0 or false until set; ids, costs, counts and the isVip and isEncrypted flags are
 * kept as strings, so callers parse or compare them as text.
 */
package com.albetix.phone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A movie as the long-video lists and the movie page read it. itemType picks the list row layout
 * (LogVideoMultiItemQuickAdapter: 0 card, 1 sub-category head, 2 big card).
 */
public class MovieBean implements MultiItemEntity, Serializable {
    private String id;
    private String cateId;
    private String subCateId;
    private String title;
    private String coverPath;
    private String video_url;
    private String videoDuration;
    /**
     * An int, unlike videoDuration which is a string; it stays 0 when the reply leaves it out.
     */
    private int preview_duration;
    /**
     * Kept as text, not a boolean, so callers compare the string value.
     */
    private String isVip;
    private String coinCost;
    private String ticketCost;
    private String browseCount;
    /**
     * isEncrypted and encryptedKey are both plain strings; the class neither checks nor uses them.
     */
    private String isEncrypted;
    private String encryptedKey;
    /**
     * The only boolean access flag here; it defaults to false, so a movie that is never set reads
     * as not playable.
     */
    private boolean canPlay;
    /**
     * Defaults to 0, the card layout, unless setItemType is called first.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getPreview_duration() {
        return preview_duration;
    }

    public void setPreview_duration(int preview_duration) {
        this.preview_duration = preview_duration;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getCoinCost() {
        return coinCost;
    }

    public void setCoinCost(String coinCost) {
        this.coinCost = coinCost;
    }

    public String getTicketCost() {
        return ticketCost;
    }

    public void setTicketCost(String ticketCost) {
        this.ticketCost = ticketCost;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(String isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /**
     * Returns the stored itemType unchanged; values other than 0, 1 and 2 are not checked here.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Call this before the item reaches the adapter, because the adapter reads getItemType to
     * choose the row layout.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
