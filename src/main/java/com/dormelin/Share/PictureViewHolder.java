/*
 * Caches the four child views of one grid cell, stored as the cell view's tag.
 */
package com.dormelin.Share;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class PictureViewHolder {
    ImageView imageView;
    ImageView successIcon;
    ProgressBar progressBar;
    ImageView videoIcon;
}
