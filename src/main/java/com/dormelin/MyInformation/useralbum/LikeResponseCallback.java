/*
 * Handles the server reply to a like request: when the reply carries the success code, it updates
 * the liked flag and the like count on the shared ShareData in place and tells the adapter to
 * redraw.
 */
package com.dormelin.MyInformation.useralbum;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LikeResponseCallback extends JsonResponseCallback{
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	private int likeAction;
	
	LikeResponseCallback(AlbumAdapter albumAdapter, int likeAction, ShareData shareData) {
		super();
		this.adapter = albumAdapter;
		this.likeAction = likeAction;
		this.shareData = shareData;		
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try{				
			// getString throws when a key is missing; the catch absorbs this and leaves the
			// ShareData unchanged.
			String code = json.getString("code");
			String message = json.getString("message");
			
			if(code.equals(AppConfig.SUCCESS_CODE)){
				// likeAction 1 marks as liked, anything else removes the like
				if(likeAction == 1){
					shareData.setIsLiked(2);
					// Example: a likeCount of 5 with likeAction 1 becomes 6 with isLiked 2; any
					// other action turns it into 4 with isLiked 0.
					shareData.setLikeCount(shareData.getLikeCount()+1);
				}else{
					shareData.setIsLiked(0);
					shareData.setLikeCount(shareData.getLikeCount()-1);
				}
				
				adapter.notifyDataSetChanged();
			}
			
		}catch(Exception e){
			e.toString();
		}		
	}

}
