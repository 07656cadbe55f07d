/*
 * Caches a problem row's description and time TextViews for reuse.
 */
package com.dormelin.MyInformation;

import android.widget.TextView;

/**
 * 服务记录的ViewHolder
 */
final class ServiceProblemViewHolder {
	TextView descriptionView;
	TextView timeView;
}
