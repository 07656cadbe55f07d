/*
 * Holds a row's label text view and icon image view.
 */
package com.dormelin.Play;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    TextView label;
    ImageView icon;
}
