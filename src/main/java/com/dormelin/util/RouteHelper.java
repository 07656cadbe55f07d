package com.dormelin.util;

import android.app.Activity;

import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The app's own route helper: a ride's points to and from the JSON text a route keeps as routeGps,
 * and the share dialog for a route picture.
 */
public final class RouteHelper {
    private static final Gson gson = new Gson();

    /** The points as routeGps text: a JSON list of the points' fields. */
    public static String toRouteGps(List<LocationEntity> points) {
        return gson.toJson(points);
    }

    /** The points of routeGps text; none for empty text. */
    public static ArrayList<LocationEntity> fromRouteGps(String routeGps) {
        ArrayList<LocationEntity> points = gson.fromJson(routeGps, new TypeToken<ArrayList<LocationEntity>>() {
        }.getType());
        return points == null ? new ArrayList<LocationEntity>() : points;
    }

    /** Opens the share dialog for the picture at imagePath, under the title. */
    public static void sharePicture(Activity activity, String title, String imagePath) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setImagePath(imagePath);
        oks.setSilent(false);
        oks.show(activity);
    }
}
