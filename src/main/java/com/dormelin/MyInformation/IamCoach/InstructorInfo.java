/*
 * Parcelable value carrying a coach's coordinates, name, user type, avatar and user id, so it can
 * be put in Intents and Bundles.
 */
package com.dormelin.MyInformation.IamCoach;

import android.os.Parcel;
import android.os.Parcelable;

/** A coach (instructor): where and who; parcelled in the order InstructorInfoCreator reads. */
public final class InstructorInfo implements Parcelable {
    public static final Creator<InstructorInfo> CREATOR = new InstructorInfoCreator();

    double latitude;
    double longitude;
    String name;
    int userType;
    String avatar;
    String userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order latitude, longitude, name, userType, avatar, userId. A
        // new field must be added here and in the creator at the same position.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeInt(userType);
        dest.writeString(avatar);
        dest.writeString(userId);
    }
}
