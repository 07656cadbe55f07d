/*
 * A plain holder for one comment row, filled field by field by CommentLikeListCallback and read by
 * NoteCommentAdapter and its click listener.
 */
package com.dormelin.MyInformation;

final class NoteComment {
    public String avatar;
    public String commentContent;
    public String createTime;
    public String shareArticleId;
    public String userName;
    public int userType;

    private NoteComment() {
    }

    NoteComment(byte b) {
        this();
    }
}
