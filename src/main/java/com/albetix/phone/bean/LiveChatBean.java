/*
 * Holds one chat line of a live room: sender details, display flags, and a message type that
 * defaults to 0. Alongside the text fields, five fastjson JSONObject slots hold raw payloads for
 * bet, game, profit and new-lottery messages. Their contents are read with JSONObject accessors,
 * not typed getters, and each slot is null unless its setter was called.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.JSONObject;

public class LiveChatBean {
    private String id;
    private String content;
    /**
     * type and level are primitive ints, so an unset line reads as type 0 and level 0.
     */
    private int type;
    private int level;
    private String userNiceName;
    /**
     * liangName, vipType, manager, anchor, heart and lang have setters only, so nothing in this
     * class reads them back.
     */
    private String liangName;
    private int vipType;
    private int guardType;
    private String king_icon;
    private boolean manager;
    private boolean anchor;
    private int heart;
    private String lang;
    /**
     * Each JSONObject is stored by reference, so changes made to it after it is set show through
     * its getter.
     */
    private JSONObject lotteryBetMsg;
    private JSONObject kyGameMsg;
    private JSONObject platGameMsg;
    private JSONObject lotteryProfitMsg;
    private JSONObject lotteryNewMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public void setLiangName(String liangName) {
        this.liangName = liangName;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getKing_icon() {
        return king_icon;
    }

    public void setKing_icon(String king_icon) {
        this.king_icon = king_icon;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public JSONObject getLotteryBetMsg() {
        return lotteryBetMsg;
    }

    public void setLotteryBetMsg(JSONObject lotteryBetMsg) {
        this.lotteryBetMsg = lotteryBetMsg;
    }

    public JSONObject getKyGameMsg() {
        return kyGameMsg;
    }

    public void setKyGameMsg(JSONObject kyGameMsg) {
        this.kyGameMsg = kyGameMsg;
    }

    /**
     * The getter is spelled getplatGameMsg with a lowercase p, and no getPlatGameMsg exists, so
     * callers must use this exact name.
     */
    public JSONObject getplatGameMsg() {
        return platGameMsg;
    }

    public void setPlatGameMsg(JSONObject platGameMsg) {
        this.platGameMsg = platGameMsg;
    }

    public JSONObject getLotteryProfitMsg() {
        return lotteryProfitMsg;
    }

    public void setLotteryProfitMsg(JSONObject lotteryProfitMsg) {
        this.lotteryProfitMsg = lotteryProfitMsg;
    }

    public JSONObject getLotteryNewMsg() {
        return lotteryNewMsg;
    }

    public void setLotteryNewMsg(JSONObject lotteryNewMsg) {
        this.lotteryNewMsg = lotteryNewMsg;
    }
}
