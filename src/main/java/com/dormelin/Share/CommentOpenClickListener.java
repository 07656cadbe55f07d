/*
 * Opens CommentListActivity for one share and expects a result back. A click copies the share's
 * fields and its row position into a Bundle, then starts the activity for a result through the
 * adapter's activity.
 */
package com.dormelin.Share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.comment.CommentListActivity;

final class CommentOpenClickListener implements View.OnClickListener {
					private ShareAdapter adapter;
					private ShareData shareData;
					private int position;
					
					/**
					 * position is the row index captured when ShareAdapter bound the row; it is
					 * sent unchanged as the "position" extra.
					 */
					CommentOpenClickListener(ShareAdapter adapter, ShareData shareData, int position){
						this.adapter = adapter;
						this.shareData = shareData;
						this.position = position;
					}

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								adapter.activity,
								CommentListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shareArticleId",
								shareData.getShareArticleId());
						bundle.putString("userName",
								shareData.getUserName());
						bundle.putString("userId",
								shareData.getUserId());
						bundle.putInt("likenum",
								shareData.getLikeCount());
						
						bundle.putInt("position",
								position);
						
						bundle.putString("shareContent",
								shareData.getShareContent());
						bundle.putString("avatar", shareData.getAvatar());
						bundle.putInt("type", 2);
						bundle.putInt("isLiked", shareData.getIsLiked());
						// putParcelableArrayList needs an ArrayList of Parcelable elements, so
						// SharePicData must stay Parcelable for this call to compile.
						bundle.putParcelableArrayList(
								"attachmentList",
								shareData.getAttachmentList());

						bundle.putString("createTime", shareData.getCreateTime());
						bundle.putInt("commentnum", shareData.getCommentCount());
						bundle.putInt("userType", shareData.getUserType());
						bundle.putString("userNameColor", shareData.getUserNameColor());
						bundle.putInt("isCrown", shareData.getIsCrown());
						intent.putExtras(bundle);
						// Request code 177 is what the hosting activity's onActivityResult
						// receives when CommentListActivity returns.
						adapter.activity.startActivityForResult(intent, 177);

					}
				}
