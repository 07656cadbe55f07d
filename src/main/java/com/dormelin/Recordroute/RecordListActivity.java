/*
 * Lists the current user's saved routes from their own route database. When opened with an "Id"
 * extra, it forwards straight to the result screen for that route, choosing the Baidu or the
 * Google map screen from AppConfig. Otherwise, when Wi-Fi is connected, it reverse-geocodes the
 * first point of one route that has no route id. When the result comes back, it writes the
 * province, city and address onto that route and saves it, so the list shows a place for it.
 */
package com.dormelin.Recordroute;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.Gson;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.club.selectplace.PlaceData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecordListActivity extends CommonActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener{

    private ImageButton backButton;
    private RelativeLayout progressLayout;



    RouteDatabase routeStore;
    RouteRecordAdapter adapter;
    ArrayList<RouteInfo> routes = new ArrayList<RouteInfo>();
    private ListView listView;
    /**
     * Set in onDestroy so geocodePendingRoute starts no lookup once the activity is gone.
     */
    private boolean destroyed = false;
    private GeoCoder mSearch = null;
    /**
     * The route waiting for a reverse-geocode answer; it is set before the lookup starts and read
     * in the callback.
     */
    private RouteInfo pendingRoute;
    private Handler handler = new RouteDeleteHandler(this);

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route_list);
        new StringBuilder().append(AppConfig.userData.getUserId());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        routeStore = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());
        // The adapter starts with the empty initial list; setRoutes below swaps in the loaded one.
        adapter = new RouteRecordAdapter(this, routes, handler);
        progressLayout = (RelativeLayout) findView(R.id.progressLayout);
        backButton = (ImageButton) findView(R.id.backBtn);
        ImageButton send2emall = (ImageButton) findView(R.id.sendemail);
        Gson gson = new Gson();
        listView = (ListView) findView(R.id.listV);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        backButton.setOnClickListener(new ListFinishClickListener(this));

        // Replaces the field with a fresh copy of every stored route, so the adapter must be given
        // the new list.
        routes = new ArrayList<RouteInfo>(routeStore.routeInfoDao.loadAll());
        adapter.setRoutes(routes);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (getIntent() != null && getIntent().hasExtra("Id"))
        {
            long id = getIntent().getLongExtra("Id", 1);
            Intent intent = new Intent(this, AppConfig.useBaiduMap ? RecordResultActivity.class : RecordResultGoogleMapActivity.class);

            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            new StringBuilder().append(id).append("211");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else {
            // Lookups only run on Wi-Fi; on any other network the routes are shown without new
            // places.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiNetWorkAvailable = networkInfo != null && networkInfo.isConnected();
            if (isWifiNetWorkAvailable)
            {
                geocodePendingRoute();
            }
        }
    }

    /**
     * Picks the first route whose route id is null or blank and starts at most one lookup for it,
     * using the route's first decoded point.
     */
    private void geocodePendingRoute() {
        if (destroyed == false)
        {
            for (RouteInfo route : routes) {
                if (route.getRouteId() != null && !route.getRouteId().trim().equals(""))
                {
                    continue;
                }
                pendingRoute = route;
                ArrayList<LocationEntity> recRoute = com.dormelin.util.RouteHelper.fromRouteGps(pendingRoute.getRouteGps());
                // A route whose GPS decodes to no points is still chosen and the method returns,
                // so no later route is tried in this call.
                if (recRoute.size() != 0)
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(recRoute.get(0).getLatitude(), recRoute.get(0).getLongitude())));
                return;
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result shows a toast and hides the progress view, and leaves
        // pendingRoute unchanged.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
        {
            Toast.makeText(this, getString(R.string.record_get_position_fail), Toast.LENGTH_LONG).show();
            progressLayout.setVisibility(View.GONE);
            return;
        }
        // Maps the province and city names from the geocoder through CommonUtils into the place
        // values the route stores.
        PlaceData place = com.dormelin.util.CommonUtils.placeData(this, reverseGeoCodeResult.getAddressDetail().province, reverseGeoCodeResult.getAddressDetail().city);
        pendingRoute.setCountry("86");
        pendingRoute.setProvince(place.getProvince());
        pendingRoute.setCity(place.getCity());
        pendingRoute.setAddress(place.getAddress());
        // The place is kept with the route, so the list shows it and it is not looked up again.
        routeStore.insertOrReplace(pendingRoute);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }
}
