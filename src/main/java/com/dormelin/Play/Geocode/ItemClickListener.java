/*
 * Handles a tap on a result row: it marks that row as selected, redraws the list and centres the
 * map on that entry.
 */
package com.dormelin.Play.Geocode;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    private GeoCodeBaiduActivity activity;

    ItemClickListener(GeoCodeBaiduActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.poiItems directly. This lines up because the adapter shows
        // that same list in the same order.
        activity.resultAdapter.setSelectedIndex(position);
        activity.resultAdapter.notifyDataSetChanged();
        LatLng location = new LatLng(activity.poiItems.get(position).getLatitude(), activity.poiItems.get(position).getLongitude());
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));
    }
}
