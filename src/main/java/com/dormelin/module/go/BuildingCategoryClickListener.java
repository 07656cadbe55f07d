package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameBuildingData.DataBean.BuildingCategoryBean;

/**
 * Maps a picked position to a building category.
 */
final class BuildingCategoryClickListener implements com.flyco.dialog.a.b_2 {

    private ManorActivity_for_test activity;

    BuildingCategoryClickListener(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // The position indexes the category list in buildingData, which BuildingDataCallback sets
        // only after a successful load.
        activity.buildingCategories((BuildingCategoryBean) activity.buildingData
                .getData().getBuildingCategory().get(position));
    }
}
