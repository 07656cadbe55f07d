/*
 * Handles a tap on one row of the car function list. The feature code picks a branch. Most
 * branches first store a per-feature boolean in the default shared preferences, then either open
 * that feature's screen or ask the adapter to show its buy dialog. getAvailable() equal to 1 means
 * the feature may be used. The adapter supplies the context, the car data and the buy dialog. Some
 * branches also depend on the car's brand code and on getCreateTime() being "1", and codes outside
 * 1 to 9 match no case and do nothing.
 */
package com.dormelin.module.Cars;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.MyCars.ActionRecorder.ActionRecorderActivity;
import com.dormelin.MyCars.BrightLightListActivity;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.Check.CheckForE1Activity;
import com.dormelin.MyCars.Check.CheckForL8Activity;
import com.dormelin.MyCars.CheckActivity;
import com.dormelin.MyCars.CheckL6Activity;
import com.dormelin.MyCars.CheckR0Activity;
import com.dormelin.MyCars.CheckVActivity;
import com.dormelin.MyCars.Map.FindCarActivity;
import com.dormelin.MyCars.MusicSetting.MusicAlbumActivity;
import com.dormelin.MyCars.MusicSetting.MusicSettingActivity;
import com.dormelin.MyCars.MyCarControlActivity;
import com.dormelin.MyCars.Paint.PaintActivity;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * Each instance is bound to one feature, while the adapter gives access to the shared context, car
 * data and buy dialog.
 */
final class CarFeatureClickListener implements View.OnClickListener
{
    private CarFunctionAdapter adapter;
    private CarFunction feature;

    CarFeatureClickListener(CarFunctionAdapter adapter, CarFunction feature)
    {
        this.adapter = adapter;
        this.feature = feature;
    }

