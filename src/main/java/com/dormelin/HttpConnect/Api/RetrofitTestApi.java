/*
 * Declares Retrofit endpoints for user info, the car list and shared articles, each returning an
 * HttpResponse through an Observable that sends the GET on subscription; all pass the token, only
 * the article list adds JSON data.
 */
package com.dormelin.HttpConnect.Api;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.JSONListTest;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitTestApi {
    @GET("getUserInfo")
    Observable<HttpResponse<UserData>> getUserInfo(@Query("token") String tokenStr);

    @GET("api/getCarList")
    Observable<HttpResponse<List<CarData>>> getCarList(@Query("token") String tokenStr);

    @GET("getLatestShareArticleList")
    Observable<HttpResponse<JSONListTest>> getLatestShareArticleList(@Query("token") String tokenStr, @Query("data") String data);

}
