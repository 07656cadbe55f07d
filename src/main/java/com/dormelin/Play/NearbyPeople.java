/*
 * Holds one nearby user as NearbyPeopleAdapter renders it. The constructor fills the strings with
 * empty text and both coordinates with 0.0, so getters return non-null values until a setter
 * stores null; age and sex start at 0. Distance and lastTime are kept as text and parsed only when
 * a row is drawn. toString lists every field.
 */
package com.dormelin.Play;

public final class NearbyPeople {
    private int age;
    /**
     * Avatar URL; when it is empty, the adapter shows the default avatar without starting a
     * download.
     */
    private String avatar;
    /**
     * Timestamp text; the adapter swaps T for a space and parses the first 19 characters, so a
     * non-empty value must be at least that long.
     */
    private String lastTime;
    private Double latitude;
    private Double longitude;
    private String userName;
    /**
     * Passed unchanged to CommonUtils.showUserTypeBadge by the adapter.
     */
    private int userType;
    /**
     * The adapter shows a male icon for 1 and a female icon for 2, and hides the icon for any
     * other value, including the default 0.
     */
    private int sex;

    /**
     * Distance in metres as text; the adapter hides it when it does not parse as a double, as with
     * the empty default.
     */
    private String distance;
    private String userId;


    public NearbyPeople() {
         this.userId = "";
         this.userName = "";
         this.distance = "";
         this.avatar = "";
         this.lastTime = "";
         this.latitude = Double.valueOf(0.0D);
         this.longitude = Double.valueOf(0.0D);
         this.userType = 0;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final String getDistance() {
        return this.distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getLastTime() {
        return this.lastTime;
    }

    public final void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public final int getAge() {
        return this.age;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final int getSex() {
        return this.sex;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final int getUserType() {
        return this.userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("NearbyPeople{userId=\'").append(this.userId).append('\'').append(", userName=\'").append(this.userName).append('\'').append(", distance=\'").append(this.distance).append('\'').append(", avatar=\'").append(this.avatar).append('\'').append(", lastTime=\'").append(this.lastTime).append('\'').append(", latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", sex=").append(this.sex).append(", age=").append(this.age).append(", userType=").append(this.userType).append('}').toString();
    }
}
