/*
 * On click, hands the string given at construction to CommonUtils.playVideo, using the adapter's
 * activity as the Context.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Context;
import android.view.View;

final class ContextActionClickListener implements View.OnClickListener {
	
	private AlbumAdapter adapter;
	private String text;
	
	ContextActionClickListener(AlbumAdapter albumAdapter, String groupString) {
		this.adapter = albumAdapter;
		this.text = groupString;
	}

	@Override
	public final void onClick(View v) {
		// The text is fixed when the listener is built, so a row that shows different text needs a
		// new listener.
		com.dormelin.util.CommonUtils.playVideo((Context) adapter.activity, text);
	}

}
