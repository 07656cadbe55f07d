/*
 * Handles the confirm button of a dialog: it closes the dialog, then asks the activity to update
 * the building using the building info currently held in its land data.
 */
package com.dormelin.module.go;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

final class BuildingConfirmListener implements OnBtnClickL {

    private ManorActivity_for_test activity;
    private NormalDialog dialog;

    BuildingConfirmListener(ManorActivity_for_test activity, NormalDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onBtnClick() {
        dialog.dismiss();
        activity.updateBuilding(activity.landData.getData().getUserBuildingInfo());
    }
}
