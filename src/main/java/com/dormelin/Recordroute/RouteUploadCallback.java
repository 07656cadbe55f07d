/*
 * The static upload method is the entry point: it copies seven fields of the local RouteInfo into
 * a RouteData, sends them as JSON, and gives a new instance the same route, database and view. The
 * reply arrives in onSuccess or onError, and onSuccess writes the returned routeId into that same
 * RouteInfo before saving it.
 */
package com.dormelin.Recordroute;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.recordroute.RouteData;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a recorded route once its place is known (RouteData) and keeps the server's routeId with
 * the local route; the route's finish screen then opens. A refusal or a failed request shows a
 * toast; the progress view is hidden either way.
 */
final class RouteUploadCallback extends JsonResponseCallback {
    private final Activity activity;
    private final RouteDatabase routeDatabase;
    /**
     * This is the caller's own object, not a copy, so the routeId set in onSuccess is visible
     * through the caller's reference as well.
     */
    private final RouteInfo route;
    private final View progressView;

    private RouteUploadCallback(Activity activity, RouteDatabase routeDatabase, RouteInfo route, View progressView) {
        this.activity = activity;
        this.routeDatabase = routeDatabase;
        this.route = route;
        this.progressView = progressView;
    }

    static void upload(Activity activity, RouteDatabase routeDatabase, RouteInfo route, View progressView) {
        RouteData data = new RouteData();
        data.setRouteGps(route.getRouteGps());
        data.setAverageSpeed(route.getAverageSpeed());
        data.setRideTime(route.getRideTime());
        data.setRouteLength(route.getRouteLength());
        data.setCountry(route.getCountry());
        data.setProvince(route.getProvince());
        data.setCity(route.getCity());
        RequestParams params = new RequestParams();
        // The whole route goes as one Gson JSON string under the form key data, not as separate
        // parameters.
        params.put("data", new Gson().toJson(data));
        RouteUploadCallback callback = new RouteUploadCallback(activity, routeDatabase, route, progressView);
        try {
            HttpUtils.postWithToken(ApiUrls.ROUTE_UPLOAD_URL, params, callback);
        } catch (Exception e) {
            // A post that throws before it is sent goes to onError with a null request, so the
            // user gets the same upload-failed toast as for a failed request.
            callback.onError(null, e);
        }
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
        progressView.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.src_uploadfail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressView.setVisibility(View.GONE);
        try {
            // A wrong code shows the server's message text and leaves the route unsaved, with no
            // screen opened.
            if (!AppConfig.SUCCESS_CODE.equals(response.getString("code"))) {
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing data object or routeId throws JSONException, which ends in the
            // upload-failed toast.
            route.setRouteId(response.getJSONObject("data").getString("routeId"));
            routeDatabase.insertOrReplace(route);
            // The id extra is the local database id, not the server routeId.
            activity.startActivity(new Intent(activity, RouteFinishDetailActivity.class).putExtra("id", route.getId().longValue()));
        } catch (JSONException e) {
            Toast.makeText(activity, R.string.src_uploadfail, Toast.LENGTH_SHORT).show();
        }
    }
}
