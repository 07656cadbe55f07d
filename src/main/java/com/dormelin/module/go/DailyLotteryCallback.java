/*
 * Handles the server reply to the daily shake lottery. Both paths first hide the progress layout,
 * clear isRequesting and stop the shaking dialog. A reply without AppConfig.SUCCESS_CODE is shown
 * as a toast. A successful reply adds each award to its local material record, shows the awards in
 * a ShakeAwardDialog and syncs the local material list.
 */
package com.dormelin.module.go;

import android.view.View;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.game.GameDailyLotteryListData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.ShakeAwardDialog;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

final class DailyLotteryCallback extends StringCallback {
    private GameMapFragment fragment;

    DailyLotteryCallback(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;
        // This reset comes before the success check, so the spinner, request flag and shake
        // animation are cleared on both success and failure.
        fragment.mProgressLayout.setVisibility(View.GONE);
        fragment.isRequesting = false;
        fragment.shakingDialog.stopShake();

        // A plain substring test decides success. Any other reply is parsed as a NodeMessage, and
        // only its message is shown.
        if (!response2.contains(AppConfig.SUCCESS_CODE)) {
            NodeMessage nodeMessage = fragment.gson.fromJson(response2,
                    NodeMessage.class);
            ToastUtils.showToast(fragment.getActivity(),
                    nodeMessage.message);
            return;
        }

        GameDailyLotteryListData lotteryData = fragment.gson.fromJson(response2,
                GameDailyLotteryListData.class);

        ArrayList<GameMaterialData> lotteryLists = new ArrayList<>();
        // Each award entry is resolved to its GameMaterialData by material id, and its amount is
        // added to quantityInc. For example, an award of 3 on a material with quantityInc 2 leaves
        // it at 5, and that object is added to the list shown and synced.
        for (int i = 0; i < lotteryData.getData().size(); i++) {
            GameMaterialData materialData = GameUtils.findMaterialById(lotteryData
                    .getData().get(i).getMaterialId());
            materialData.setQuantityInc(materialData.getQuantityInc()
                    + lotteryData.getData().get(i).getAmount());
            lotteryLists.add(materialData);
        }
        // Quantities are already updated at this point. A detached fragment skips only the award
        // dialog and the local material sync.
        if (fragment.getActivity() == null) {
            return;
        }
        ShakeAwardDialog spaceShakingAddDialog = new ShakeAwardDialog(
                fragment.getActivity(), lotteryLists, fragment.imageLoader, fragment.displayOptions, false);

        spaceShakingAddDialog.show();

        // 同步本地道具数据
        MaterialSyncUtils.syncMaterialList(fragment.userData,
                lotteryLists, MyApplication.getInstance().socketMaterialMap);
    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        // The error path does the same UI reset as onResponse and then shows the network failure
        // string.
        fragment.mProgressLayout.setVisibility(View.GONE);
        fragment.isRequesting = false;
        fragment.shakingDialog.stopShake();
        ToastUtils.showToastRes(fragment.getActivity(),
                R.string.network_connect_fail);
    }
}
