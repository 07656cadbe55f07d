// Stand-in for the Baidu Map SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode): GeoCoder's answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
