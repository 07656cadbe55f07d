// Stand-in for the Baidu Map SDK's PoiSearch (com.baidu.mapapi.search.poi). It has no place data and answers from its input,
// on the main thread, through the registered listener: a keyword holding "latitude,longitude" finds one place there, named by
// the keyword, in the city given; any other keyword is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Coordinates;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.Collections;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (listener == null || option == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        LatLng point = Coordinates.parse(option.keyword);
        if (point == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo poi = new PoiInfo();
            poi.name = option.keyword;
            poi.address = option.city;
            poi.location = point;
            result.allPoi = Collections.singletonList(poi);
        }
        final OnGetPoiSearchResultListener l = listener;
        handler.post(() -> l.onGetPoiResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
