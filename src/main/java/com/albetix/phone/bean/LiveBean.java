/*
 * Serializable snapshot of one live room, used to list it and to pass it between screens: anchor
 * identity, stream addresses, category, game and region data, and placement fields. Every field is
 * a String, int or boolean, so Java serialization has no nested objects to follow. Several fields
 * have only a setter or only a getter, so what can be written and read back differs from field to
 * field.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {
    private String uid;
    private String avatar;
    /**
     * avatarThumb, city, typeVal, gameAction, levelAnchor, goodNum, sex and game have setters but
     * no getters, so nothing in this class reads them back.
     */
    private String avatarThumb;
    private String userNiceName;
    private String title;
    private String city;
    private String stream;
    /**
     * stream and pull are both stored as given, and neither is derived from the other here.
     */
    private String pull;
    private String thumb;
    /**
     * type and typeVal are set separately, so nothing keeps the number and its value text
     * consistent with each other.
     */
    private int type;
    private String typeVal;
    private int gameAction;
    private int levelAnchor;
    private String goodNum;
    private int sex;
    private String nums;
    private String game;
    private String lottery_name;
    /**
     * lottery_type has a getter but no setter, so only reflection-based parsing fills it;
     * otherwise it is null.
     */
    private String lottery_type;
    private String isvideo;
    private String live_region;
    private String live_region_icon;
    /**
     * encryptedKey likewise has no setter, and it is independent of encryption, so a bean can
     * report encryption true while the key is null.
     */
    private String encryptedKey;
    private boolean encryption;
    private boolean have_red_envelope;
    private boolean supportVibrator;
    /**
     * pos, posFortransition and page are ints that default to 0, so an unset bean reads as
     * position 0 on page 0; posFortransition is write-only.
     */
    private int pos;
    private int posFortransition;
    private int page;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeVal(String typeVal) {
        this.typeVal = typeVal;
    }

    public void setGameAction(int gameAction) {
        this.gameAction = gameAction;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getLottery_type() {
        return lottery_type;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getLive_region() {
        return live_region;
    }

    public void setLive_region(String live_region) {
        this.live_region = live_region;
    }

    public String getLive_region_icon() {
        return live_region_icon;
    }

    public void setLive_region_icon(String live_region_icon) {
        this.live_region_icon = live_region_icon;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public boolean isHave_red_envelope() {
        return have_red_envelope;
    }

    public void setHave_red_envelope(boolean have_red_envelope) {
        this.have_red_envelope = have_red_envelope;
    }

    /**
     * This getter uses the get prefix rather than is, unlike the other booleans here, so callers
     * must use getSupportVibrator.
     */
    public boolean getSupportVibrator() {
        return supportVibrator;
    }

    public void setSupportVibrator(boolean supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPosFortransition(int posFortransition) {
        this.posFortransition = posFortransition;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

