/*
 * Opens CommentListActivity for one share row by copying that share's fields into a Bundle. The
 * fields include author details, like and comment counts, attachments and the row's list position.
 * The screen is started for a result on the adapter's activity.
 */
package com.dormelin.Share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.comment.CommentListActivity;

final class CommentListClickListener implements View.OnClickListener {
	
	private ShareAdapter adapter;
	private ShareData shareData;
	private int position;
	
	CommentListClickListener(ShareAdapter adapter, ShareData shareData, int position){
		this.adapter = adapter;
		this.shareData = shareData;
		this.position = position;
	}
	

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommentListActivity.class);
		Bundle bd = new Bundle();
		bd.putString("shareArticleId", shareData.getShareArticleId());
		bd.putString("userName", shareData.getUserName());
		bd.putString("userId", shareData.getUserId());
		bd.putInt("likenum", shareData.getLikeCount());
		bd.putInt("position", position);
		bd.putString("shareContent", shareData.getShareContent());
		bd.putString("avatar", shareData.getAvatar());
		bd.putInt("type", 1);// 界面标记
		bd.putInt("isLiked", shareData.getIsLiked());
		bd.putParcelableArrayList("attachmentList", shareData.getAttachmentList());
		bd.putString("createTime", shareData.getCreateTime());
		bd.putInt("commentnum", shareData.getCommentCount());
		bd.putInt("userType", shareData.getUserType()); // 用户类型
		bd.putString("userNameColor", shareData.getUserNameColor()); // 颜色
		bd.putInt("isCrown", shareData.getIsCrown()); // 皇冠
		intent.putExtras(bd);

		// startActivityForResult lets the hosting activity receive the comment screen's result in
		// onActivityResult under request code 177. Plain startActivity would not deliver a result.
		adapter.activity.startActivityForResult(intent, 177);
	}

}
