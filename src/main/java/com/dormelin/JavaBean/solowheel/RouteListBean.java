/*
 * Read-only holder for route start points. Latitude and longitude arrive as Strings, so a caller
 * must parse them (for example with Double.parseDouble) before placing a map point, while routeId
 * is already an int.
 */
package com.dormelin.JavaBean.solowheel;

import java.util.List;

/** The route list reply (ApiUrls.URL_SOLOWHEEL_ROUTES): each route's start point and id. */
public class RouteListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String latitude;
        private String longitude;
        private int routeId;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getRouteId() {
            return routeId;
        }
    }
}
