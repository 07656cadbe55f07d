package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.RequestBean;

/**
 * Asks the server for one route's details by its server routeId.
 */
public class GetRouteInfoRequest extends RequestBean {
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
