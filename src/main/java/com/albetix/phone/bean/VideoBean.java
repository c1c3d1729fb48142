/*
 * Models one video item as a wide set of mostly string fields. The class annotation lets fastjson
 * fill private fields directly, which is how fields with only a getter, such as uid, desc, city or
 * encryptedKey, receive values. Identity rests on id alone through equals and hashCode, so two
 * parses of the same item compare equal. The bean crosses Android components as a Parcelable built
 * from a single JsonUtils string. getOrEncrypted_key reconciles the two fields that can carry the
 * key.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.albetix.phone.utils.JsonUtils;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

/**
 * SupportNonPublicField lets fastjson's parser write private fields that have no setter; without
 * it, every getter-only field here would stay at its default.
 */
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class VideoBean implements Parcelable {
    /**
     * The sole input to equals and hashCode; changing it while the bean is in a HashSet, or is a
     * HashMap key, strands the entry under its old hash.
     */
    private String id;
    private String uid;
    private String title;
    private String name;
    /**
     * description and desc are separate fields; no method here falls back from one to the other.
     */
    private String description;
    private String desc;
    private String thumb;
    private String cover;
    private String cover_path;
    private String video_url;
    /**
     * Counts, costs and durations are strings in this bean: they are null when absent, and whoever
     * needs a number must parse them.
     */
    private String video_duration;
    private String video_type;
    private String is_vip;
    private String coin_cost;
    private String ticket_cost;
    private String likes_count;
    private String comments_count;
    private String browse_count;
    private String total_browse;
    private String created_at;
    private String updated_at;
    private String status;
    private String filesize;
    private String screen_orientation;
    private String is_encrypted;
    /**
     * One of two key fields; the other is the public encrypted_key below, and getOrEncrypted_key
     * prefers that one.
     */
    private String encryptedKey;
    private String p_progress;
    private String progress;
    private String skit_id;
    private String total_episodes;
    /**
     * current_episodes and episode_number are separate strings; no method here derives one from
     * the other.
     */
    private String current_episodes;
    private String episode_number;
    private String user_avatar;
    private String user_name;
    private String user_nicename;
    private String user_hide_status;
    private String avatar;
    private String avatarThumb;
    private String city;
    private String stream;
    private String pull;
    private String typeVal;
    private String goodNum;
    private String nums;
    private String game;
    private String lottery_name;
    private String over;
    /**
     * Numeric fields default to 0, and booleans to false, when the source omits them, so 0 and
     * false can also mean missing.
     */
    private int sex;
    private int levelAnchor;
    private int gameAction;
    private int preview_duration;
    private int locateType;
    private int layoutType;
    private int page;
    private long locate_update_time;
    private boolean can_play;
    private boolean is_like;
    private boolean is_favorite;
    private boolean is_follow;
    /**
     * encryption (a boolean) and is_encrypted (a string) are independent fields; nothing here
     * keeps them in agreement.
     */
    private boolean encryption;
    /**
     * The array is stored and returned by reference, with no copy and no length check.
     */
    private int[] size;
    private MetaBean meta;
    private List<TopicBean> topics;
    /**
     * A nested list of the same type, filled only by the parser since it has no setter; equality
     * inside it also follows id.
     */
    private List<VideoBean> cate_skit_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    /**
     * This getter is spelled with a capital T, while the field and setter use video_type; keep
     * both names in step when renaming.
     */
    public String getVideo_Type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getCoin_cost() {
        return coin_cost;
    }

    public void setCoin_cost(String coin_cost) {
        this.coin_cost = coin_cost;
    }

    public String getTicket_cost() {
        return ticket_cost;
    }

    public void setTicket_cost(String ticket_cost) {
        this.ticket_cost = ticket_cost;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public void setTotal_browse(String total_browse) {
        this.total_browse = total_browse;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public void setIs_encrypted(String is_encrypted) {
        this.is_encrypted = is_encrypted;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getP_progress() {
        return p_progress;
    }

    public void setP_progress(String p_progress) {
        this.p_progress = p_progress;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getSkit_id() {
        return skit_id;
    }

    public void setSkit_id(String skit_id) {
        this.skit_id = skit_id;
    }

    public String getTotal_episodes() {
        return total_episodes;
    }

    public void setTotal_episodes(String total_episodes) {
        this.total_episodes = total_episodes;
    }

    public String getCurrent_episodes() {
        return current_episodes;
    }

    public void setCurrent_episodes(String current_episodes) {
        this.current_episodes = current_episodes;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getUser_hide_status() {
        return user_hide_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public String getCity() {
        return city;
    }

    public String getStream() {
        return stream;
    }

    public String getPull() {
        return pull;
    }

    public String getTypeVal() {
        return typeVal;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getNums() {
        return nums;
    }

    public String getGame() {
        return game;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public String getOver() {
        return over;
    }

    public int getSex() {
        return sex;
    }

    public int getLevelAnchor() {
        return levelAnchor;
    }

    public int getGameAction() {
        return gameAction;
    }

    public int getPreview_duration() {
        return preview_duration;
    }

    public void setPreview_duration(int preview_duration) {
        this.preview_duration = preview_duration;
    }

    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLocate_update_time(long locate_update_time) {
        this.locate_update_time = locate_update_time;
    }

    /**
     * False when the source omits can_play, so an absent flag reads the same as an explicit false.
     */
    public boolean isCan_play() {
        return can_play;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    /**
     * getIs_like and isIs_like return the same field, so either naming convention reads the like
     * state.
     */
    public boolean getIs_like() {
        return is_like;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    /**
     * Null when the source has no meta object, so check it before reading through it.
     */
    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Returns the stored list itself; changes made through it show in this bean.
     */
    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public List<VideoBean> getCate_skit_list() {
        return cate_skit_list;
    }

    /**
     * Public, so it can be set directly or through setEncrypted_key; getOrEncrypted_key reads the
     * field itself.
     */
    public String encrypted_key;

    public String getEncrypted_key() {
        return encrypted_key;
    }

    public void setEncrypted_key(String encrypted_key) {
        this.encrypted_key = encrypted_key;
    }

    /** The key under either of the two names the server uses. */
    public String getOrEncrypted_key() {
        // Example: encrypted_key "A" returns "A" whatever encryptedKey holds; encrypted_key null
        // or "" with encryptedKey "B" returns "B"; if both are unset, encryptedKey's null is
        // returned.
        return TextUtils.isEmpty(encrypted_key) ? encryptedKey : encrypted_key;
    }

    /** The same video is the same id. */
    @Override
    public boolean equals(Object o) {
        // Trace: two beans with id "42" are equal; a bean with a null id equals only itself,
        // because the id != null test fails first; null or another type fails the instanceof test.
        return o == this || o instanceof VideoBean && id != null && id.equals(((VideoBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals, which never pairs two distinct null-id
        // beans but lets them share a bucket.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted; the whole bean goes as one string, and CREATOR must
        // read one string back in the same order.
        dest.writeString(JsonUtils.toFieldJson(this));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel and passes it, with
            // VideoBean.class, to JsonUtils.fromFieldJson.
            return JsonUtils.fromFieldJson(in.readString(), VideoBean.class);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Slots start as null, as the Parcelable contract expects.
            return new VideoBean[size];
        }
    };
}

