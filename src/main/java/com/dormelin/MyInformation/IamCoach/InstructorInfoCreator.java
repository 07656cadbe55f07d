/*
 * Rebuilds an InstructorInfo from a Parcel by reading latitude, longitude, name, user type, avatar
 * and user id in that fixed order, and makes typed arrays for the Parcelable framework.
 */
package com.dormelin.MyInformation.IamCoach;

import android.os.Parcel;
import android.os.Parcelable;

final class InstructorInfoCreator implements Parcelable.Creator {
	@Override
    public final InstructorInfo createFromParcel(final Parcel in) {
        final com.dormelin.MyInformation.IamCoach.InstructorInfo info = new com.dormelin.MyInformation.IamCoach.InstructorInfo();
        // The read order must match the order in which the fields were written, or every value
        // shifts.
        info.latitude = in.readDouble();
        info.longitude = in.readDouble();
        info.name = in.readString();
        info.userType = in.readInt();
        info.avatar = in.readString();
        info.userId = in.readString();
        return info;
    }
    
    @Override
    public final InstructorInfo[] newArray(final int size) {
        return new com.dormelin.MyInformation.IamCoach.InstructorInfo[size];
    }
}
