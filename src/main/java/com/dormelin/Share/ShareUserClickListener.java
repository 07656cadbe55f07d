/*
 * When tapped, opens the album screen of the share's author, passing the author's id, name, avatar
 * and user type in a Bundle. The receiving screen reads them back by these key names. Unlike the
 * comment list, this screen is started without asking for a result.
 */
package com.dormelin.Share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class ShareUserClickListener implements View.OnClickListener {

	private ShareAdapter adapter;
	private ShareData shareData;
	
	ShareUserClickListener(ShareAdapter adapter, ShareData shareData){
		this.adapter = adapter;
		this.shareData = shareData;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlbumActivity.class); // 列表页面传递用户的名字和id
		Bundle bd = new Bundle();
		bd.putString("userId", shareData.getUserId());
		bd.putString("userName", shareData.getUserName());
		bd.putString("avatar", shareData.getAvatar());
		bd.putInt("userType", shareData.getUserType()); // 用户类型
		intent.putExtras(bd);
		adapter.activity.startActivity(intent);
	}

}
