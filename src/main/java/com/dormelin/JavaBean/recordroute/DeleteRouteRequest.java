package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.RequestBean;

/**
 * A request that names one route by its server routeId (the like and unlike endpoints take it).
 */
public class DeleteRouteRequest extends RequestBean {
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
