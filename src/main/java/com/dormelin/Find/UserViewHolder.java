/*
 * Caches an applicant row's avatar, name and time views in the row's tag so rebinding skips
 * findViewById.
 */
package com.dormelin.Find;

import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class UserViewHolder {
	UserHeadRelativelayout headLayout;
	TextView nameView;
	TextView timeView;

	private UserViewHolder() {}

	UserViewHolder(byte unused) {
		this();
	}
}
