/*
 * Runs the start-up splash screen. In onCreate it applies the saved language to the resources and
 * to AppConfig.isChina, checks the network, copies the map style file, starts a 2000 ms splash
 * timer, fires the start-up HTTP requests and finally starts LoadCheckRunnable on its own thread.
 * The readiness flags, timerDone, redirectDone and resumed are fields shared with the callbacks,
 * the timer task and that runnable through the package-private and static methods below.
 * prepareNextScreen reads checkUpdateUrl and description when it runs, so only values set before
 * then reach MainActivity.
 */
package com.dormelin.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.dormelin.DBManager.CarDatabase;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.Language;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动Activity
 */
public class LoadActivity extends Activity {
    /**
     * All four flags are reset to false in onCreate. vehicleReady, userReady, dataReady and
     * settingsReady are set by onCarListFinished, onUserInfoFinished, onMessageCountFinished and
     * onVersionCheckFinished. For a guest, onCreate sets the first three at once.
     */
    boolean dataReady;
    boolean userReady;
    boolean vehicleReady;
    boolean settingsReady;
    public Gson gson;
    private ImageView bgImage;

    ArrayList<CarData> carList;
    UserData userData;
    public Intent intent;
    PackageInfo packageInfo;
    /**
     * Both start null in onCreate and are handed to MainActivity as intent extras by
     * prepareMainIntent.
     */
    String checkUpdateUrl;
    String description;

    /**
     * 在后台执行闪屏检查任务
     */
    static void startBackgroundTask() {
        new SplashCheckTask().execute();
    }

    /**
     * 创建跳转到主界面的Intent
     */
    static void prepareMainIntent(LoadActivity activity) {
        activity.intent = null;
        activity.intent = new Intent(activity, MainActivity.class);
        // isChina is true for SIMPLIFIED_CHINESE, or for SYSTEM when the default locale's language
        // contains "zh" and its country contains "CN". For example, SYSTEM with zh_TW fails the
        // "CN" test and gets false.
        if (AppConfig.language != Language.SIMPLIFIED_CHINESE && (AppConfig.language
                != Language.SYSTEM || !Locale.getDefault().getLanguage().contains("zh")
                || !Locale.getDefault().getCountry().contains("CN"))) {
            activity.intent.putExtra("isChina", false);
        } else {
            activity.intent.putExtra("isChina", true);
        }
        // This extra is added even when checkUpdateUrl is still null, while description is only
        // added when it is non-null.
        activity.intent.putExtra("checkUpdateUrl", activity.checkUpdateUrl);
        if (activity.description != null) {
            activity.intent.putExtra("description", activity.description);
        }
    }

