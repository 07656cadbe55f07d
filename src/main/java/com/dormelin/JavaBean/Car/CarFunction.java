/*
 * Holds one car feature entry (id, name, numeric code, icon string, availability flag) and turns
 * its numeric code into a drawable resource id for display. getResource makes that choice lazily
 * and keeps it in the resource field, which setResource can also fill directly.
 */
package com.dormelin.JavaBean.Car;

import com.dormelin.ble.R;

public class CarFunction {
    private int carFeatureId;
    private String featureName;
    private int carFeatureCode;
    private String icon;
    private int available;

    /**
     * Zero means no drawable has been chosen yet; getResource treats it as the signal to run its
     * lookup.
     */
    private int resource = 0;

    public int getCarFeatureId() {
        return carFeatureId;
    }

    public void setCarFeatureId(int carFeatureId) {
        this.carFeatureId = carFeatureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getCarFeatureCode() {
        return carFeatureCode;
    }

    public void setCarFeatureCode(int carFeatureCode) {
        this.carFeatureCode = carFeatureCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    /**
     * The switch runs only while resource is still 0, so the first successful call fixes the
     * result: a code of 3 stores and returns button_car_find_car, and later changes to
     * carFeatureCode do not alter it. Codes outside 1 to 9 leave resource at 0, so 0 is returned
     * and the lookup repeats on every call. A nonzero value given to setResource skips the lookup
     * entirely.
     */
    public int getResource() {
        if (resource == 0) {
            switch (carFeatureCode) {

                case 1:
                    resource = R.drawable.button_car_control;
                    break;
                case 2:
                    resource = R.drawable.button_car_route;
                    break;
                case 3:
                    resource = R.drawable.button_car_find_car;
                    break;
                case 4:
                    resource = R.drawable.button_car_electronoce_fence;
                    break;
                case 5:
                    resource = R.drawable.button_car_action;
                    break;
                case 6:
                    resource = R.drawable.button_car_paint;
                    break;
                case 7:
                    resource = R.drawable.button_car_check;
                    break;
                case 8:
                    resource = R.drawable.button_car_music_setting;
                    break;
                case 9:
                    resource = R.drawable.button_car_light_setting;
                    break;
            }
        }
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
