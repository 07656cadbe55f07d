package com.dormelin.JavaBean.solowheel;

import java.util.List;

/** The car types the ranking can be filtered by. */
public class CarTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int carType;
        private String carName;

        public int getCarType() {
            return carType;
        }

        public String getCarName() {
            return carName;
        }
    }
}
