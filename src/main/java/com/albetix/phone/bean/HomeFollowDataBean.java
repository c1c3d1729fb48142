/*
 * type tells which kind of row this object is. Only the fields that the row builder sets for that
 * kind are non-null; the others stay null.
 */
package com.albetix.phone.bean;

/**
 * 关注页的一行：标题、无数据提示、正在直播的关注主播或热门直播
 */
public class HomeFollowDataBean {
    /**
     * There are four row kinds, so a switch on Type must handle every value.
     */
    public enum Type {
        TypeTitle, TypeNoData, TypeLive, TypeFollow
    }

    private Type type;
    private String title;
    /**
     * more has no setter, so it stays null unless it is set by reflection.
     */
    private String more;
    private LiveBean live;
    private LiveBean follow;

    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMore() { return more; }
    public LiveBean getLive() { return live; }
    public void setLive(LiveBean live) { this.live = live; }
    public LiveBean getFollow() { return follow; }
    public void setFollow(LiveBean follow) { this.follow = follow; }
}
