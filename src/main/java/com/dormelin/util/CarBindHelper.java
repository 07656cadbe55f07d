package com.dormelin.util;

import com.dormelin.MyCars.SearchDevicesActivity;

/** Binds a found car on the phone alone (AppConfig.bindLocally): it joins the car list as the current car. */
public final class CarBindHelper {
    private static final CarBindHelper instance = new CarBindHelper();

    private CarBindHelper() {
    }

    public static CarBindHelper getInstance() {
        return instance;
    }

    public void bind(SearchDevicesActivity activity) {
        MyApplication.getInstance().getCarList().add(activity.carData);
        MyApplication.setCurrentCar(activity.carData);
    }
}
