package com.dormelin.HttpConnect;

import a.ag;
import a.ah;
import a.at;
import a.az;
import a.bb;

import java.io.IOException;

/**
 * 类：LoggingInterceptor
 * 说明：日志拦截器
 */
class LoggingInterceptor implements ag {
    final RetrofitUtilRobot robotUtil;

    LoggingInterceptor(RetrofitUtilRobot robotUtil) {
        this.robotUtil = robotUtil;
    }

    @Override
    public az intercept(ah chain) throws IOException {
        at request = chain.a();

        // nanoTime only measures elapsed time; dividing the difference by 1e6 turns 2,500,000 ns
        // into 2.5 ms.
        long t1 = System.nanoTime();

        String.format("Sending request %s on %s%n%s",
                request.a(), chain.b(), request.c());

        az response = chain.a(request);

        long t2 = System.nanoTime();
        String.format("Received response for %s in %.1fms%n%s",
                response.a().a(),
                (t2 - t1) / 1e6d,
                (response.f()));

        //响应体只能读取一次，读取后需重新封装
        String resp = new String(response.g().bytes());
        // The rebuilt body keeps the original content type. The whole body is held in memory and
        // decoded with the default charset first.
        return response.h().a(bb.create(response.g().contentType(), resp))
                .a();
    }
}
