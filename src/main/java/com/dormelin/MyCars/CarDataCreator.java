/*
 * Parcelable creator for CarData: it rebuilds one car through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.dormelin.MyCars;

import android.os.Parcel;
import android.os.Parcelable;

final class CarDataCreator implements Parcelable.Creator {

	@Override
	public CarData createFromParcel(Parcel source) {
		return new CarData(source);
	}

	@Override
	public CarData[] newArray(int size) {
		return new CarData[size];
	}
	
}
