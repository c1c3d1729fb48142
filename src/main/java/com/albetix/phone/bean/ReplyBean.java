package com.albetix.phone.bean;

/**
 * A reply under a top-level comment. parentId is the comment or reply it answers, replyUser its
 * author.
 */
public class ReplyBean {
    public String id;
    public String uid;
    public String parentId;
    public String username;
    public String avatar;
    public String content;
    public String createTime;
    public int likeCount;
    public boolean isLike;
    public String deleted;
    public ReplyUser replyUser;
}
