/*
 * Plain holder for a profile screen's fields: identity, counts, and follow and live flags, each
 * read and written through a matching getter and setter with no checks or derived values.
 */
package com.albetix.phone.bean;

/**
 * 用户主页资料
 */
public class UserHomeBean {
    private String id;
    private String user_nicename;
    private String avatar;
    /**
     * fans, follows and isattention are text, so comparing or counting with them means parsing
     * them and handling null first.
     */
    private String fans;
    private String follows;
    private String isattention;
    private int isLive;
    /**
     * A long holds counts past Integer.MAX_VALUE (2147483647), which an int would wrap.
     */
    private long short_video_total_like_count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_nicename() { return user_nicename; }
    public void setUser_nicename(String user_nicename) { this.user_nicename = user_nicename; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getFans() { return fans; }
    public void setFans(String fans) { this.fans = fans; }
    public String getFollows() { return follows; }
    public void setFollows(String follows) { this.follows = follows; }
    public String getIsattention() { return isattention; }
    public void setIsattention(String isattention) { this.isattention = isattention; }
    public int getIsLive() { return isLive; }
    public void setIsLive(int isLive) { this.isLive = isLive; }
    public long getShort_video_total_like_count() { return short_video_total_like_count; }
    public void setShort_video_total_like_count(long count) { this.short_video_total_like_count = count; }
}
