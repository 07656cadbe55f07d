/*
 * An OkHttp interceptor on the robot client that times each request and passes it down the chain.
 * It then buffers the whole response body and returns a copy, so later readers still get the
 * content.
 */
package com.dormelin.HttpConnect;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * 类：LoggingInterceptor
 * 说明：日志拦截器
 */
class LoggingInterceptor implements Interceptor {
    final RetrofitUtilRobot robotUtil;

    LoggingInterceptor(RetrofitUtilRobot robotUtil) {
        this.robotUtil = robotUtil;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Nanosecond stamps around chain.proceed cover the network round trip; dividing by 1e6
        // gives milliseconds, e.g. 2,500,000 ns becomes 2.5 ms.
        long t1 = System.nanoTime();

        String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers());

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        String.format("Received response for %s in %.1fms%n%s",
                response.request().url(),
                (t2 - t1) / 1e6d,
                (response.headers()));

        //响应体只能读取一次，读取后需重新封装
        byte[] resp = response.body().bytes();
        // The rebuilt body keeps the original content type. The whole body is held in memory as
        // raw bytes.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), resp))
                .build();
    }
}
