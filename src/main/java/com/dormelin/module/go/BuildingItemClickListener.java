/*
 * Handles a tap on one cell of the building-kind grid. It stores the cell's position as the
 * adapter's selection, redraws the grid so every cell sees the new selection, and then passes the
 * cell's category to the activity.
 */
package com.dormelin.module.go;

import android.view.View;

import com.dormelin.JavaBean.game.GameBuildingData;

/** A tap on a building kind highlights it and shows its details. */
final class BuildingItemClickListener implements View.OnClickListener {
    private BuildingChooseActivity$BuildingDirectionAdapter adapter;
    private GameBuildingData.DataBean.BuildingCategoryBean category;
    private int position;

    BuildingItemClickListener(BuildingChooseActivity$BuildingDirectionAdapter adapter,
                              GameBuildingData.DataBean.BuildingCategoryBean category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        BuildingChooseActivity.selectCategory(adapter.activity, category);
    }
}
