/*
 * Holds the full details of one route, including its owner, location, two coefficients, like data,
 * transport text, GPS and map data, and picture and club lists. It also implements Parcelable so
 * it can pass between Android components. Most fields are package-private, which lets the nested
 * CREATOR assign them directly when rebuilding an instance. writeToParcel and createFromParcel
 * must handle the same fields in the same order with matching types, because a Parcel is read back
 * strictly in sequence. Only the scalar fields written in writeToParcel survive parcelling; the
 * others come back at their Java defaults.
 */
package com.dormelin.JavaBean.recordroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormelin.JavaBean.Club.ClubInfo;

import java.util.ArrayList;

/**
 * 获取路线信息返回参数的内容
 *
 */

public class RoutesInfo implements Parcelable {
    String routeName;
    String routeId;
    /**
     * 录制路线的StartTime字段
     */
    private String recordTime;
    String userName;
    String userId;
    String cover;
    String city;
    String province;
    /**
     * Like recordTime and isLike, address is left out of both writeToParcel and createFromParcel,
     * so a copy rebuilt from a Parcel has it null.
     */
    private String address;
    /**
     * The coefficients are ints with no range check; they travel through the parcel as the eighth
     * and ninth values, after the seven leading strings.
     */
    int beautyCoefficient; //审美系数
    int difficutyCoefficient;//进入难度系数
    /**
     * routeLength is a primitive double written with writeDouble, so an unset length is 0.0 here
     * rather than null as in RouteData.
     */
    double routeLength;
    int likeCount;
    /**
     * isLike is an int that defaults to 0 and is not parcelled, so a rebuilt copy always reads 0.
     */
    private int isLike;
    String requireMileage;
    /**
     * rideTime is held as a String in this class and is parcelled with writeString.
     */
    String rideTime;
    String startAddress;
    String endAddress;
    String startMetroInfo;
    String endMetroInfo;
    String startBusInfo;
    String endBusInfo;
    String routeGps;
    String avatar;
    String description;
    String mapImage;
    String averageSpeed;

    /**
     * Both lists default to null and are excluded from parcelling, so a receiver of a parcelled
     * RoutesInfo gets null for each of them.
     */
    private ArrayList<PicData> pictureList;
    private ArrayList<ClubInfo> clubList;



    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRouteGps() {
        return routeGps;
    }

    public void setRouteGps(String routeGps) {
        this.routeGps = routeGps;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBeautyCoefficient() {
        return beautyCoefficient;
    }

    public void setBeautyCoefficient(int beautyCoefficient) {
        this.beautyCoefficient = beautyCoefficient;
    }

    public int getDifficutyCoefficient() {
        return difficutyCoefficient;
    }

    public void setDifficutyCoefficient(int difficutyCoefficient) {
        this.difficutyCoefficient = difficutyCoefficient;
    }

    public double getRouteLength() {
        return routeLength;
    }

    public void setRouteLength(double routeLength) {
        this.routeLength = routeLength;
    }

    public String getRequireMileage() {
        return requireMileage;
    }

    public void setRequireMileage(String requireMileage) {
        this.requireMileage = requireMileage;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartMetroInfo() {
        return startMetroInfo;
    }

    public void setStartMetroInfo(String startMetroInfo) {
        this.startMetroInfo = startMetroInfo;
    }

    public String getEndMetroInfo() {
        return endMetroInfo;
    }

    public void setEndMetroInfo(String endMetroInfo) {
        this.endMetroInfo = endMetroInfo;
    }

    public String getStartBusInfo() {
        return startBusInfo;
    }

    public void setStartBusInfo(String startBusInfo) {
        this.startBusInfo = startBusInfo;
    }

    public String getEndBusInfo() {
        return endBusInfo;
    }

    public void setEndBusInfo(String endBusInfo) {
        this.endBusInfo = endBusInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(routeName);
        parcel.writeString(routeId);
        parcel.writeString(userName);
        parcel.writeString(userId);
        parcel.writeString(cover);
        parcel.writeString(city);
        parcel.writeString(province);
        // The typed writes must stay in this position. For example, if likeCount were moved before
        // routeLength, readDouble would consume an int's bytes, and every later string would be
        // misread.
        parcel.writeInt(beautyCoefficient);
        parcel.writeInt(difficutyCoefficient);
        parcel.writeDouble(routeLength);
        parcel.writeInt(likeCount);
        parcel.writeString(requireMileage);
        parcel.writeString(rideTime);
        parcel.writeString(startAddress);
        parcel.writeString(endAddress);
        parcel.writeString(startMetroInfo);
        parcel.writeString(endMetroInfo);
        parcel.writeString(startBusInfo);
        parcel.writeString(endBusInfo);
        parcel.writeString(routeGps);
        parcel.writeString(avatar);
        parcel.writeString(description);
        parcel.writeString(mapImage);
        parcel.writeString(averageSpeed);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild a RoutesInfo from a Parcel,
     * so it must remain public, static and final.
     */
    public static final Parcelable.Creator<RoutesInfo> CREATOR = new Creator<RoutesInfo>() {
        @Override
        public RoutesInfo createFromParcel(Parcel parcel) {
            // Starts from the no-argument constructor, so every field not read below keeps its
            // default: null for address, recordTime and both lists, and 0 for isLike.
            RoutesInfo routesInfo = new RoutesInfo();
            routesInfo.routeName = parcel.readString();
            routesInfo.routeId = parcel.readString();
            routesInfo.userName = parcel.readString();
            routesInfo.userId = parcel.readString();
            routesInfo.cover = parcel.readString();
            routesInfo.city = parcel.readString();
            routesInfo.province = parcel.readString();
            // These four numeric reads must mirror the two writeInt calls, the writeDouble call
            // and the final writeInt call in writeToParcel, one for one.
            routesInfo.beautyCoefficient = parcel.readInt();
            routesInfo.difficutyCoefficient = parcel.readInt();
            routesInfo.routeLength = parcel.readDouble();
            routesInfo.likeCount = parcel.readInt();
            routesInfo.requireMileage = parcel.readString();
            routesInfo.rideTime = parcel.readString();
            routesInfo.startAddress = parcel.readString();
            routesInfo.endAddress = parcel.readString();
            routesInfo.startMetroInfo = parcel.readString();
            routesInfo.endMetroInfo = parcel.readString();
            routesInfo.startBusInfo = parcel.readString();
            routesInfo.endBusInfo = parcel.readString();
            routesInfo.routeGps = parcel.readString();
            routesInfo.avatar = parcel.readString();
            routesInfo.description = parcel.readString();
            routesInfo.mapImage = parcel.readString();
            routesInfo.averageSpeed = parcel.readString();

            return routesInfo;
        }

        @Override
        public RoutesInfo[] newArray(int i) {
            // Returns an array of the requested size with all slots null, used when a Parcel holds
            // an array of RoutesInfo.
            return new RoutesInfo[i];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<PicData> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<PicData> pictureList) {
        this.pictureList = pictureList;
    }

    public ArrayList<ClubInfo> getClubList() {
        return clubList;
    }

    public void setClubList(ArrayList<ClubInfo> clubList) {
        this.clubList = clubList;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * recordTime is reachable only through these accessors and is not parcelled, so it must be set
     * again after a RoutesInfo crosses a Parcel.
     */
    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
