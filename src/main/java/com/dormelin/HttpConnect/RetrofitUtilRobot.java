/*
 * Holds the single Retrofit instance for the robot service, built with Gson parsing, RxJava
 * Observable support, the robot base URL and an OkHttp client with a 5 second connect timeout and
 * the logging interceptor. Managers call getInstance, then getRetrofitApi for a proxy and getToken
 * per request. setObservable runs a request off the main thread and delivers results on it.
 */
package com.dormelin.HttpConnect;

import okhttp3.OkHttpClient;

import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

/**
 * 类：RetrofitUtilRobot
 * 说明：外部获取接口实例的工具类
 */
public class RetrofitUtilRobot {
    /**
     * 超时时间（单位：秒）
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Volatile, so the double-checked lock in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile RetrofitUtilRobot instance = null;
    String TAG = getClass().getSimpleName();
    private Retrofit retrofit;

    private RetrofitUtilRobot() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //添加日志拦截器
        builder.addInterceptor(new LoggingInterceptor(this));

        retrofit = new Retrofit.Builder()
                .client(builder.build())//添加调试日志
                .addConverterFactory(GsonConverterFactory.create())//添加gson转换器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加RxJava支援
                .baseUrl(ApiUrls.ROBOT_BASE_URL)
                .build();
    }

    /**
     * 获取实例
     */
    public final static RetrofitUtilRobot getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from building two clients.
        if (instance == null) {
            synchronized (RetrofitUtilRobot.class) {
                if (instance == null) {
                    instance = new RetrofitUtilRobot();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务器RetrofitApi
     */
    public <T> T getRetrofitApi(Class<T> apiClass) {
        return retrofit.create(apiClass);
    }


    /**
     * 通过订阅关系添加请求任务
     */
    @SuppressWarnings("unchecked")
    public void setObservable(Observable observable, Subscriber subscriber) {
        // The HTTP call runs on the io scheduler, while onNext, onError and onCompleted arrive on
        // the Android main thread.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取Token并处理加密信息
     */
    public String getToken() {
        // Joins the stored app token and the device id with "@", e.g. "abc@dev1", and rebuilds it
        // on every call.
        String token = AppConfig.token + "@" + DeviceInfo.getDeviceId();
        return TokenEncoder.encode(token);
    }

}
