/*
 * Holds the signed-in user's profile: values from the server's user replies, plus metric, which
 * the app fills itself. Most fields have a getter and a setter, but levelName, noteNum and
 * messageNum can only be set. userOs, lvIndex and the country, province, city and area parts can
 * only be read, so those come solely from the parsed reply.
 */
package com.dormelin.JavaBean;

import com.dormelin.util.DistanceUnit;

/**
 * The signed-in user's profile as the server sends it (user info, message counts, check-in) and
 * the app keeps it in AppConfig.userData. metric is the user's distance unit, set from the preferences.
 */
public class UserData {
    /**
     * A String here, while the game beans carry user ids as int (GameAllLandDetail) or long
     * (GameMaterialData, GameBattleMemberData), so matching them needs a conversion.
     */
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private int userLevel;
    private int money;
    private double nextLevelPercent;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    private String registerTime;
    private String levelName;
    private int noteNum;
    private int messageNum;
    /**
     * Has no initial value, so getMetric returns null until setMetric runs or a reply fills it;
     * distance formatting that reads it before then gets null.
     */
    private DistanceUnit metric;
    private String address;
    private String email;
    private String phone;
    /**
     * An int code; TaskData documents 1 male and 2 female for its own sex field.
     */
    private int sex;
    /**
     * Starts as the empty string rather than null and has no setter, so it stays empty unless the
     * reply carries userOs.
     */
    private String userOs = "";
    private boolean sign;
    private int moneyAdd;
    private int lvIndex;
    /**
     * The address split into country, province, city and area, each read-only, next to the
     * settable free-form address field.
     */
    private String country;
    private String province;
    private String city;
    private String area;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getNextLevelPercent() {
        return nextLevelPercent;
    }

    public void setNextLevelPercent(double nextLevelPercent) {
        this.nextLevelPercent = nextLevelPercent;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public DistanceUnit getMetric() {
        return metric;
    }

    public void setMetric(DistanceUnit metric) {
        this.metric = metric;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserOs() {
        return userOs;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public int getMoneyAdd() {
        return moneyAdd;
    }

    public void setMoneyAdd(int moneyAdd) {
        this.moneyAdd = moneyAdd;
    }

    public int getLvIndex() {
        return lvIndex;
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
}
