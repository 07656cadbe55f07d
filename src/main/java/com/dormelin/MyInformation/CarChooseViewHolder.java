/*
 * Caches a car row's model and name TextViews so reused rows skip findViewById.
 */
package com.dormelin.MyInformation;

import android.widget.TextView;

/**
 * 车的ViewHolder
 */
public final class CarChooseViewHolder {
	TextView carTypeView;
	TextView carNameView;
}
