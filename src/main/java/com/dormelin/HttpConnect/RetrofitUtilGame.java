/*
 * Built the same way as RetrofitUtil but aimed at ApiUrls.GAME_URL, so game endpoints get their
 * own Retrofit instance, OkHttp client and buffering interceptor. getInstance creates it lazily
 * once. getRetrofitApi produces typed proxies whose Observables are handed to setObservable, which
 * executes them on the io scheduler and calls the subscriber back on the Android main thread.
 * getToken yields the encoded token of the app token joined with the device id by "@".
 */
package com.dormelin.HttpConnect;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

/**
 * Desc:网络请求工具类
 */

public class RetrofitUtilGame {
    String TAG = getClass().getSimpleName();

    private static final int DEFAULT_TIMEOUT = 5;

    private Retrofit retrofit;

    private RetrofitUtilGame(){

        //創建 OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The limit covers connecting only: after DEFAULT_TIMEOUT seconds without a connection the
        // call fails, while reads and writes use OkHttp's own defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        //攔截器
        builder.addInterceptor(new LoggingInterceptor());

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiUrls.GAME_URL)
                .build();
    }


    private static volatile RetrofitUtilGame instance = null;

    /**
     * The lock is taken only while instance is still null. The inner check and the volatile field
     * together ensure that a single client is built and seen complete by every thread.
     */
    public static final RetrofitUtilGame getInstance() {
        if(instance == null) {
            synchronized (RetrofitUtilGame.class) {
                if(instance == null) {
                    instance = new RetrofitUtilGame();
                }
            }
        }
        return instance;
    }

    public <T> T getRetrofitApi(Class<T> apiServiceClass){
        return retrofit.create(apiServiceClass);
    }

    /**
     * The subscription starts here: the work runs on an io thread and the subscriber's callbacks
     * are posted to the main thread.
     */
    public void setObservable(Observable observable, Subscriber subscriber){
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public String getToken(){
        return TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
    }

    class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // The start time is taken before proceed, so the measured duration includes the whole
            // downstream chain and the network round trip.
            long t1 = System.nanoTime();
            String info = "";
            info = String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers());
            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            info = String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers());

            // the body can only be read once, so the response is rebuilt with the read content
            byte[] content = response.body().bytes();

            // Every body is held in memory as one byte array; the returned response gets a fresh body
            // with the same content type.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), content)).build();
        }

    }

}