    @Override
    public final void onClick(View v)
    {
        //功能项的点击响应
        SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(adapter.context);
        // Every branch that checks availability reads getAvailable() again instead of caching it.
        // Any value other than 1 leads to the buy dialog for the same feature code.
        switch(feature.getCarFeatureCode()) {
            case 1: //车辆控制
            {
                if (feature.getAvailable() == 1) {
                    // commit() writes the flag synchronously, so it is already stored when the
                    // next screen starts.
                    sp.edit().putBoolean("mControlFlag", true).commit();
                    adapter.context.startActivity(new Intent(adapter.context, MyCarControlActivity.class));
                } else {
                    sp.edit().putBoolean("mControlFlag", false).commit();
                    // The buy dialog is chosen by the feature code, which is 1 in this branch.
                    adapter.showBuyDialog(feature.getCarFeatureCode());
                }
                break;
            }
            case 2: //路线记录
            {
                if (feature.getAvailable() == 1) {
                    sp.edit().putBoolean("mMyRouteFlag", true).commit();
                    // The shared helper is called with 3 here, not with this feature's code 2. The
                    // cast requires adapter.context to be an Activity, otherwise a
                    // ClassCastException is thrown.
                    com.dormelin.util.CommonUtils.openCarFeature((Activity) adapter.context, 3);
                } else {
                    sp.edit().putBoolean("mMyRouteFlag", false).commit();
                    adapter.showBuyDialog(feature.getCarFeatureCode());
                }
                break;
            }
            case 3: //查找爱车
            {
                // This write depends on availability alone and happens before the brand and owner
                // checks, so the flag is stored even when a toast ends the branch below.
                if (feature.getAvailable() == 1)
                    sp.edit().putBoolean("mFindCarFlag", true).commit();
                else
                    sp.edit().putBoolean("mFindCarFlag", false).commit();
                // Find car requires getBrand() to differ from "0" and getCreateTime() to equal "1". Both are checked
                // before availability, and each failure has its own toast.
                if (!adapter.carData.getBrand().equals("0")) {
                    // Writing "1".equals(...) tolerates a null create time, but getBrand() in the
                    // test above must not be null.
                    if ("1".equals(adapter.carData.getCreateTime()))
                        if (feature.getAvailable() == 1) {
                            sp.edit().putBoolean("mFindCarFlag", true).commit();
                            Activity activity = (Activity) adapter.context;
                            CarData data = adapter.carData;
                            // The map screen opens with the car data, directly with
                            // googlePlayNotRequired set, else once Play services are available.
                            if (AppConfig.googlePlayNotRequired) {
                                Intent intent = new Intent(activity, FindCarActivity.class);
                                intent.putExtra(AppConfig.EXTRA_CAR_DATA, data);
                                activity.startActivity(intent);
                            } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext()) != 0) {
                                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());
                                Toast.makeText(activity, activity.getString(R.string.src_googleservicesunavailable), 3000).show();
                                if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                                    // The error dialog is requested with request code 1, and
                                    // getErrorDialog may return null, so it is shown only when one
                                    // is built.
                                    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, activity, 1);
                                    if (errorDialog != null)
                                        errorDialog.show();
                                }
                            } else {
                                Intent intent = new Intent(activity, FindCarActivity.class);
                                intent.putExtra(AppConfig.EXTRA_CAR_DATA, data);
                                activity.startActivity(intent);
                            }
                        } else {
                            sp.edit().putBoolean("mFindCarFlag", false).commit();
                            adapter.showBuyDialog(feature.getCarFeatureCode());
                        }
                    else
                        Toast.makeText(adapter.context, R.string.mycar_function_no_carOwner, Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(adapter.context, R.string.mycar_function_no_support, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: //电子围栏
            {
                // The electronic fence uses the same brand and owner gates as find car, and then
                // opens through the helper with 2. That call also needs adapter.context to be an
                // Activity.
                if (!adapter.carData.getBrand().equals("0")) {
                    if ("1".equals(adapter.carData.getCreateTime()))
                        if (feature.getAvailable() == 1) {
                            sp.edit().putBoolean("mElectronoceFenceFlag", true).commit();
                            com.dormelin.util.CommonUtils.openCarFeature((Activity) adapter.context, 2);
                        } else {
                            sp.edit().putBoolean("mElectronoceFenceFlag", false).commit();
                            adapter.showBuyDialog(feature.getCarFeatureCode());
                        }
                    else
                        Toast.makeText(adapter.context, R.string.mycar_function_no_carOwner, Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.mycar_function_no_support), Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: //骑行记录
            {
                if (feature.getAvailable() == 1) {
                    sp.edit().putBoolean("mActionRecorderFlag", true).commit();
                    adapter.context.startActivity(new Intent(adapter.context, ActionRecorderActivity.class));
                } else {
                    sp.edit().putBoolean("mActionRecorderFlag", false).commit();
                    adapter.showBuyDialog(feature.getCarFeatureCode());
                }
                break;
            }
            case 6: //车漆
            {
                if (feature.getAvailable() == 1) {
                    sp.edit().putBoolean("mPaintFlag", true).commit();
                    adapter.context.startActivity(new Intent(adapter.context, PaintActivity.class));
                } else {
                    sp.edit().putBoolean("mPaintFlag", false).commit();
                    adapter.showBuyDialog(feature.getCarFeatureCode());
                }
                break;
            }
            case 7: //全面体检
            {
                // The check screen depends only on the brand, with no availability test and no
                // preference write. The tests run in order, so a brand that matches an earlier
                // test never reaches a later one. For example, "70" opens CheckForE1Activity only
                // if none of the isSeries tests before it matched, and a brand matching no test
                // opens nothing.
                if (AppConfig.isSeries(adapter.carData.getBrand(), "0") || AppConfig.isSeries(adapter.carData.getBrand(), "2")) {
                    Intent intent = new Intent(adapter.context, CheckActivity.class);
                    adapter.context.startActivity(intent);
                } else if (AppConfig.isSeries(adapter.carData.getBrand(), "1") || AppConfig.isSeries(adapter.carData.getBrand(), "5")
                        || adapter.carData.getBrand().equals("30") || adapter.carData.getBrand().equals("80")) {
                    Intent intent = new Intent(adapter.context, CheckVActivity.class);
                    adapter.context.startActivity(intent);
                } else if ("62".equals(adapter.carData.getBrand()) || "64".equals(adapter.carData.getBrand())) {
                    Intent intent = new Intent(adapter.context, CheckForL8Activity.class);
                    adapter.context.startActivity(intent);
                } else if (AppConfig.isSeries(adapter.carData.getBrand(), "6")) {
                    Intent intent = new Intent(adapter.context, CheckL6Activity.class);
                    adapter.context.startActivity(intent);
                } else if (AppConfig.isSeries(adapter.carData.getBrand(), "3")) {
                    Intent intent = new Intent(adapter.context, CheckR0Activity.class);
                    adapter.context.startActivity(intent);
                } else if ("70".equals(adapter.carData.getBrand())) {
                    Intent intent = new Intent(adapter.context, CheckForE1Activity.class);
                    adapter.context.startActivity(intent);
                }
                break;
            }
            case 8: //音乐个性化
            {
                if (feature.getAvailable() == 1) {
                    sp.edit().putBoolean("mMusicCustomizationFlag", true).commit();
                    // This is the same brand test that selects CheckVActivity in the check branch.
                    // Those brands get the album screen and all other brands get the generic music
                    // settings.
                    if (AppConfig.isSeries(adapter.carData.getBrand(), "1") || AppConfig.isSeries(adapter.carData.getBrand(), "5")
                            || adapter.carData.getBrand().equals("30") || adapter.carData.getBrand().equals("80")) {
                        Intent intent = new Intent(adapter.context, MusicAlbumActivity.class);
                        adapter.context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(adapter.context, MusicSettingActivity.class);
                        adapter.context.startActivity(intent);
                    }
                } else {
                    sp.edit().putBoolean("mMusicCustomizationFlag", false).commit();
                    adapter.showBuyDialog(feature.getCarFeatureCode());
                }
                break;
            }
            case 9: //炫彩车灯
            {
                // Only brand "30" or series "8" opens the light list, and the brand code is passed
                // on as the "carType" extra.
                if ("30".equals(adapter.carData.getBrand()) || AppConfig.isSeries(adapter.carData.getBrand(), "8")) {
                    Intent intent = new Intent(adapter.context, BrightLightListActivity.class);
                    intent.putExtra("carType", adapter.carData.getBrand());
                    adapter.context.startActivity(intent);
                } else
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.mycar_function_no_support), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
