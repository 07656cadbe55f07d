/*
 * Forwards a tap on a dialog list item to the activity as the building category at that position.
 */
package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameBuildingData.DataBean.BuildingCategoryBean;
import com.flyco.dialog.listener.OnOperItemClickL;

final class BuildingCategoryClickListener implements OnOperItemClickL {

    private ManorActivity_for_test activity;

    BuildingCategoryClickListener(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onOperItemClick(int position) {
        // Position indexes the category list, so buildingData must already be set, as
        // BuildingDataCallback does.
        activity.buildingCategories((BuildingCategoryBean) activity.buildingData
                .getData().getBuildingCategory().get(position));
    }
}
