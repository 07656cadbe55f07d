/*
 * Holds the views of one route list row; RoutesListAdapter creates one per row and keeps it as the
 * row's tag.
 */
package com.dormelin.Recordroute;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RoutesListViewHolder {
	public TextView routeName;
	public TextView distance;
	public RelativeLayout item;
	public ImageView cover;
	public TextView num;
	public TextView journey;
	public TextView username;
	RatingBar ratingBar;
}
