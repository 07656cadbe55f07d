/*
 * When tapped, passes the text fixed at construction to CommonUtils.playVideo, with the adapter's
 * activity as the Context.
 */
package com.dormelin.Share;

import android.content.Context;
import android.view.View;

final class TextActionClickListener implements View.OnClickListener {
	
	private ShareAdapter adapter;
	private String text;
	
	TextActionClickListener(ShareAdapter adapter, String text){
		this.adapter = adapter;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		com.dormelin.util.CommonUtils.playVideo((Context) adapter.activity, text);
	}

}
