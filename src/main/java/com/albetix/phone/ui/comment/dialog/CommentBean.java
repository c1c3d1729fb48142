/*
 * Holds one entry of a comment list for a multi-type adapter. The final type field, returned by
 * getItemType, selects among TYPE_PARENT, TYPE_CHILD and TYPE_LOAD. Identity fields are fixed at
 * construction; counts, flags, content and avatar can change afterwards.
 */
package com.albetix.phone.ui.comment.dialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentBean implements MultiItemEntity {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Evaluates to 2, one past TYPE_CHILD, so the three type codes stay distinct.
     */
    public static final int TYPE_LOAD = TYPE_PARENT + 2;

    /**
     * The adapter reads this value to choose the row layout, so it must be one of the three
     * constants above.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public final int type;
    public final String name;
    public final String uid;
    private String content;
    public final String createTime;
    /**
     * Not final, so a like or unlike can update the count and isLiked in place.
     */
    public int likeCount;
    /**
     * The constructor sets neither replyCount nor avatar; they stay 0 and null until assigned.
     */
    public int replyCount;
    public String id;
    public String avatar;
    public final String parentId;
    public boolean isLiked;
    public boolean isDeleted;


    /**
     * Not set by the constructor, so both stay null until assigned.
     */
    public String reply2Child_uid;
    public String reply2Child_name;

    /**
     * Starts false for every new entry.
     */
    public boolean expand = false;

    public CommentBean(int type,
                       String id,
                       String uid,
                       String parentId,
                       String name,
                       String content,
                       String createTime,
                       int likeCount,
                       boolean isLiked,
                       boolean isDeleted
    ) {
        this.type = type;
        this.name = name;
        this.uid = uid;
        this.content = content;
        this.createTime = createTime;
        this.likeCount = likeCount;
        this.id = id;
        this.parentId = parentId;
        this.isLiked = isLiked;
        this.isDeleted = isDeleted;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
