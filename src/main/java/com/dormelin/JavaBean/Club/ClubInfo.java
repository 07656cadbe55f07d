/*
 * Holds one club's data and carries it between screens as a Parcel. clubId, clubType and address
 * have no setters, so they keep the values Gson or the parcel creator gave them. The setters
 * change only the name, logo, place, member count and description.
 */
package com.dormelin.JavaBean.Club;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club as the club list, search and detail screens show it: id, name, logo, type (1 is an
 * official club), place, address, member count and description. It travels to the club screens in
 * intents.
 */
public class ClubInfo implements Parcelable {
    private String clubId;
    private String clubName;
    private String logo;
    private int clubType;
    private String country;
    private String province;
    private String city;
    private String area;
    private String address;
    private int memberCount;
    private String description;

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getLogo() {
        return logo;
    }

    public int getClubType() {
        return clubType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes only this instance. A copy unparcelled on another screen is a separate object and
     * does not see the change.
     */
    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eleven writes define the parcel layout. createFromParcel must read the strings and
        // ints in exactly this order. The ints for clubType and memberCount sit between strings,
        // so reading in the wrong order misreads that value and every value after it.
        dest.writeString(clubId);
        dest.writeString(clubName);
        dest.writeString(logo);
        dest.writeInt(clubType);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeInt(memberCount);
        dest.writeString(description);
    }

    /**
     * Builds an empty ClubInfo and then sets every field directly, including those without
     * setters, since the nested class can reach the private fields. A null written with
     * writeString reads back as null, so missing strings survive the round trip.
     */
    public static final Creator<ClubInfo> CREATOR = new Creator<ClubInfo>() {
        @Override
        public ClubInfo createFromParcel(Parcel in) {
            ClubInfo info = new ClubInfo();
            info.clubId = in.readString();
            info.clubName = in.readString();
            info.logo = in.readString();
            info.clubType = in.readInt();
            info.country = in.readString();
            info.province = in.readString();
            info.city = in.readString();
            info.area = in.readString();
            info.address = in.readString();
            info.memberCount = in.readInt();
            info.description = in.readString();
            return info;
        }

        @Override
        public ClubInfo[] newArray(int size) {
            return new ClubInfo[size];
        }
    };
}
