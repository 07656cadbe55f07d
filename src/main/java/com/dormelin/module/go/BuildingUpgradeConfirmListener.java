package com.dormelin.module.go;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.UpgradeActionListener;

/**
 * When the upgrade dialog confirms, starts the upgrade only if the summed resource material covers
 * the building's price; otherwise it shows a lack-of-resources toast. The dialog is dismissed in
 * either case.
 */
final class BuildingUpgradeConfirmListener implements UpgradeActionListener {
    private BuildingUpdateActivity activity;

    BuildingUpgradeConfirmListener(BuildingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgrade() {
        int totalCount = GameUtils.totalQuantity(activity.resourceMaterial);
        if (totalCount >= activity.buildingData.getPrice()) {
            activity.upgradeBuilding(activity.buildingData);
        } else {
            ToastUtils.showToastRes(activity, R.string.game_has_no_resource);
        }
        activity.upgradeDialog.dismiss();
    }
}
