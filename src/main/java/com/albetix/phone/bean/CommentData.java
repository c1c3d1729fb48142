/*
 * id and uid are private with accessors, while the other fields are public and read or written
 * directly.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * A top-level comment of a video with its replies, as getVideoCommentList returns it.
 */
public class CommentData {
    private String id;
    private String uid;
    public String parentId;
    public String userName;
    public String userAvatar;
    public String content;
    public String createTime;
    /**
     * Primitive, so a missing count reads as 0 and a missing isLike as false.
     */
    public int likeCount;
    public boolean isLike;
    public String deleted;
    public List<ReplyBean> replyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
