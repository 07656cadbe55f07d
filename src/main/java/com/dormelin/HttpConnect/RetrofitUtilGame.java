package com.dormelin.HttpConnect;

import a.ag;
import a.ah;
import a.ao;
import a.at;
import a.az;
import a.bb;

import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.a.b.a_2;
import rx.f_2;
import rx.g_2;

/**
 * Desc:网络请求工具类
 */

public class RetrofitUtilGame {
    String TAG = getClass().getSimpleName();

    private static final int DEFAULT_TIMEOUT = 5;

    private Retrofit retrofit;

    /**
     * Same setup as RetrofitUtil but against GAME_URL, with its own client and singleton, so game
     * calls and main API calls never share a Retrofit.
     */
    private RetrofitUtilGame(){

        //創建 OKHttpClient
        ao builder = new ao();
        builder.a(TimeUnit.SECONDS);

        //攔截器
        builder.a(new LoggingInterceptor());

        retrofit = new Retrofit.Builder()
                .client(builder.a())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiUrls.GAME_URL)
                .build();
    }


    /**
     * volatile keeps the double-checked lock in getInstance correct; without it another thread
     * could see a partly built instance.
     */
    private static volatile RetrofitUtilGame instance = null;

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
        // Each call makes a new proxy; the argument must be an interface.
        return retrofit.create(apiServiceClass);
    }

    public void setObservable(f_2 observable, g_2 subscriber){
        observable.b(rx.g.a_2.a())
                .a(a_2.a())
                .b(subscriber);
    }

    public String getToken(){
        // Same token as RetrofitUtil and the Volley requests.
        return TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
    }

    class LoggingInterceptor implements ag {

        @Override
        public az intercept(ah chain) throws IOException {

            at request = chain.a();

            long t1 = System.nanoTime();
            String info = "";
            info = String.format("Sending request %s on %s%n%s", request.a(), chain.b(), request.c());
            az response = chain.a(request);

            long t2 = System.nanoTime();
            // Nanoseconds divided by 1e6 give milliseconds, e.g. 2,500,000 ns prints as 2.5ms.
            info = String.format("Received response for %s in %.1fms%n%s", response.a().a(), (t2 - t1) / 1e6d, response.f());

            // the body can only be read once, so the response is rebuilt with the read content
            String content = new String(response.g().bytes());

            // Every body is held in memory as one string; the returned response gets a fresh body
            // with the same content type.
            return response.h().a(bb.create(response.g().contentType(), content)).a();
        }

    }

}
