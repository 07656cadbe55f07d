/*
 * Builds HttpRequest wrappers for the RetrofitTestApi endpoints, using the RetrofitUtilGame
 * singleton for both the API proxy and the token, so these calls go to whatever base URL that
 * utility uses. Each method returns an unsubscribed Observable inside an HttpRequest, and the
 * caller decides when to run it.
 */
package com.dormelin.HttpConnect.Api;

import com.google.gson.Gson;
import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.JSONListTest;
import com.dormelin.HttpConnect.RetrofitUtilGame;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 说明: Retrofit接口管理器
 */
public class RetrofitTestApiManager {
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String GET_CAR_LIST = "getCarList";
    public static final String GET_LATES_SHAREARTICLE_LIST = "getLatestShareArticleList";

    /**
     * Despite the field name, this holds the game Retrofit utility, not RetrofitUtil.
     */
    private RetrofitUtilGame mRetrofitUtil;
    private RetrofitTestApi mRetrofitTestApi;

    public RetrofitTestApiManager() {
        mRetrofitUtil = RetrofitUtilGame.getInstance();
        mRetrofitTestApi = mRetrofitUtil.getRetrofitApi(RetrofitTestApi.class);
    }

    public HttpRequest getUserInfoHttpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_USER_INFO);

        Observable<HttpResponse<UserData>> observable
                = mRetrofitTestApi.getUserInfo(mRetrofitUtil.getToken());
        httpRequest.setObservable(observable);

        return httpRequest;
    }

    /**
     * The token is read when the request is built, not when it is subscribed.
     */
    public HttpRequest getCarListHttpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_CAR_LIST);

        Observable<HttpResponse<List<CarData>>> observable
                = mRetrofitTestApi.getCarList(mRetrofitUtil.getToken());
        httpRequest.setObservable(observable);

        return httpRequest;
    }

    public HttpRequest getLatestShareArticleListHttpRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_CAR_LIST);
        Map<String,String> params = new HashMap<>();
        // The article id is fixed, so the data parameter is always {"shareArticleId":"114431"}.
        params.put("shareArticleId","114431");
        Observable<HttpResponse<JSONListTest>> observable
                = mRetrofitTestApi.getLatestShareArticleList(mRetrofitUtil.getToken(),new Gson().toJson(params));
        httpRequest.setObservable(observable);

        return httpRequest;
    }
}
