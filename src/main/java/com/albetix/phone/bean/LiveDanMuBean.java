/*
 * Holds one message entry as fastjson maps it: the sender's uid, display name, avatar and level,
 * the text, and a vote total. Each field is a plain getter/setter pair with no checks, so a key
 * absent from the JSON leaves its field null, or 0 for level.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveDanMuBean {
    private String avatar;
    private String content;
    private int level;
    private String uid;
    private String userNiceName;
    private String votes;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }


    /**
     * fastjson uses the key "votestotal" for this property, not "votes". The setter carries the
     * same name so that reading and writing agree. The value stays a string and is never checked
     * as a number.
     */
    @JSONField(name = "votestotal")
    public String getVotes() {
        return votes;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    @JSONField(name = "votestotal")
    public void setVotes(String votes) {
        this.votes = votes;
    }
}
