/*
 * A holder for one like row, filled by CommentLikeListCallback and read by NoteLikeAdapter and its
 * click listener.
 */
package com.dormelin.MyInformation;

final class NoteLike {
    public String avatar;
    public String createTime;
    public String shareArticleId;
    public String userName;
    public int userType;

    private NoteLike() {
    }

    NoteLike(byte b) {
        this();
    }
}
