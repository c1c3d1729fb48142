/*
 * Carries one user row from a list: id, nickname, avatar, region icon, sex, follow state, coin
 * total, levels and a live flag. fastjson reads and writes it through the accessors. @JSONField on
 * both getter and setter maps server keys such as user_nicename and totalcoin onto camel-case
 * properties. Accessors without the annotation use the names derived from the methods.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ListBean {
    private String uid;
    private String userNiceName;
    private String avatarThumb;
    private String region_icon;
    private int sex;
    private int attention;
    private String totalCoin;
    private int level;
    private boolean isLive;
    private int levelAnchor;

    /**
     * The follow state is an int under the key isAttention, not a boolean.
     */
    @JSONField(name = "isAttention")
    public int getAttention() {
        return attention;
    }

    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return avatarThumb;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelAnchor() {
        return levelAnchor;
    }

    public String getRegion_icon() {
        return region_icon;
    }

    public int getSex() {
        return sex;
    }

    @JSONField(name = "totalcoin")
    public String getTotalCoin() {
        return totalCoin;
    }

    /**
     * String.valueOf on a String returns the same text. When totalCoin is unset it returns the
     * text null, so this method never returns null.
     */
    public String getTotalCoinFormat() {
        return String.valueOf(totalCoin);
    }

    public String getUid() {
        return uid;
    }

    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    /**
     * The getter and setter are isLive and setLive, so the bean property is named live, not
     * isLive.
     */
    public boolean isLive() {
        return isLive;
    }

    @JSONField(name = "isAttention")
    public void setAttention(int attention) {
        this.attention = attention;
    }


    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setRegion_icon(String region_icon) {
        this.region_icon = region_icon;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @JSONField(name = "totalcoin")
    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

}
