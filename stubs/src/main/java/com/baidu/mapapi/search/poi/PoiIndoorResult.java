// Stand-in for the Baidu Map SDK's PoiIndoorResult (com.baidu.mapapi.search.poi): a type in the listener the app implements; never sent.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
