/*
 * Holds one followed-user entry: a nested User record with profile and counter fields, plus the
 * VideoBean list attached to that user. Every member is a plain field with a matching getter and
 * setter. Nothing is computed or validated, and any reference not set stays null.
 */
package com.albetix.phone.bean;

import java.util.List;

public class FollowBean {

    private User user;
    private List<VideoBean> videos;

    public User getUser() {
        return user;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }



    /**
     * Profile data for the entry's user. The accessor names keep the underscores of the fields, so
     * bean introspection yields property names such as fans_count and is_followed that match the
     * fields exactly.
     */
    public static class User {

        private String uid;
        private String nickname;
        private String avatar;
        private int fans_count;
        private int follow_count;
        /**
         * Unlike the two int counters above, this count is kept as text and never parsed here.
         */
        private String like_count;
        private boolean is_followed;
        private boolean is_recommend;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFans_count() {
            return fans_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public String getLike_count() {
            return like_count;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }
    }
}
