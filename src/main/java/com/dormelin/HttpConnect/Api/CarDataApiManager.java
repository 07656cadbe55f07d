/*
 * Builds car data requests without sending them. Each method packs CarData fields into a String
 * map and serializes it with Gson into the data parameter. It reads the token from the
 * RetrofitUtil singleton and wraps the unsubscribed Observable in an HttpRequest tagged with the
 * matching identify constant. The network call starts only when a caller subscribes to the stored
 * Observable.
 */
package com.dormelin.HttpConnect.Api;

import com.google.gson.Gson;
import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.JavaBean.Car.Firmware;
import com.dormelin.JavaBean.CarFunction.GPSData;
import com.dormelin.MyCars.CarData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CarDataApiManager {
    /**
     * Each identify tag equals the endpoint name in CarDataApi, so callers can match a returned
     * HttpRequest to its endpoint.
     */
    public static final String GET_CURRENT_CAR_FEATURE_LIST = "getCurrentCarFeatureList";
    public static final String ADD_BATCH_PHONE_GPS = "addBatchPhoneGPS";
    public static final String ADD_CAR_STATISTICS = "addCarStatistics";
    public static final String UPDATE_FIRMWARE = "updateFirmware";

    private RetrofitUtil mRetrofitUtil;
    private CarDataApi mCarDataApi;
    private Gson mGson;

    /**
     * The API proxy and Gson are created once per manager and reused by every request method.
     */
    public CarDataApiManager() {
        mRetrofitUtil = RetrofitUtil.getInstance();
        mCarDataApi = mRetrofitUtil.getRetrofitApi(CarDataApi.class);
        mGson = new Gson();
    }

    public HttpRequest getCurrentCarFeatureListHttpRequest(CarData carData) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(GET_CURRENT_CAR_FEATURE_LIST);

        Map<String, String> params = new HashMap<>();
        params.put("carType", carData.getBrand());
        params.put("sn", carData.getName());
        // Version is a fixed string, so the JSON reads like
        // {"carType":...,"sn":...,"version":"2"}; key order follows HashMap iteration and is not
        // guaranteed.
        params.put("version", "2");

        Observable<HttpResponse<List<CarFunction>>> observable
                = mCarDataApi.getCurrentCarFeatureList(mRetrofitUtil.getToken(), mGson.toJson(params));
        httpRequest.setObservable(observable);

        return httpRequest;
    }

    public HttpRequest postBatchPhoneGPSRequest(CarData carData, ArrayList<GPSData> list) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(ADD_BATCH_PHONE_GPS);

        Map<String, String> params = new HashMap<>();
        params.put("sn", carData.getName());
        // The map holds only strings, so the GPS list is serialized first and then embedded as an
        // escaped string, e.g. {"sn":"A1","gps":"[{...}]"}, rather than as a nested JSON array.
        params.put("gps", mGson.toJson(list));

        Observable<HttpResponse> observable
                = mCarDataApi.addBatchPhoneGPS(mRetrofitUtil.getToken(), mGson.toJson(params));
        httpRequest.setObservable(observable);

        return httpRequest;
    }

    public HttpRequest postCarStatisticsRequest(CarData carData) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(ADD_CAR_STATISTICS);

        Map<String, String> params = new HashMap<>();
        params.put("sn", carData.getName());
        // String.valueOf turns the odometer into text, so it travels as a JSON string, not a
        // number.
        params.put("mileageTotal", String.valueOf(carData.getOdometer()));

        Observable<HttpResponse> observable
                = mCarDataApi.addCarStatistics(mRetrofitUtil.getToken(), mGson.toJson(params));
        httpRequest.setObservable(observable);

        return httpRequest;
    }

    public HttpRequest getFirmwareRequest(CarData carData){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setIdentify(UPDATE_FIRMWARE);

        Map<String, String> params = new HashMap<>();
        params.put("firmwareType", carData.getBrand());

        Observable<HttpResponse<Firmware>> observable
                = mCarDataApi.updateFirmware(mRetrofitUtil.getToken(), mGson.toJson(params));
        httpRequest.setObservable(observable);
        return httpRequest;
    }
}
