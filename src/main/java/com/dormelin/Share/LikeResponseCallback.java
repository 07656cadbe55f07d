/*
 * Applies a like or an unlike to the local ShareData once the server replies with the success
 * code, then redraws the list. Network errors, other codes and parse failures leave the data as it
 * was.
 */
package com.dormelin.Share;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LikeResponseCallback extends JsonResponseCallback {

	private ShareAdapter adapter;
	private int likeAction; // 1: 点赞, 其他: 取消点赞
	private ShareData shareData;
	
	LikeResponseCallback(ShareAdapter adapter, int likeAction, ShareData shareData){
		this.adapter = adapter;
		this.likeAction = likeAction;
		this.shareData = shareData;
	}
	
	@Override
	public final void onError(okhttp3.Request error, Exception e) {}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				// A like sets isLiked to 2 and adds one, so 5 becomes 6. Any other action sets
				// isLiked to 0 and subtracts one, so 5 becomes 4.
				if (likeAction == 1) {
					shareData.setIsLiked(2);
					shareData.setLikeCount(shareData.getLikeCount() + 1);
				} else {
					shareData.setIsLiked(0);
					shareData.setLikeCount(shareData.getLikeCount() - 1);
				}

				// notifyDataSetChanged makes the list rebind its rows, so the new state and count
				// appear.
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.toString();
		}
	}

}
