/*
 * Lets the player pick a point on a Baidu map and submit it, with a region, as a new observatory
 * site. The start point comes from the latitude and longitude extras or from the app's stored
 * position. A region picked in SelectPlaceActivity comes back through onActivityResult and is
 * passed to the handler as message 333. A successful forward geocode moves the map, panning
 * reports to BossBuildingMapStatusListener, and reverse geocode results fill the address line.
 * commit sends selectedLatLng and the six region fields.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dormelin.ble.R;
import com.dormelin.club.selectplace.SelectPlaceActivity;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * Proposes a place for a new observatory (the map's scan button, request code 1): the player picks
 * the region (SelectPlaceActivity, whose answer BossBuildingLocationHandler takes as message 333),
 * the map moves there, and panning the map chooses the point, whose address is shown. Commit sends
 * the point and region; a success returns RESULT_OK.
 */
public class CommitBossBuildingActivity extends AutoLayoutBaseActivity
        implements View.OnClickListener, OnGetGeoCoderResultListener {
    RelativeLayout mProgressLayout;
    TextView mTvGameCommitSelectPlace;
    private TextView addressView;
    private MapView mapView;
    GeoCoder geoCoder;
    /**
     * The point that commit sends; it starts at the intent or app position and is replaced by each
     * successful geocode result.
     */
    LatLng selectedLatLng;
    /**
     * The region fields start empty, so committing before a region is chosen sends empty strings
     * for all six.
     */
    String province = "";
    String city = "";
    String area = "";
    String provinceCode = "";
    String cityCode = "";
    String areaCode = "";
    private BossBuildingLocationHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_boss_building);
        mProgressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        mTvGameCommitSelectPlace = (TextView) findViewById(R.id.tv_game_commit_select_place);
        addressView = (TextView) findViewById(R.id.tv_game_commit_address);
        mapView = (MapView) findViewById(R.id.mv_game_commit);
        handler = new BossBuildingLocationHandler(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        BaiduMap map = mapView.getMap();
        map.setOnMapStatusChangeListener(new BossBuildingMapStatusListener(this));
        MyApplication app = MyApplication.getInstance();
        // Missing extras fall back to the app's stored latitude and longitude.
        selectedLatLng = new LatLng(getIntent().getDoubleExtra("latitude", app.latitude),
                getIntent().getDoubleExtra("longitude", app.longitude));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(selectedLatLng));
        View back = findViewById(R.id.iv_game_commit_back);
        View commit = findViewById(R.id.bt_game_commit);
        GameUtils.setDimOnTouch(back);
        GameUtils.setDimOnTouch(commit);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        mTvGameCommitSelectPlace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_game_commit_back:
                finish();
                break;
            case R.id.tv_game_commit_select_place:
                // Request code 707 is the one onActivityResult checks for the region choice.
                startActivityForResult(new Intent(this, SelectPlaceActivity.class), 707);
                break;
            case R.id.bt_game_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void commit() {
        mProgressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The token is the app token and the device id joined by @, then encoded.
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            JSONObject data = new JSONObject();
            data.put("latitude", selectedLatLng.latitude);
            data.put("longitude", selectedLatLng.longitude);
            data.put("province", province);
            data.put("city", city);
            data.put("area", area);
            data.put("provinceCode", provinceCode);
            data.put("cityCode", cityCode);
            data.put("areaCode", areaCode);
            params.put("data", data.toString());
            // The request is tied to this activity as context; BossBuildingCommitCallback handles
            // the reply, including the RESULT_OK return on success.
            HttpUtils.postWithContext(this, ApiUrls.commitBossBuilding, params, new BossBuildingCommitCallback(this, this));
        } catch (Exception e) {
            // If building or sending the request throws, the overlay is hidden so the screen does
            // not stay blocked.
            mProgressLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 707 && resultCode == RESULT_OK && data != null) {
            // The region extras are handed over whole as the message data; sendMessage queues the
            // message, so the handler deals with it after this method returns.
            Message msg = handler.obtainMessage(333);
            msg.setData(data.getExtras());
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // The overlay is hidden on every geocode reply, including failures, which leave the map
        // and selectedLatLng unchanged.
        mProgressLayout.setVisibility(View.GONE);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
            return;
        }
        selectedLatLng = result.getLocation();
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(selectedLatLng));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed reverse lookup keeps the previous address text.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            addressView.setText(result.getAddress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The geocoder and the map are released before the activity's own teardown.
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
