/*
 * Declares the robot service's action list endpoint, taking the token and a JSON data string and
 * returning the parsed ActionOfficial list through an Observable.
 */
package com.dormelin.HttpConnect.Api;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.JavaBean.Robot.ActionOfficial;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RobotApi {
    //获取机器人广场动作列表
    @GET("getAppSequenceList")
    Observable<HttpResponse<List<ActionOfficial>>> getAppSequenceList(@Query("token") String tokenStr, @Query("data") String data);
}
