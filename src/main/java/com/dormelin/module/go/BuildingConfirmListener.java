package com.dormelin.module.go;

/**
 * Closes the dialog, then starts a building update for the current land.
 */
final class BuildingConfirmListener implements com.flyco.dialog.a.a_2 {

    private ManorActivity_for_test activity;
    private com.flyco.dialog.b.a_2 dialog;

    BuildingConfirmListener(ManorActivity_for_test activity, com.flyco.dialog.b.a_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void a() {
        dialog.dismiss();
        // Requires landData to be loaded; it passes the building info that is already stored.
        activity.updateBuilding(activity.landData.getData().getUserBuildingInfo());
    }
}
