// Stand-in for the Baidu Map SDK's RoutePlanSearch (com.baidu.mapapi.search.route): the app only creates one; it plans nothing.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }
}
