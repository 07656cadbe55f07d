/*
 * Handles the reply to a steal request on a land. In a success reply, a stealType other than 1
 * takes up to stealPenalty of material 8 from the player and calls tryConsumeMaterial with the
 * land's user id. A stealType of 1 credits the stolen amount: material 1 is spread over five
 * materials, and any other matching material receives the amount directly. Each path updates the
 * fragment's material objects, syncs them through MaterialSyncUtils and shows a toast or a
 * StealDialog. A non-success reply shows the server's NodeMessage text.
 */
package com.dormelin.module.go;

import android.view.View;

import okhttp3.Request;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.JavaBean.game.GameStealData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.StealDialog;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class StealCallback extends StringCallback {

    private GameMapFragment mapFragment;
    private GameSocketUserLandData landData;
    /**
     * Dialog type passed to the StealDialog shown when a steal succeeds.
     */
    private int dialogType;

    StealCallback(GameMapFragment mapFragment, GameSocketUserLandData landData, int type) {
        this.mapFragment = mapFragment;
        this.landData = landData;
        dialogType = type;
    }

    @Override
    public void onError(Request error, Exception e) {
        // The progress layout is hidden on both error and response, so it clears whichever way the
        // request ends.
        mapFragment.mProgressLayout.setVisibility(View.GONE);
        ToastUtils.showToastRes(mapFragment.getActivity(), R.string.network_connect_fail);
    }

    @Override
    public void onResponse(String response) {
        mapFragment.mProgressLayout.setVisibility(View.GONE);
        // Success is a substring test for SUCCESS_CODE anywhere in the reply, not a comparison of
        // a parsed code field.
        if (response
                .contains(AppConfig.SUCCESS_CODE)) {
            GameStealData gameStealData = mapFragment.gson.fromJson(response,
                    GameStealData.class);
            // Any stealType other than 1 takes the penalty path below; only 1 credits the player.
            if (gameStealData.getData().getStealType() != 1) {
                for (int i = 0; i < mapFragment.materialList.size(); i = i + 1) {
                    // The penalty comes from the material with id 8. If there is no such entry,
                    // the loop ends with no deduction and no toast.
                    if (mapFragment.materialList.get(i)
                            .getMaterialId() == 8) {
                        // The deduction is the player's total of that material, capped at
                        // stealPenalty. A total of 500 with a penalty of 100 deducts 100; a total
                        // of 40 deducts 40.
                        int total = GameUtils.totalQuantity(
                                mapFragment.materialList.get(i)
                        );
                        if (total > AppConfig.stealPenalty)
                            total = AppConfig.stealPenalty;
                        // The negative amount lowers the local and socket counts before the same
                        // total is passed to tryConsumeMaterial.
                        MaterialSyncUtils.syncMaterialAmount(
                                mapFragment.userData,
                                mapFragment.socketMaterialMap,
                                mapFragment.materialList.get(i),
                                -total);
                        // Integer.valueOf throws NumberFormatException if the land's user id is
                        // not numeric, and then the toast is not shown.
                        MaterialSyncUtils.tryConsumeMaterial(
                                Integer.valueOf(landData.getUserId()),
                                mapFragment.materialList.get(i),
                                total);
                        // The toast names the user from the reply and the deducted total.
                        ToastUtils.showToast(
                                mapFragment.getActivity(),
                                "偷取失败!,上缴给领主:"
                                        + gameStealData.getData().getUserName()
                                        + total + "个金币!");
                        // Returning after the first id 8 match ends the handler, so a reply
                        // applies only one penalty.
                        return;
                    }
                }
            } else {
                // The land's rest amount is set to the stolen amount from the reply before the
                // StealDialog is built from the land data.
                landData.userIncomeInfo
                        .setRestAmount(gameStealData.getData().getAmount());
                StealDialog useCaffeineDialog = new StealDialog(
                        mapFragment.getActivity(), landData, dialogType);
                useCaffeineDialog.show();

                // Entries whose id matches the stolen material id are credited, and all other
                // entries are left unchanged.
                for (int i = 0; i < mapFragment.materialList.size(); i = i + 1) {
                    if (mapFragment.materialList
                            .get(i)
                            .getMaterialId() == gameStealData.getData().getMaterialId()) {
                        // Only material 1 is split here; unlike income collection, id 26 gets no
                        // split in this handler.
                        if (gameStealData.getData().getMaterialId() == 1) {
                            int amount = gameStealData.getData().getAmount();

                            // split the stolen amount randomly across the five materials
                            int[] lifeStonAmount = new int[5];
                            int sum = 0;
                            StringBuffer builder = new StringBuffer();
                            builder.append(mapFragment.getString(R.string.get_income_1));
                            // Five weights from 0 to 9 are drawn, and redrawn while all are zero,
                            // so sum, the divisor of each share, is at least 1.
                            do {
                                sum = 0;
                                for (int j = 0; j < 5; j = j + 1) {
                                    int value = (int) (Math.random() * 10);
                                    lifeStonAmount[j] = value;
                                    sum = sum + value;
                                }
                            } while (sum == 0);
                            // Shares go to metalMaterial, woodMaterial, waterMaterial,
                            // fireMaterial and earthMaterial in that order; material 1 itself gets
                            // no increment.
                            for (int j = 0; j < 5; j = j + 1) {
                                switch (j) {
                                    case 0:
                                        // Each share is rounded up. Weights 2, 5, 0, 9 and 4 (sum
                                        // 20) on an amount of 37 give 4, 10, 0, 17 and 8, totaling
                                        // 39.
                                        int metal = (int) Math.ceil((double) lifeStonAmount[j] * amount / sum);
                                        mapFragment.metalMaterial.setQuantityInc(mapFragment.metalMaterial
                                                .getQuantityInc() + metal);
                                        builder.append(mapFragment.metalMaterial.getMaterialName()
                                                + ": " + metal + mapFragment.getString(R.string.ge)
                                                + ", ");
                                        break;
                                    case 1:
                                        int wood = (int) Math.ceil((double) lifeStonAmount[j] * amount / sum);
                                        mapFragment.woodMaterial.setQuantityInc(mapFragment.woodMaterial
                                                .getQuantityInc() + wood);
                                        builder.append(mapFragment.woodMaterial.getMaterialName()
                                                + ": " + wood + mapFragment.getString(R.string.ge)
                                                + ", ");
                                        break;
                                    case 2:
                                        int water = (int) Math.ceil((double) lifeStonAmount[j] * amount / sum);
                                        mapFragment.waterMaterial.setQuantityInc(mapFragment.waterMaterial
                                                .getQuantityInc() + water);
                                        builder.append(mapFragment.waterMaterial.getMaterialName()
                                                + ": " + water + mapFragment.getString(R.string.ge)
                                                + ", ");
                                        break;
                                    case 3:
                                        int fire = (int) Math.ceil((double) lifeStonAmount[j] * amount / sum);
                                        mapFragment.fireMaterial.setQuantityInc(mapFragment.fireMaterial
                                                .getQuantityInc() + fire);
                                        builder.append(mapFragment.fireMaterial.getMaterialName() + ": "
                                                + fire + mapFragment.getString(R.string.ge) + ", ");
                                        break;
                                    case 4:
                                        int earth = (int) Math.ceil((double) lifeStonAmount[j] * amount / sum);
                                        mapFragment.earthMaterial.setQuantityInc(mapFragment.earthMaterial
                                                .getQuantityInc() + earth);
                                        // The earth entry ends the toast with a full stop instead
                                        // of a comma.
                                        builder.append(mapFragment.earthMaterial.getMaterialName() + ": "
                                                + earth + mapFragment.getString(R.string.ge) + ".");
                                        break;
                                }
                            }
                            ToastUtils.showToast(
                                    mapFragment.getActivity(),
                                    builder.toString());
                            // All materials are synced because the split changed five of them.
                            MaterialSyncUtils
                                    .syncAllMaterials(mapFragment.userData,
                                            mapFragment.socketMaterialMap);
                        } else {
                            // This runs for every match other than material 1, and credits the
                            // full stolen amount to the matched material.
                            MaterialSyncUtils.syncMaterialAmount(
                                    mapFragment.userData,
                                    mapFragment.socketMaterialMap,
                                    mapFragment.materialList.get(i),
                                    gameStealData.getData()
                                            .getAmount());
                        }
                    }
                }
            }
        } else {
            // Any reply without the success code is read as a NodeMessage and its text is shown.
            NodeMessage message = mapFragment.gson
                    .fromJson(response,
                            NodeMessage.class);
            ToastUtils.showToast(mapFragment.getActivity(),
                    message.message);
        }
    }
}
