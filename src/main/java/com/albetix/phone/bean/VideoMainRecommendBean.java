/*
 * Holds one item of a home-page recommend section in a single flat shape, whatever the section's
 * kind. Each field is set and read through its own accessor with no checks, derived values or
 * fallbacks, so which of the overlapping image and text fields is filled depends only on the
 * source data. Unlike VideoBean, it defines no equals or hashCode and does not implement
 * Parcelable. As a result, two beans for the same id compare as different objects, and the bean
 * cannot be written to a Parcel.
 */
package com.albetix.phone.bean;

import java.util.List;

public class VideoMainRecommendBean {
    /**
     * cover_path, cover, thumb, image, icon, avatar and avatar_thumb are separate picture fields;
     * none falls back to another, so a view must choose among them and handle nulls itself.
     */
    private String cover_path;
    private String title;
    private String user_nicename;
    /**
     * Costs, counts, durations, sizes and episode numbers are kept as text; parse them where they
     * are used, and expect null or non-numeric values.
     */
    private String coin_cost;
    private String cover;
    private String icon;
    /**
     * Flags such as is_vip, is_encrypted, isvideo and status are strings too, so test them by
     * string comparison, not as booleans.
     */
    private String is_vip;
    private String thumb;
    private String video_duration;
    private String browse_count;
    private String id;
    private String name;
    /**
     * show_type and type are independent fields, with no mapping between them here.
     */
    private String show_type;
    private String url;
    private String avatar_thumb;
    private String comments_count;
    private String created_at;
    private String description;
    private String filesize;
    private String image;
    private String is_encrypted;
    private String kindID;
    private String likes_count;
    private String p_progress;
    private String people_count;
    private String plat;
    private String screen_orientation;
    private String status;
    private String ticket_cost;
    private String total_episodes;
    private String updated_at;
    private String avatar;
    private String current_episodes;
    private String isvideo;
    /**
     * live_region and live_region_icon are two plain strings; nothing here checks that both are
     * set together.
     */
    private String live_region;
    private String live_region_icon;
    private String lottery_name;
    private String nums;
    private String type;
    private String uid;
    /**
     * The getter for this field is getClassName, while the setter is setClass_name; tools that
     * infer names from accessors see two different property names.
     */
    private String class_name;
    /**
     * Ints default to 0 and booleans to false when the source omits them, so 0 or false can also
     * stand for a missing value.
     */
    private int locale_type;
    private int have_red_envelope;
    private boolean is_like;
    private boolean can_play;
    private boolean is_follow;
    /**
     * Read through getSupportVibrator rather than an is-prefixed getter.
     */
    private boolean supportVibrator;
    private MetaBean meta;
    /**
     * Null until the parser or setTopics supplies a list.
     */
    private List<TopicBean> topics;

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getCoin_cost() {
        return coin_cost;
    }

    public void setCoin_cost(String coin_cost) {
        this.coin_cost = coin_cost;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    /**
     * id is a plain field here; it plays no part in equality, since the class does not override
     * equals.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    /**
     * url is stored as given, without validation.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_encrypted() {
        return is_encrypted;
    }

    public void setIs_encrypted(String is_encrypted) {
        this.is_encrypted = is_encrypted;
    }

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getP_progress() {
        return p_progress;
    }

    public void setP_progress(String p_progress) {
        this.p_progress = p_progress;
    }

    /**
     * Text, not a number; a missing count returns null.
     */
    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTicket_cost() {
        return ticket_cost;
    }

    public void setTicket_cost(String ticket_cost) {
        this.ticket_cost = ticket_cost;
    }

    public String getTotal_episodes() {
        return total_episodes;
    }

    public void setTotal_episodes(String total_episodes) {
        this.total_episodes = total_episodes;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCurrent_episodes() {
        return current_episodes;
    }

    public void setCurrent_episodes(String current_episodes) {
        this.current_episodes = current_episodes;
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

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns class_name; the name breaks the underscore pattern used by the other getters, so
     * search by this name when tracing the field.
     */
    public String getClassName() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Same pattern as getClassName: the getter drops the underscore that setLocale_type keeps.
     */
    public int getLocaleType() {
        return locale_type;
    }

    public void setLocale_type(int locale_type) {
        this.locale_type = locale_type;
    }

    /**
     * Returned as the raw int; no method here maps it to a yes or no.
     */
    public int getHave_red_envelope() {
        return have_red_envelope;
    }

    public void setHave_red_envelope(int have_red_envelope) {
        this.have_red_envelope = have_red_envelope;
    }

    /**
     * False both when the item is not liked and when the source omits is_like.
     */
    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isCan_play() {
        return can_play;
    }

    /**
     * Overwrites the stored flag; nothing else in this bean depends on it.
     */
    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean getSupportVibrator() {
        return supportVibrator;
    }

    public void setSupportVibrator(boolean supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    /**
     * Null when the source has no meta; check it before reading through it.
     */
    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<TopicBean> getTopics() {
        return topics;
    }

    /**
     * Stores the caller's list by reference, without copying it.
     */
    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }
}

