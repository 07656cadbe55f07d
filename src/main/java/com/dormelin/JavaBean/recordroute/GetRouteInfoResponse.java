/*
 * Response bean whose data field holds a single RoutesInfo, which stays null until setData is
 * called.
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.ResponseBean;

/**
 * 获取路线信息的返回Bean
 *
 */

public class GetRouteInfoResponse extends ResponseBean{

    private RoutesInfo data;

    public RoutesInfo getData() {
        return data;
    }

    public void setData(RoutesInfo data) {
        this.data = data;
    }
}
