/*
 * Declares the Retrofit endpoints of the game service; every call carries the session token as a
 * query parameter and returns an Observable that runs the GET only on subscription. Paths start
 * with a slash, so Retrofit resolves them from the host root and drops any path the base URL has.
 * Only two endpoints also take a JSON data string.
 */
package com.dormelin.HttpConnect.Api;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.JSONListTest;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameUserData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GameApi {
    //获取游戏用户资料
    @GET("/lbs/getUserData")
    Observable<HttpResponse<GameUserData>> getGameUserData(@Query("token") String tokenStr, @Query("data") String data);

    //获取游戏附近的怪物
    @GET("/lbs/getNeabyBossList")
    Observable<HttpResponse<JSONListTest>> getLatestShareArticleList(@Query("token") String tokenStr, @Query("data") String data);

    //获取游戏配置信息
    @GET("/lbs/getGameInfo")
    Observable<HttpResponse<GameInfo>> getGameInfo(@Query("token") String tokenStr);

    //获取游戏道具信息
    @GET("/lbs/getMaterialList")
    Observable<HttpResponse<List<GameMaterialData>>> getGameMaterialData(@Query("token") String tokenStr);

    //获取游戏角色信息
    @GET("/lbs/getRoleLevelList")
    Observable<HttpResponse<List<GameRoleLevelData>>> getGameRoleLevelData(@Query("token") String tokenStr);

    //获取游戏怪物信息
    @GET("/lbs/getMonsterList")
    Observable<HttpResponse<List<GameMonsterData>>> getGameMonsterData(@Query("token") String tokenStr);
}
