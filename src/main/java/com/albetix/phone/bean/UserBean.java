/*
 * Holds a user's profile as plain fields with accessors, plus three nested value types for VIP
 * level, a pretty number and a mount. It moves between Android components as a Parcelable, but not
 * field by field: writeToParcel packs the whole bean into one string through
 * JsonUtils.toFieldJson, and CREATOR rebuilds a bean from that string with
 * JsonUtils.fromFieldJson. getLiangNameTip is the only derived value, and it chooses which
 * identifier to display.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.albetix.phone.utils.JsonUtils;

public class UserBean implements Parcelable {
    private String id;
    private String user_nicename;
    private String avatar;
    private String avatar_thumb;
    private int sex;
    private int level;
    private int level_anchor;
    /**
     * coin is kept as text, so any arithmetic on it needs parsing and a plan for null or
     * non-numeric values.
     */
    private String coin;
    private String user_login;
    private String user_email;
    /**
     * vip, liang and car stay null until they are set; getLiangNameTip checks liang for null, but
     * callers of getVip must check for themselves.
     */
    private Vip vip;
    private Liang liang;
    private Car car;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_anchor(int level_anchor) {
        this.level_anchor = level_anchor;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatar_thumb = avatarThumb;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setLiang(Liang liang) {
        this.liang = liang;
    }

    public String getUserNiceName() {
        return user_nicename;
    }

    public String getAvatarThumb() {
        return avatar_thumb;
    }

    public int getLevelAnchor() {
        return level_anchor;
    }

    /** The pretty number when the user has one, else the id. */
    public String getLiangNameTip() {
        // Example: id "1024" with no Liang gives "ID:1024"; a Liang named "888" gives "ID:888"; a
        // Liang whose name is null or empty falls back to "ID:1024". If id is also null, string
        // concatenation yields "ID:null".
        String name = liang == null ? null : liang.getName();
        return "ID:" + (TextUtils.isEmpty(name) ? id : name);
    }

    public static class Vip {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class Liang {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Car {
        private int id;
        private String swf;
        private float swftime;
        private String words;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSwf() {
            return swf;
        }

        public void setSwf(String swf) {
            this.swf = swf;
        }

        public float getSwftime() {
            return swftime;
        }

        public void setSwftime(float swftime) {
            this.swftime = swftime;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable framework that the parcel holds no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored; exactly one string is written, so createFromParcel must
        // read exactly one string back, in the same order.
        dest.writeString(JsonUtils.toFieldJson(this));
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel and passes it, with the target
            // class, to JsonUtils.fromFieldJson.
            return JsonUtils.fromFieldJson(in.readString(), UserBean.class);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Slots start as null, as the Parcelable contract expects.
            return new UserBean[size];
        }
    };
}

