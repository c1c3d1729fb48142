package com.albetix.phone.bean;

/**
 * Author of the comment a reply answers.
 */
public class ReplyUser {
    public String uid;
    public String username;
    public String avatar;
}
