package com.dormelin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSocketMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.Recordroute.RoadRecordService;
import com.dormelin.Share.BackStageShare.ShareService;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.module.go.GamerActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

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

    /** The chat socket (notes and club messages) and the game socket. */
    public AbstractSocketClient socketClient;
    public AbstractSocketClient secondarySocketClient;
    /** Reconnects the sockets: message 0x44E the chat socket, 0x44F the game socket. */
    public Handler socketHandler;

    /** The game player, and the skill materials in force (material ids 11, 12, 14 to 17). */
    private GameUserData gameUserData;
    public static GameMaterialData.MaterialAttribute autoCollectAttribute;
    public static GameMaterialData.MaterialAttribute scanRangeAttribute;
    public static GameMaterialData.MaterialAttribute refreshSpeedAttribute;
    public static GameMaterialData.MaterialAttribute monsterRewardAttribute;
    public static GameMaterialData.MaterialAttribute damageChanceAttribute;
    public static GameMaterialData.MaterialAttribute bossRewardAttribute;
    /** Material changes sent to the game socket and not yet acknowledged, by sync id. */
    public HashMap<Integer, GameSocketMaterialData> socketMaterialMap = new HashMap<Integer, GameSocketMaterialData>();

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
        socketHandler = new UpdateHandler(this);
        socketClient = new PrimaryMessageCallback(this);
        secondarySocketClient = new SecondaryMessageCallback(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new LocationBroadcaster(this));
        locationClient.registerLocationListener(new AppLocationUpdater(this));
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

    /** Makes the car the current one; null makes it a blank car. The car page reloads its features. */
    public static void setCurrentCar(CarData car) {
        currentCar = car != null ? car : new CarData();
        AppConfig.featureListDirty = true;
    }

    public ArrayList<CarData> getCarList() {
        return carList;
    }

    /**
     * Forgets the signed-out user's cars, queued shares (the table and the running upload service's queue) and game
     * player (a game host still resumed drops the player as it goes), ends the car's link, stops the phone's
     * position fixes and ends the Record tab's ride unsaved, which outlive a main window that the load screen
     * replaces, closes the chat and game sockets, which name their user only when they connect, and lets a later lost
     * session show the logout dialog again.
     */
    public void clearSession() {
        carList.clear();
        setCurrentCar(null);
        CarDbHelper.getInstance(this).clearPendingItems();
        ShareService.clearQueue();
        BleManager.getInstance().disconnect();
        BleManager.getInstance().close();
        locationClient.stop();
        RoadRecordService.endRide();
        if (!GamerActivity.isActive) gameUserData = null;
        if (socketClient != null) socketClient.onClosed();
        if (secondarySocketClient != null) secondarySocketClient.onClosed();
        LogoutHelper.isLoggingOut = false;
    }

    /** Connects the chat socket unless it is connected. */
    public void connectSocket() {
        socketHandler.sendEmptyMessage(0x44E);
    }

    public GameUserData getGameUserData() {
        return gameUserData;
    }

    public void setGameUserData(GameUserData data) {
        gameUserData = data;
    }

    /** Makes the player the current one and keeps it in the user's preferences. */
    public void saveGameUserData(GameUserData data) {
        gameUserData = data;
        saveGameUserData();
    }

    public void saveGameUserData() {
        if (gameUserData != null) {
            new GamePreferences(this, AppConfig.userName).saveGameUserData(gameUserData);
        }
    }

    /** A game run starts with no material changes waiting for the game socket. */
    public void prepareGameData() {
        socketMaterialMap.clear();
    }

    /** Connects the game socket, which the material syncs go through. */
    public void prepareGameSync() {
        socketHandler.sendEmptyMessage(0x44F);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
