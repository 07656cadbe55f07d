/*
 * Builds the robot action list request. It maps a tab type to a motionType code and serializes
 * that to JSON. The Observable from RobotApi, created through the RetrofitUtilRobot singleton, is
 * wrapped in an HttpRequest tagged getAppSequenceList.
 */
package com.dormelin.HttpConnect.Api;

import com.google.gson.Gson;
import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.RetrofitUtilRobot;
import com.dormelin.JavaBean.Robot.ActionOfficial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RobotApiManager {

    public static final String GET_APP_SEQUENCELIST = "getAppSequenceList";

    private RetrofitUtilRobot mRetrofitUtil;
    private RobotApi mRobotApi;

    public RobotApiManager() {
        mRetrofitUtil = RetrofitUtilRobot.getInstance();
        mRobotApi = mRetrofitUtil.getRetrofitApi(RobotApi.class);
    }

    public HttpRequest getAppSequenceListHttpRequest(String type) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_APP_SEQUENCELIST);

        Map<String,String> params = new HashMap<>();
        //tab切换，跳舞模式跟听故事相关
        switch (type) {
            case "Dance":
                params.put("motionType","2");
                break;
            case "Story":
                params.put("motionType","1");
                break;
        }
        Observable<HttpResponse<List<ActionOfficial>>> observable
                = mRobotApi.getAppSequenceList(mRetrofitUtil.getToken(),new Gson().toJson(params));
        httpRequest.setObservable(observable);

        return httpRequest;
    }

}
