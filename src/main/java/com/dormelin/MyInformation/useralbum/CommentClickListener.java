/*
 * Opens CommentListActivity for one shared post when its comment control is tapped. It copies the
 * post's id, author, content, attachments, like and comment counts and display fields from
 * ShareData into a Bundle, together with the list position. It then starts the screen through the
 * adapter's activity for a result, so the reply returns to that activity.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.comment.CommentListActivity;

/** 评论操作监听器 */
final class CommentClickListener implements View.OnClickListener {
    private AlbumAdapter shareActivity;
    private ShareData shareData;
    private int position;
    CommentClickListener(AlbumAdapter shareActivity, ShareData shareData, int position) {
        this.shareActivity = shareActivity;
        this.shareData = shareData;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        Intent intent = new Intent(shareActivity.activity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shareArticleId", shareData.getShareArticleId());
        bundle.putString("userName", shareData.getUserName());
        bundle.putString("userId", shareData.getUserId());
        bundle.putInt("likenum", shareData.getLikeCount());
        // The row position is passed so the comment screen knows which list entry it was opened
        // from.
        bundle.putInt("position", position);
        bundle.putString("shareContent", shareData.getShareContent());
        bundle.putString("avatar", shareData.getAvatar());
        // type is fixed at 1 for every launch from this listener.
        bundle.putInt("type", 1);
        bundle.putInt("isLiked", shareData.getIsLiked());
        bundle.putParcelableArrayList("attachmentList", shareData.getAttachmentList());
        bundle.putString("createTime", shareData.getCreateTime());
        bundle.putInt("commentnum", shareData.getCommentCount());
        bundle.putInt("userType", shareData.getUserType());
        bundle.putString("userNameColor", shareData.getUserNameColor());
        bundle.putInt("isCrown", shareData.getIsCrown());
        intent.putExtras(bundle);
        // Request code 177 is the code under which the result arrives in the hosting activity's
        // onActivityResult.
        shareActivity.activity.startActivityForResult(intent, 177);
    }
}
