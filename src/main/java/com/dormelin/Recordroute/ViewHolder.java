/*
 * Holds the image view of one grid cell so PictureAdapter can reuse it without another
 * findViewById.
 */
package com.dormelin.Recordroute;

import android.widget.ImageView;

final class ViewHolder
{
	ImageView imageView;
	
	ViewHolder()
	{
		
	}
}
