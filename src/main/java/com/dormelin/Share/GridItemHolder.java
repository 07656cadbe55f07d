/*
 * Holds the image view of one grid cell, so SharePicAdapter can reuse an inflated cell without
 * looking the view up again.
 */
package com.dormelin.Share;

import android.widget.ImageView;

final class GridItemHolder {

	ImageView imageView;

}
