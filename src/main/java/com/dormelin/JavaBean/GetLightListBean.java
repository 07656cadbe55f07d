/*
 * Holds two lists of Data entries, diy and official, each started empty, and toString prints both.
 */
package com.dormelin.JavaBean;

import java.util.ArrayList;

public class GetLightListBean {

    public ArrayList<Data> diy = new ArrayList<>();
    public ArrayList<Data> official = new ArrayList<>();

    @Override
    public String toString() {
        return "GetLightListBean{" +
                "diy=" + diy +
                ", official=" + official +
                '}';
    }

    /**
     * Each entry carries an id and a name set by the constructor, plus isSelect and isHas flags
     * that start false; toString prints only the id and the name.
     */
    public static class Data {
        public Data(String carLightId, String lightName) {
            this.carLightId = carLightId;
            this.lightName = lightName;
        }

        public String carLightId;
        public String lightName;
        public boolean isSelect = false;
        public boolean isHas = false;

        @Override
        public String toString() {
            return "Data{" +
                    "carLightId='" + carLightId + '\'' +
                    ", lightName='" + lightName + '\'' +
                    '}';
        }
    }

}
