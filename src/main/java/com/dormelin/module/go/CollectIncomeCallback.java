/*
 * Handles the server reply to a request to collect a building's income. A request error shows a
 * network toast, and every reply hides the fragment's progress layout. A success code removes the
 * building's marker, shows a StealDialog, moves the land's rest amount into local material counts
 * and syncs them through MaterialSyncUtils. Any other code is parsed as a NodeMessage and its text
 * is shown. The state it changes is the fragment's materialList, its five element materials and
 * socketMaterialMap.
 */
package com.dormelin.module.go;

import android.view.View;

import com.baidu.mapapi.map.Marker;
import okhttp3.Request;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.game.GameGetBuildingIncomeData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.StealDialog;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Holds the marker to remove and the land whose income is being collected, both supplied by
 * whoever sent the request.
 */
final class CollectIncomeCallback extends StringCallback {

    private GameMapFragment mapFragment;
    private Marker marker;
    private GameSocketUserLandData landData;

    CollectIncomeCallback(GameMapFragment mapFragment, Marker marker, GameSocketUserLandData data) {
        this.mapFragment = mapFragment;
        this.marker = marker;
        landData = data;
    }

    @Override
    public void onError(Request error, Exception e) {
        ToastUtils.showToastRes(mapFragment.getActivity(),
                R.string.network_connect_fail);
        // The progress layout is hidden here as well as in onResponse, so the spinner clears
        // whichever way the request ends.
        mapFragment.mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String response) {
        mapFragment.mProgressLayout.setVisibility(View.GONE);
        // The reply is parsed once as income data and, when the code is not a success, a second
        // time as a NodeMessage.
        GameGetBuildingIncomeData incomeData = mapFragment.gson.fromJson(response,
                GameGetBuildingIncomeData.class);
        if (incomeData.getCode().equals(AppConfig.SUCCESS_CODE)) {
            // The income marker leaves the map as soon as the server confirms the collection,
            // before any dialog or toast appears.
            marker.remove();
            // Each list entry whose id equals the building's material id is handled. The rest
            // amount is read and then zeroed inside the loop, so a second matching entry would
            // read 0.
            for (int i = 0; i < mapFragment.materialList
                    .size(); i = i + 1) {
                if (mapFragment.materialList
                        .get(i)
                        .getMaterialId() == landData.userBuildingInfo.getMaterialId()) {
                    StealDialog useCaffeineDialog = new StealDialog(
                            mapFragment.getActivity(), landData, (byte) 0);
                    useCaffeineDialog.show();
                    GameMaterialData material = mapFragment.materialList.get(i);
                    // Reading before zeroing carries the collected amount into the local counts,
                    // while the land record then shows nothing left to collect.
                    int quantity = landData.userIncomeInfo.getRestAmount();
                    landData.userIncomeInfo.setRestAmount(0);
                    // Ids 1 and 26 take the split branch; any other id gets the whole amount added
                    // to its own pending increment.
                    if (
                            material.getMaterialId() != 1 &&
                                    material.getMaterialId() != 26) {
                        // For a quantity of 12, the toast is the get_income_1 prefix, then the
                        // material name, ": 12", the ge string and a full stop.
                        StringBuffer content = new StringBuffer().append(mapFragment.getString(R.string.get_income_1));
                        material.setQuantityInc(material.getQuantityInc() +
                                quantity);
                        // Only this one material is synced to the user data and the socket
                        // material map, and only after its increment is raised.
                        MaterialSyncUtils.syncMaterialToUser(mapFragment.userData, material, mapFragment.socketMaterialMap);
                        content.append(material.getMaterialName()
                                + ": " + quantity + mapFragment.getString(R.string.ge) + ".");
                        ToastUtils.showToast(
                                mapFragment.getActivity(),
                                content.toString());
                    } else {
                        // split the income randomly across the five materials
                        int[] lifeStonAmount = new int[5];
                        int sum = 0;
                        StringBuffer builder = new StringBuffer();
                        builder.append(mapFragment.getString(R.string.get_income_1));
                        // Weights are redrawn until at least one is nonzero, because sum is the
                        // divisor of every share below.
                        do {
                            sum = 0;
                        for (int j = 0; j < 5; j = j + 1) {
                            int amount = (int) (Math.random() * 10);
                            lifeStonAmount[j] = amount;
                            sum = sum + amount;
                        }
                        } while (sum == 0);
                        // The matched material itself gets nothing in this branch. Its amount is
                        // spread over metalMaterial, woodMaterial, waterMaterial, fireMaterial and
                        // earthMaterial, in that order.
                        for (int j = 0; j < 5; j = j + 1) {
                            switch (j) {
                                case 0:
                                    // Shares use floating-point division, so Math.ceil rounds
                                    // each one up. With weights 2, 5, 0, 9 and 4 (sum 20) and a
                                    // quantity of 37, the shares are 4, 10, 0, 17 and 8. That
                                    // totals 39, so the shares never add up to less than the
                                    // quantity.
                                    int metal = (int) Math.ceil((double) lifeStonAmount[j] * quantity / sum);
                                    mapFragment.metalMaterial.setQuantityInc(mapFragment.metalMaterial.getQuantityInc() + metal);
                                    builder.append(mapFragment.metalMaterial.getMaterialName() + ": " + metal + mapFragment.getString(R.string.ge)
                                            + ", ");
                                    break;
                                case 1:
                                    int wood = (int) Math.ceil((double) lifeStonAmount[j] * quantity / sum);
                                    mapFragment.woodMaterial.setQuantityInc(mapFragment.woodMaterial.getQuantityInc() + wood);
                                    builder.append(mapFragment.woodMaterial.getMaterialName() + ": " + wood + mapFragment.getString(R.string.ge)
                                            + ", ");
                                    break;
                                case 2:
                                    int water = (int) Math.ceil((double) lifeStonAmount[j] * quantity / sum);
                                    mapFragment.waterMaterial.setQuantityInc(mapFragment.waterMaterial.getQuantityInc() + water);
                                    builder.append(mapFragment.waterMaterial.getMaterialName() + ": " + water + mapFragment.getString(R.string.ge)
                                            + ", ");
                                    break;
                                case 3:
                                    int fire = (int) Math.ceil((double) lifeStonAmount[j] * quantity / sum);
                                    mapFragment.fireMaterial.setQuantityInc(mapFragment.fireMaterial.getQuantityInc() + fire);
                                    builder.append(mapFragment.fireMaterial.getMaterialName() + ": " + fire + mapFragment.getString(R.string.ge)
                                            + ", ");
                                    break;
                                case 4:
                                    int earth = (int) Math.ceil((double) lifeStonAmount[j] * quantity / sum);
                                    mapFragment.earthMaterial.setQuantityInc(mapFragment.earthMaterial.getQuantityInc() + earth);
                                    // The earth entry has no trailing comma, so the toast ends
                                    // with it.
                                    builder.append(mapFragment.earthMaterial.getMaterialName() + ": " + earth + mapFragment.getString(R.string.ge));
                                    break;
                            }
                        }
                        ToastUtils.showToast(
                                mapFragment.getActivity(),
                                builder.toString());
                        // All materials are synced at once because five entries changed.
                        MaterialSyncUtils.syncAllMaterials(mapFragment.userData,
                                mapFragment.socketMaterialMap);
                    }
                }
            }
        } else {
            // A non-success reply is read as a NodeMessage and its message text is shown
            // unchanged.
            NodeMessage message = mapFragment.gson
                    .fromJson(response,
                            NodeMessage.class);
            ToastUtils.showToast(mapFragment.getActivity(),
                    message.message);
        }
    }
}
