/*
 * Holds one popup row's icon and text views; PopSelectAdapter keeps it as the row's tag.
 */
package com.dormelin.Recordroute;

import android.widget.ImageView;
import android.widget.TextView;

final class PopSelectViewHolder {
	ImageView icon;
	TextView text;
}
