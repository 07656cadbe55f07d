/*
 * Wraps an ArrayList of RouteInfo objects from the ble dao package; the list stays null until
 * setData is called.
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.ble.dao.route.RouteInfo;

import java.util.ArrayList;

/**
 * 获取用户路线列表返回参数
 *
 */

public class RouteListData {
    private ArrayList<RouteInfo> data;

    public ArrayList<RouteInfo> getData() {
        return data;
    }

    public void setData(ArrayList<RouteInfo> data) {
        this.data = data;
    }
}
