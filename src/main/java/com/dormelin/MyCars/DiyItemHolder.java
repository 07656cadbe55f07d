/*
 * Caches the views of a custom-light row so recycled rows need no lookups.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DiyItemHolder {
    public ImageView icon;
    public View lastDivider;
    public TextView text;
    public View divider;
}
