package com.albetix.phone.ui.comment.dialog;

/**
 * Taps on a row of the comment list.
 */
public interface OnChildClickListener {
    void onCommentClick(CommentBean comment, int position);

    void onDeleteClick(CommentBean comment, int position);

    void onLikeClick(CommentBean comment, int position);

    void onExpandClick(CommentBean comment, int position);

    void onUserInfoClick(String uid, int position);
}
