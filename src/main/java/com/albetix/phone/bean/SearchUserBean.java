package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user found by search or listed as a fan or followed user; field names are the reply's keys
 * (read by Gson). attention 1 means the current user follows them, islive 1 that they are live.
 */
public class SearchUserBean implements MultiItemEntity {
    private String id;
    private String user_nicename;
    private String avatar;
    private int sex;
    private int level;
    private int level_anchor;
    private String fans;
    private int attention;
    private int islive;

    public String getId() {
        return id;
    }

    public String getUserNiceName() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelAnchor() {
        return level_anchor;
    }

    public String getFans() {
        return fans;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(Integer attention) {
        this.attention = attention;
    }

    public int getIsLive() {
        return islive;
    }

    @Override
    public int getItemType() {
        return SearchType.ANCHOR.ordinal();
    }
}
