/*
 * Response bean holding a RouteListData, whose own data list holds RouteInfo items, reached
 * through getData().getData().
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.ResponseBean;

/**
 * 获取我的路线列表响应Bean
 *
 */

public class GetMyRouteListResponse extends ResponseBean {

    private RouteListData data;

    public RouteListData getData() {
        return data;
    }

    public void setData(RouteListData data) {
        this.data = data;
    }
}
