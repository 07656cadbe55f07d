/*
 * Handles each location fix from the Baidu location client. It buffers nearby fixes, stores the
 * current location and updates the location helper. While the fragment is initialized it also
 * recentres the map, requests nearby bosses and land data, sweeps distant material markers and
 * reports the position. It then resets materials, refreshes spawns and counts people, depending on
 * time and on how far the player has moved.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameConstants;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LocationReceiver implements BDLocationListener {
    private GameMapFragment fragment;

    public LocationReceiver(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // With no fix or no map view, the whole update is skipped, including the material reset
        // and the distance checks below.
        if (location == null || fragment.mMapView == null) {
            return;
        }
        LatLng startEventPoint = new LatLng(location.getLatitude(),
                location.getLongitude());
        ArrayList<LatLng> positionss = fragment.positions;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // With five or more buffered points the buffer stays as it is, because the value read here
        // is discarded. Below five, a fix closer than GameConstants.maxProgress to the last point
        // is appended. A fix at that distance or farther restarts the buffer with just this fix.
        if (positionss == null || positionss.size() >= 5) {
            positionss.get(positionss.size() / 2);
        } else {
            if (positionss.size() == 0) {
                positionss.add(point);
            } else if (positionss.size() > 0) {// 判断一组定位点的最后一个
                if (DistanceUtil.getDistance(positionss.get(positionss.size() - 1),
                        point) < GameConstants.maxProgress) {
                    positionss.add(point);
                } else {
                    positionss.clear();
                    positionss.add(point);
                }
            }
        }
        fragment.currentLocation = startEventPoint;
        fragment.myLocationHelper.setLocation(location, fragment.scanRange);
        // Everything down to the lottery check runs only while fragment.isInitialized is true.
        if (fragment.isInitialized) {
            fragment.updateMyLocation();
            GameMapFragment.markInitialized(fragment);

            MapStatus.Builder builder = new MapStatus.Builder();

            // A higher level zooms out. For example, level 4 gives 21 − 4 × 0.5 = 19, and level 10
            // gives 16.
            double mapBuilder = 21 - fragment.userData.getLevelNumber()
                    * 0.5;
            builder.target(fragment.currentLocation).zoom((float) mapBuilder);
            fragment.baiduMap
                    .animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            GameMapFragment.requestNearbyData(fragment, startEventPoint);
            GameMapFragment.requestLocationData(fragment, startEventPoint);
            // The sweep runs inline on this thread, not on a new thread. The sweeper locks the
            // same activity again, which Java's reentrant monitors allow.
            synchronized (fragment.getActivity()) {
                new NearbyMarkerSweeper(fragment).run();
            }

            // 上报当前位置
            if (AppConfig.token != null) {
                new DeviceInfo();
                RequestParams params = new RequestParams();
                JSONObject object = new JSONObject();
                try {
                    // The token is AppConfig.token joined to the device id with "@" and passed
                    // through TokenEncoder.
                    params.put("token",
                            TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
                    object.put("latitude", fragment.currentLocation.latitude);
                    object.put("longitude", fragment.currentLocation.longitude);
                    object.put("mapType", 3);
                    params.put("data", object.toString());
                    String url = ApiUrls.GAME_REPORT_LOCATION;
                    // The response to the location report is handled by LogoutCallback.
                    HttpUtils.postWithContext(fragment.getActivity(), url, params, new LogoutCallback(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a token, no report is sent and only a data-lost toast appears.
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
            }
            fragment.userData.getUserId();
            MaterialSyncUtils.reportLocation(startEventPoint);

            //判断是否通过摇一摇进入摇一摇结果界面
            if (!fragment.gameCache.isFirstInGame(fragment.userData.getUserId())) {
                // The new player's gift, else the day's shake lottery while its status is 0.
                fragment.checkGiftAward();
            } else {
                ((GamerActivity) fragment.getActivity()).startBattle(new int[]{1});
            }
        }

        // Materials are reset once more than 10 minutes (600,000 ms) have passed since
        // lastRefreshTime. lastRefreshTime is not changed here.
        if (System.currentTimeMillis() - fragment.lastRefreshTime >
                10 * 60 * 1000) {
            fragment.resetMaterials();
        }

        double distance = DistanceUtil.getDistance(
                fragment.currentLocation, fragment.defaultLocation);
        // idleCount is the number of material markers within scan range, set by
        // NearbyMarkerSweeper. Spawns are refreshed only when fewer than 3 remain. For example,
        // with 2 in range, a move of collectDistance or more triggers refreshSpawns(true).
        if (distance >= fragment.collectDistance) {
            if (fragment.idleCount < 3) {
                fragment.refreshSpawns(true);
            }
            // Moving defaultLocation here means the next distance check is measured from this
            // point, not from the old anchor.
            fragment.defaultLocation = fragment.currentLocation;
            GameMapFragment.onEnterGrid(fragment, fragment.currentLocation);
        }
        // People are counted on every fix that passes the first guard, whatever the initialization
        // state or distance moved.
        fragment.countGoingPeople(fragment.currentLocation);
    }

}
