/*
 * Opens CommentListActivity for one share when tapped, copying the share's id, author, content,
 * attachments, counts, like state and display fields into extras, along with the adapter row
 * position and a fixed type of 2. It uses startActivityForResult, so any result returns to the
 * adapter's activity under request code 177.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.comment.CommentListActivity;

final class OpenCommentListClickListener implements View.OnClickListener {

	private ShareData shareData;
	private AlbumAdapter adapter;
	private int position;
	
	OpenCommentListClickListener(AlbumAdapter albumAdapter, ShareData shareData, int position) {
		this.adapter = albumAdapter;
    	this.shareData = shareData;
    	this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommentListActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("shareArticleId", shareData.getShareArticleId());
		bundle.putString("userName", shareData.getUserName());
		bundle.putString("userId", shareData.getUserId());
		bundle.putInt("likenum", shareData.getLikeCount());
		// position is the row index captured when the listener was built, not read from the
		// clicked view.
		bundle.putInt("position", position);
		bundle.putString("shareContent",shareData.getShareContent());
		bundle.putString("avatar",shareData.getAvatar());
		bundle.putInt("type",2);
		bundle.putInt("isLiked", shareData.getIsLiked());
		// getAttachmentList has to return an ArrayList of Parcelables for putParcelableArrayList
		// to accept it.
		bundle.putParcelableArrayList("attachmentList", shareData.getAttachmentList());
		bundle.putString("createTime",shareData.getCreateTime());
		bundle.putInt("commentnum",shareData.getCommentCount());
		bundle.putInt("userType", shareData.getUserType());
		bundle.putString("userNameColor", shareData.getUserNameColor());
		bundle.putInt("isCrown", shareData.getIsCrown());
    	intent.putExtras(bundle);
    	adapter.activity.startActivityForResult(intent, 177);
	}

}
