/*
 * Response wrapper whose data field holds a list of AdvertisementData entries beside the
 * ResponseBean base; data stays null until setData is called.
 */
package com.dormelin.JavaBean.CarFunction;

import com.dormelin.JavaBean.ResponseBean;

import java.util.ArrayList;

public class AdvertisementListResponse extends ResponseBean {
    private ArrayList<AdvertisementData> data;

    public AdvertisementListResponse() {
        super();
    }

    public ArrayList<AdvertisementData> getData() {
        return data;
    }

    public void setData(ArrayList<AdvertisementData> data) {
        this.data = data;
    }

}
