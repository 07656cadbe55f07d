package com.dormelin.JavaBean.Car;

/**
 * The country-check reply: {"data": {"country": ...}}, the country the phone's address is in.
 */
public class GetCountryData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String country;

        public String getCountry() {
            return country;
        }
    }
}