    /**
     * 从raw资源复制自定义地图样式文件到应用files目录
     */
    private void copyCustomConfig() {

        // The copy is made in 1024-byte chunks. FileOutputStream truncates any file left by an
        // earlier start, and the finally block closes both streams whichever step threw.
        File customConfigFile = new File(this.getFilesDir(), "custom_config");
        InputStream inputStream = getResources().openRawResource(R.raw.custom_config_0323); // 自定义地图样式文件
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(customConfigFile);
            byte[] data = new byte[1024];
            int read = -1;
            while ((read = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, read);
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The style path is set even when the copy failed, so the map reads whatever the file then
        // holds.
        MapView.setCustomMapStylePath(customConfigFile.getAbsolutePath());
    }

    /**
     * onCreate sends this handler a message with what 1 carrying the saved ShareInfo.
     */
    Handler handler = new LoadHandler(this);

    private GamePreferences dataLoader;

    boolean redirectDone = false; // 跳转是否已发生
    private int splashDelay = 2000; // 闪屏显示时长设置

    boolean resumed = true; // 当前界面是否可用

    @Override
    public void onStart() {
        super.onStart();
        // resumed is true after onStart and onResume, and false after onStop and onDestroy.
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataReady = false;
        userReady = false;
        vehicleReady = false;
        settingsReady = false;

        gson = new Gson();
        carList = MyApplication.getInstance().getCarList();
        userData = AppConfig.userData;
        checkUpdateUrl = null;
        description = null;
        AppPreferences appPerferences = new AppPreferences(this);
        appPerferences.loadLanguage();
        int lang = AppConfig.language;
        // An explicit language maps to a fixed Locale. A value outside the five listed keeps the
        // current locale but still calls updateConfiguration. A lang of 0 enters neither branch
        // unless it equals Language.SYSTEM.
        if (lang != 0 && lang != Language.SYSTEM) {
            // 设置APP语言
            Configuration config = getResources().getConfiguration();
            if (lang == Language.SIMPLIFIED_CHINESE) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else if (lang == Language.TRADITIONAL_CHINESE) {
                config.locale = Locale.TRADITIONAL_CHINESE;
            } else if (lang == Language.ENGLISH) {
                config.locale = Locale.ENGLISH;
            } else if (lang == Language.KOREAN) {
                config.locale = Locale.KOREA;
            } else if (lang == Language.RUSSIAN) {
                config.locale = new Locale("ru", "RU");
            }

            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (lang == Language.SYSTEM) {
            // 自动设置语言
            Configuration config = getResources().getConfiguration();
            config.locale = Locale.getDefault();
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        /**
         * 是否中国大陆
         */
        if (lang != 0 && lang != Language.SYSTEM) {
            // For an explicit choice, only simplified Chinese counts as mainland China, so
            // TRADITIONAL_CHINESE gives false.
            if (lang == Language.SIMPLIFIED_CHINESE) {
                AppConfig.isChina = true;
            } else {
                AppConfig.isChina = false;
            }
        } else if (lang == Language.SYSTEM) {
            // Example: default zh_CN gives "zh" and "cn", so lan becomes "zh-CN" and isChina is
            // true. zh_TW gives "zh-TW" and pt_BR gives "pt-BR", and both give false.
            String lan = Locale.getDefault().getLanguage();
            String countryCode = Locale.getDefault().getCountry().toLowerCase();
            if ("zh".equals(lan)) {
                if ("cn".equals(countryCode)) {
                    lan = "zh-CN";
                } else if ("tw".equals(countryCode)) {
                    lan = "zh-TW";
                }
            } else if ("pt".equals(lan)) {
                if ("br".equals(countryCode)) {
                    lan = "pt-BR";
                } else if ("pt".equals(countryCode)) {
                    lan = "pt-PT";
                }
            }
            boolean flag = lan != null && lan.trim().equals("zh-CN");
            if (flag) {
                AppConfig.isChina = true;
            } else {
                AppConfig.isChina = false;
            }
        }
        // serverUrl is set before ApiUrls.init() and before any request below reads an ApiUrls
        // field.
        ApiUrls.serverUrl = ApiUrls.urlPrefix + getResources().getString(R.string.url_server);
        ApiUrls.init();

        /**
         * 检查网络认证
         */
        boolean isvpn = HttpUtils.isVpnUsed2();
        // There are three outcomes: online with a VPN flags the network unusable, starts the
        // background task and warns; online without a VPN posts the country check; offline flags
        // the network closed and warns.
        boolean available = HttpUtils.isNetworkAvailable(this);
        if (available) {
            if (isvpn) {
                MyApplication.getInstance().networkUsable = false;
                MyApplication.getInstance().vpnDetected = true;
                startBackgroundTask();
                ToastUtils.showToast(this, getString(R.string.close_vpn));
            } else {
                try {
                    HttpUtils.postForm(ApiUrls.countryCheckUrl, new RequestParams(), new CountryCheckCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.network_connetction_close));
            MyApplication.getInstance().networkUsable = false;
            MyApplication.getInstance().networkClosed = true;
        }
        //分享链接获取
        RequestParams params1 = new RequestParams();
        try {
            // This request is sent whatever the network check above found.
            HttpUtils.postDefault(ApiUrls.shareArticleNameUrl, params1, new ShareArticleNameCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        copyCustomConfig();

        // 闪屏计时
        (splashTimer = new Timer()).schedule(new SplashTask(this), splashDelay);

        setContentView(R.layout.mycar_main_bg_activity);
        bgImage = (ImageView) findViewById(R.id.iv_load_bg);
        // The Chinese background is used for either Chinese setting or any system locale whose
        // language contains "zh". So system zh_TW gets this image even though isChina is false.
        if (AppConfig.language == Language.SIMPLIFIED_CHINESE || AppConfig.language == Language.TRADITIONAL_CHINESE || (AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("zh"))) {
            bgImage.setImageResource(R.drawable.boot_page_logo_inmotion); // 中国当前背景
        } else {
            bgImage.setImageResource(R.drawable.boot_page_logo_inmotion_f); // 外国使用的背景
        }
        advImage = (ImageView) findViewById(R.id.adv);
        jumpText = (TextView) findViewById(R.id.jumpBtn);
        jumpText.setOnClickListener(new LoadClickListener(this));

        DeviceInfo deviceinfo = new DeviceInfo();
        //Splash
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("flag", "WELCOME_BLUE");
            params.put("data", json.toString());
            // The banner request body is data={"flag":"WELCOME_BLUE"}, and BannerCallback receives
            // the reply.
            HttpUtils.postForm(ApiUrls.bannerUrl, params, new BannerCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 创建表
         */
        CarDatabase.getInstance(this).createTable();//创建车参数表
        // Both tables are created before loadCars below reads the car table.
        CarDbHelper.getInstance(this).createTable();//创建车应用表
        AppPreferences sp = new AppPreferences(this);
        sp.loadUser();

        // GamePreferences takes AppConfig.userName as it stands after sp.loadUser().
        dataLoader = new GamePreferences(this, AppConfig.userName); // 数据加载器
        dataLoader.loadMetric(); // 加载度量单位

        new AppPreferences(this).saveDbName();

        ShareInfo info = new AppPreferences(this).getIntroduceAdv();
        // initImageOptions must run before displayImage, because imageOptions stays null until it
        // does.
        if (info != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = info;
            handler.sendMessage(msg);
            initImageOptions();
            ImageLoader.getInstance().displayImage(info.getFileUrl(), advImage, imageOptions);
        }

        //initdb

        CarDatabase.getInstance(this).loadCars();
        GamePreferences preferences = new GamePreferences(this, AppConfig.userName);
        preferences.loadUserData();
        // Non-guests send three token-signed requests. A guest has three flags marked ready and
        // the car list cleared, which leaves settingsReady to the version check that is sent for
        // everyone.
        if (!AppConfig.isGuest) {
            //获取车辆id
            RequestParams paramsCar = new RequestParams();
            // The token is AppConfig.token and the device id joined by "@", then passed through
            // TokenEncoder.encode.
            paramsCar.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            try {
                HttpUtils.postDefault(ApiUrls.carListUrl, paramsCar, new CarListCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //请求用户信息
            RequestParams params0 = new RequestParams();
            params0.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            try {
                HttpUtils.postDefault(ApiUrls.userInfoUrl, params0, new UserInfoCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //获取未读消息数
            RequestParams params2 = new RequestParams();
            params2.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            try {
                HttpUtils.postDefault(ApiUrls.messageCountUrl, params2, new MessageCountCallback(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            dataReady = userReady = vehicleReady = true;
            carList.clear();
        }

        //版本检测
        try {
            // If the package lookup fails, packageInfo stays null.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //版本升级
        RequestParams paramsUpdate = new RequestParams();
        paramsUpdate.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        JSONObject object = new JSONObject();
        try {
            // appType is sent as the number 3 inside the data JSON, together with the token.
            object.put("appType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsUpdate.put("data", object.toString());
        try {
            HttpUtils.postForm(ApiUrls.versionCheckUrl, paramsUpdate, new VersionCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // LoadCheckRunnable starts last, after every start-up request has been sent, so its thread
        // sees the flags in their reset or guest state.
        new Thread(new LoadCheckRunnable(this)).start();

    }

    TextView jumpText;
    ImageView advImage;
    /**
     * 1 means the skip animation has not played yet; playJumpAnimation sets it to 0.
     */
    int animationPhase = 1;
    boolean timerDone = false; // 定时器是否执行过
    private Timer splashTimer;
    /** The splash banner's title and link (BannerCallback), opened by BannerClickListener. */
    String tag;
    String subtitle;

    /** Outside mainland China (the country check) the screens use Google's maps, not Baidu's. */
    static void applyOverseasSettings() {
        AppConfig.useBaiduMap = false;
    }

    // The start-up requests report here; LoadCheckRunnable waits for the four flags.
    final void onCarListFinished() {
        vehicleReady = true;
    }

    static void onUserInfoFinished(LoadActivity activity) {
        activity.userReady = true;
    }

    static void onMessageCountFinished(LoadActivity activity) {
        activity.dataReady = true;
    }

    static void onVersionCheckFinished(LoadActivity activity) {
        activity.settingsReady = true;
    }

    /** Called by LoadCheckRunnable when the wait is over: builds the MainActivity intent. */
    final void prepareNextScreen() {
        // redirectDone is set only after the intent has been built, so a true value always comes
        // with a non-null intent.
        prepareMainIntent(this);
        redirectDone = true;
    }

    final void cancelTimer() {
        // Cancelling stops SplashTask if it has not run yet. A cancelled Timer cannot be scheduled
        // again, so a new splash wait needs a new Timer.
        splashTimer.cancel();
    }

    /** The skip text: ends LoadCheckRunnable's wait as the timer would. */
    final void skipToNext() {
        timerDone = true;
    }

    /**
     * 播放跳过按钮的动画（只播放一次）
     */
    public final synchronized void playJumpAnimation() {
        // synchronized plus the phase check make the animation start at most once, even when
        // called from two threads.
        if (animationPhase != 0) {
            // Over 300 ms the text grows from 1x to 2x around its centre while fading from opaque
            // to transparent. setFillAfter keeps that final state, and SplashAnimationListener
            // gets the animation's events.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            scaleAnimation.setDuration(300);
            alphaAnimation.setDuration(300);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setRepeatCount(0);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new SplashAnimationListener(this));
            jumpText.startAnimation(animationSet);
            animationPhase = 0;
        }
    }

    DisplayImageOptions imageOptions;// 定义图片DisplayImageOptions对象信息

    /**
     * 图片初始化配置
     */
    public final void initImageOptions() {
        // The options cache in memory and on disk and stretch the image to the view. RGB_565 uses
        // 2 bytes per pixel, so a 1080x1920 banner takes about 4 MB instead of 8 MB.
        // resetViewBeforeLoading clears advImage before the load.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 1.创建DisplayImageOptions对象
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .resetViewBeforeLoading()
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This mirrors onStart, so resumed is true again after returning from a pause.
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resumed is left false once the activity is destroyed.
        resumed = false;
    }
}
