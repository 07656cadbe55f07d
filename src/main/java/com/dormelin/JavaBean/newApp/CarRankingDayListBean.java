/*
 * Holds two lists of daily car ranking entries, both created empty so callers can iterate without
 * null checks. Each entry is a non-static inner Data record, so creating one needs an enclosing
 * bean instance.
 */
package com.dormelin.JavaBean.newApp;

import java.util.ArrayList;

public class CarRankingDayListBean {

    public ArrayList<Data> carRankingDayList = new ArrayList<>();
    public ArrayList<Data> myCarRankingDayList = new ArrayList<>();

    public class Data {
        public String sn;
        public String carName;
        public String avatar;
        public String userName;
        public double mileage;
        public double lastMileage;
        public int ranking;
        public String status;
        public String userId;
        public String mileageRankingPercentage;
        public int userType;
        public String carType;
    }
}
