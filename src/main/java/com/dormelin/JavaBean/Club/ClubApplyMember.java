/*
 * Holds one join request and turns it into a Parcel and back, so it can pass between Android
 * components. Its fields are private and have no setters, so code outside the class can only read
 * them through the getters.
 */
package com.dormelin.JavaBean.Club;

import android.os.Parcel;
import android.os.Parcelable;

/** A user who asked to join a club (filled by Gson); state 2 = agreed. */
public class ClubApplyMember implements Parcelable {
    private String clubId;
    private String userId;
    private String userName;
    private String avatar;
    private int age;
    private int sex;
    private int userType;
    private String clubName;
    private int state;

    public String getClubId() {
        return clubId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getUserType() {
        return userType;
    }

    public String getClubName() {
        return clubName;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel's format. createFromParcel reads the same nine
        // values in the same order, because a Parcel stores no field names. Adding, removing or
        // moving a field here without the same change there shifts every later read.
        dest.writeString(clubId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeInt(age);
        dest.writeInt(sex);
        dest.writeInt(userType);
        dest.writeString(clubName);
        dest.writeInt(state);
    }

    /**
     * Starts from the no-argument constructor and sets the private fields directly, which the
     * nested class is allowed to do. A null string written with writeString reads back as null.
     */
    public static final Creator<ClubApplyMember> CREATOR = new Creator<ClubApplyMember>() {
        @Override
        public ClubApplyMember createFromParcel(Parcel in) {
            ClubApplyMember member = new ClubApplyMember();
            member.clubId = in.readString();
            member.userId = in.readString();
            member.userName = in.readString();
            member.avatar = in.readString();
            member.age = in.readInt();
            member.sex = in.readInt();
            member.userType = in.readInt();
            member.clubName = in.readString();
            member.state = in.readInt();
            return member;
        }

        @Override
        public ClubApplyMember[] newArray(int size) {
            return new ClubApplyMember[size];
        }
    };
}
