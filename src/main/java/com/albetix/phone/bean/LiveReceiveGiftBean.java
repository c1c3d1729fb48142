/*
 * Maps a received-gift payload onto typed fields. The fastjson @JSONField names on both the getter
 * and the setter bind lowercase keys such as giftid and votestotal to camel-case properties. As a
 * result, parsing and serializing use the same key.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播间收到的礼物（socket SendGift 的 ct）
 */
public class LiveReceiveGiftBean {
    private String uid;
    private String avatar;
    private String userNiceName;
    /**
     * level and giftCount are ints, so an absent key gives 0; a count of 0 must be handled by
     * whoever shows it.
     */
    private int level;
    private String giftId;
    private int giftCount;
    private String giftName;
    private String giftIcon;
    private int gif;
    private String votes;
    /**
     * liveChatBean has no key mapping, so parsing fills it only if the payload has a liveChatBean
     * key; otherwise it stays null until setLiveChatBean is called.
     */
    private LiveChatBean liveChatBean;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUserNiceName() { return userNiceName; }
    public void setUserNiceName(String userNiceName) { this.userNiceName = userNiceName; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    /**
     * The getter and the setter carry the same name; changing only one of them would make reading
     * and writing use different keys.
     */
    @JSONField(name = "giftid")
    public String getGiftId() { return giftId; }
    @JSONField(name = "giftid")
    public void setGiftId(String giftId) { this.giftId = giftId; }
    @JSONField(name = "giftcount")
    public int getGiftCount() { return giftCount; }
    @JSONField(name = "giftcount")
    public void setGiftCount(int giftCount) { this.giftCount = giftCount; }
    @JSONField(name = "giftname")
    public String getGiftName() { return giftName; }
    @JSONField(name = "giftname")
    public void setGiftName(String giftName) { this.giftName = giftName; }
    @JSONField(name = "gifticon")
    public String getGiftIcon() { return giftIcon; }
    @JSONField(name = "gifticon")
    public void setGiftIcon(String giftIcon) { this.giftIcon = giftIcon; }
    /** 礼物类型：3 指令、4 玩具，其他为普通礼物 */
    @JSONField(name = "type")
    public int getGif() { return gif; }
    /**
     * The wire key type lands in gif; for example, a payload with "type":3 makes getGif() return
     * 3.
     */
    @JSONField(name = "type")
    public void setGif(int gif) { this.gif = gif; }
    /**
     * The key votestotal arrives as text in votes and is not parsed here.
     */
    @JSONField(name = "votestotal")
    public String getVotes() { return votes; }
    @JSONField(name = "votestotal")
    public void setVotes(String votes) { this.votes = votes; }
    public LiveChatBean getLiveChatBean() { return liveChatBean; }
    public void setLiveChatBean(LiveChatBean liveChatBean) { this.liveChatBean = liveChatBean; }
}
