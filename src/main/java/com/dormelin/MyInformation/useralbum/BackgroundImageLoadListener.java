package com.dormelin.MyInformation.useralbum;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

final class BackgroundImageLoadListener implements com.a.a.b.f.a_2 {
	
	private AlbumAdapter fragment;
	/**
	 * Set true here and never cleared in this class, so every loaded bitmap reaches
	 * setBitmapBackground.
	 */
	private boolean visible;
	private RelativeLayout layout;
	
    BackgroundImageLoadListener(AlbumAdapter albumAdapter, RelativeLayout layout) {
    	this.fragment = albumAdapter;
    	this.visible = true;
    	this.layout = layout;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(Bitmap arg1) {
		if(visible){
			fragment.setBitmapBackground(arg1,this.layout);
		}
	}

}
