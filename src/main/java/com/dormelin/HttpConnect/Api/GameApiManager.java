/*
 * Turns GameApi calls into HttpRequest objects for the game service. Each method asks the
 * RetrofitUtilGame singleton for the current token, calls the matching GameApi method to get an
 * unsubscribed Observable, and stores it with an identify tag. Only the user data request sends a
 * data payload; the config, monster, material and role level requests send the token alone.
 */
package com.dormelin.HttpConnect.Api;

import com.google.gson.Gson;
import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.RetrofitUtilGame;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameUserData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class GameApiManager {

    /**
     * These tags are GameApi method names, not server paths, so getGameUserData differs from the
     * /lbs/getUserData route it calls.
     */
    public static final String GET_GAME_USER_DATA = "getGameUserData";
    public static final String GET_GAME_INFO = "getGameInfo";
    public static final String GET_GAME_MONSTER_DATA = "getGameMonsterData";
    public static final String GET_GAME_MATERIAL_DATA = "getGameMaterialData";
    public static final String GET_GAME_ROLELEVEL_DATA = "getGameRoleLevelData";

    private RetrofitUtilGame mRetrofitUtilGame;
    private GameApi mGameApi;

    /**
     * The GameApi proxy is obtained once per manager from the RetrofitUtilGame singleton.
     */
    public GameApiManager() {
        mRetrofitUtilGame = RetrofitUtilGame.getInstance();
        mGameApi = mRetrofitUtilGame.getRetrofitApi(GameApi.class);
    }

    public HttpRequest getGameUserDataHttpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GAME_USER_DATA);

        Map<String, String> params = new HashMap<>();
        // The only payload field is a fixed version, so the data parameter is always
        // {"version":"7"}.
        params.put("version", "7");
        Observable<HttpResponse<GameUserData>> observable
                = mGameApi.getGameUserData(mRetrofitUtilGame.getToken(),new Gson().toJson(params));
        httpRequest.setObservable(observable);
        return httpRequest;
    }

    /**
     * The token is read when this request is built and passed into the Retrofit call, so a later
     * subscription still uses that captured value, not a newer token.
     */
    public HttpRequest getGameInfoHttpRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GAME_INFO);

        Observable<HttpResponse<GameInfo>> observable
                = mGameApi.getGameInfo(mRetrofitUtilGame.getToken());
        httpRequest.setObservable(observable);
        return httpRequest;
    }

    public HttpRequest getGameMonsterDataHttpRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GAME_MONSTER_DATA);

        Observable<HttpResponse<List<GameMonsterData>>> observable
                = mGameApi.getGameMonsterData(mRetrofitUtilGame.getToken());
        httpRequest.setObservable(observable);
        return httpRequest;
    }

    public HttpRequest getGameMaterialDataHttpRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GAME_MATERIAL_DATA);

        Observable<HttpResponse<List<GameMaterialData>>> observable
                = mGameApi.getGameMaterialData(mRetrofitUtilGame.getToken());
        httpRequest.setObservable(observable);
        return httpRequest;
    }

    public HttpRequest getGameRoleLevelDataHttpRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_GAME_ROLELEVEL_DATA);

        Observable<HttpResponse<List<GameRoleLevelData>>> observable
                = mGameApi.getGameRoleLevelData(mRetrofitUtilGame.getToken());
        httpRequest.setObservable(observable);
        return httpRequest;
    }
}
