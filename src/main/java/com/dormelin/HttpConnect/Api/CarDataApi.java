/*
 * Declares the Retrofit endpoints for car data; each takes the session token plus a JSON string in
 * the data query parameter and returns a cold RxJava Observable that sends the GET only when
 * subscribed, parsing the body into HttpResponse.
 */
package com.dormelin.HttpConnect.Api;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.JavaBean.Car.Firmware;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CarDataApi {
	@GET("getCurrentCarFeatureList")
	Observable<HttpResponse<List<CarFunction>>> getCurrentCarFeatureList(@Query("token") String token, @Query("data") String data);

	@GET("addBatchPhoneGPS")
	Observable<HttpResponse> addBatchPhoneGPS(@Query("token") String token, @Query("data") String data);

	@GET("addCarStatistics")
	Observable<HttpResponse> addCarStatistics(@Query("token") String token, @Query("data") String data);

	@GET("updateFirmware")
	Observable<HttpResponse<Firmware>> updateFirmware(@Query("token") String token, @Query("data") String data);
}
