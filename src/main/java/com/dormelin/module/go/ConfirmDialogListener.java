/*
 * Reacts to the two actions of a StealDialog shown for a land marker. onSteal dismisses the
 * dialog, checks that the player is within scanRange of the marker and that enough income remains,
 * then calls GameMapFragment.stealIncome. onAfter applies the same range check and then calls
 * collectIncome. Both read the fragment's currentLocation and scanRange.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.StealDialog;
import com.dormelin.module.go.view.StealDialogListener;
import com.dormelin.util.AppConfig;

import java.text.ParseException;

final class ConfirmDialogListener implements StealDialogListener {

    private StealDialog dialog;
    private GameMapFragment mapFragment;
    private Marker marker;
    private GameSocketUserLandData landData;

    ConfirmDialogListener(GameMapFragment mapFragment, StealDialog dialog,
                          GameSocketUserLandData buildingData, Marker tg) {
        super();
        this.mapFragment = mapFragment;
        this.dialog = dialog;
        landData = buildingData;
        marker = tg;
    }

    @Override
    public void onSteal() {
        // The dialog closes before any check, so it is gone whether or not the steal goes ahead.
        dialog.dismiss();
        try {
            // The reward is a fifth of the rest amount. A rest amount of 4 gives 0.8, which the
            // check below rejects.
            double incomeReward = landData.userIncomeInfo.getRestAmount() * 0.2;

            LatLng target = GameUtils.snapToGrid(marker
                    .getPosition());
            LatLng selfPos = GameUtils.snapToGrid(
                    mapFragment.currentLocation);
            // Distance is measured between the raw marker position and the current location, not
            // between the snapped cell positions.
            double distance = DistanceUtil.getDistance(
                    marker.getPosition(),
                    mapFragment.currentLocation);
            if (distance < mapFragment.scanRange) {

                // A steal is refused when the reward is under 1 or when the rest amount is at or
                // below stealablePercent of the total. With a total of 100 and a percent of 30, a
                // rest of 30 is refused and a rest of 31 passes.
                if (incomeReward < 1
                        || landData
                        .userIncomeInfo
                        .getRestAmount() <= landData.userIncomeInfo
                        .getTotalAmount()
                        * AppConfig.stealablePercent / 100) {
                    ToastUtils
                            .showToastRes(mapFragment.getActivity(),
                                    R.string.income_is_not_enough);
                } else {
                    // the record time and the cooldown are read but not checked
                    long lastCollectedAt = mapFragment.dateFormat.parse(landData.userIncomeInfo
                            .getRecordTime()).getTime();
                    long current = System.currentTimeMillis();
                    int cooldown = AppConfig.stealCooldown;
                    GameMapFragment.stealIncome(mapFragment, landData);
                }
            } else {
                ToastUtils.showToastRes(mapFragment.getActivity(),
                        R.string.game_no_in_distance);
            }

        } catch (ParseException e) {
            // If the date format can't parse the record time, onSteal ends here, after both checks
            // have passed and before stealIncome is called.
            e.printStackTrace();
        }

    }

    @Override
    public void onAfter() {
        LatLng target = GameUtils.snapToGrid(marker
                .getPosition());
        LatLng selfPos = GameUtils.snapToGrid(
                mapFragment.currentLocation);
        double distance = DistanceUtil.getDistance(
                marker.getPosition(),
                mapFragment.currentLocation);
        // Collecting uses the same range test as stealing but has no income threshold.
        if (distance < mapFragment.scanRange) {
            GameMapFragment.collectIncome(mapFragment, landData, marker);
        } else {
            ToastUtils.showToastRes(mapFragment.getActivity(),
                    R.string.game_no_in_distance);
        }
    }

}
