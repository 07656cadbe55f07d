/*
 * Plain holder of check-in figures: three integer counters and a string status.
 */
package com.dormelin.JavaBean.newApp;

public class UserCheckInBean {

    public int money;
    public int score;
    public int continuousDays;

    //0:不显示签到,1:显示可签到,2:已签到
    public String isCheckIn;


}
