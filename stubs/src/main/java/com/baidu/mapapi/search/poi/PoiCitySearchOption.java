// Stand-in for the Baidu Map SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi): a keyword to look for in a city.
package com.baidu.mapapi.search.poi;

public final class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
