package com.dormelin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.dormelin.MyCars.CarData;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The Application class named in the manifest. It keeps the one instance that the rest of the
 * program reaches through getInstance() and getContext(), the current car and the user's car
 * list (never null), the start-up flags that LoadActivity sets, and what the app shares: gson,
 * the image loader, the last position.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static CarData currentCar = new CarData();

    private final ArrayList<CarData> carList = new ArrayList<CarData>();
    /** The app's screens that are open, for finishActivities. */
    private final ArrayList<Activity> activities = new ArrayList<Activity>();
    public final Gson gson = new Gson();
    public ImageLoader imageLoader;

    // Start-up checks (LoadActivity, CountryCheckCallback).
    public boolean networkUsable = true;
    public boolean vpnDetected;
    public boolean networkClosed;
    public boolean inChina = true;
    public boolean countryCheckFailed;

    /** The last position, and the handler that a screen sets to hear of new ones (message 0x157). */
    public double latitude;
    public double longitude;
    public Handler locationHandler;
    /** The position source the map screens start; each fix is broadcast and handed on. */
    public LocationClient locationClient;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServerConfig.load(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new LocationBroadcaster(this));
        locationClient.registerLocationListener(new LocationListener2(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    void finishActivities() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /** The car the app works with; a blank car when none is chosen. */
    public CarData getCurrentCar() {
        return currentCar;
    }

    /** Makes the car the current one; null makes it a blank car. */
    public static void setCurrentCar(CarData car) {
        currentCar = car != null ? car : new CarData();
    }

    public ArrayList<CarData> getCarList() {
        return carList;
    }

    /** Forgets the signed-out user's cars. */
    public void clearSession() {
        carList.clear();
        setCurrentCar(null);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
