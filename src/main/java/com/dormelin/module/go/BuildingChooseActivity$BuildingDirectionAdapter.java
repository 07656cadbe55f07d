/*
 * Feeds the building categories in BuildingChooseActivity.buildingData to the grid. Cells are
 * recycled through a view holder kept in the view's tag. Each cell shows its category name and
 * image through the activity's image loader and options, and is drawn pressed when its position
 * equals selectedPosition. Each cell also gets a click listener carrying the adapter, its category
 * and its position.
 */
package com.dormelin.module.go;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameBuildingData.DataBean.BuildingCategoryBean;
import com.dormelin.ble.R;
import com.zhy.autolayout.utils.AutoUtils;

final class BuildingChooseActivity$BuildingDirectionAdapter extends BaseAdapter {
  private BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder holder;

  /**
   * Starts at 0, so the first cell is drawn pressed until another position is stored here.
   */
  public int selectedPosition;

  final BuildingChooseActivity activity;

  BuildingChooseActivity$BuildingDirectionAdapter(BuildingChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // Nothing until building_list has answered.
    return activity.buildingData.getData() == null ? 0 : activity.buildingData.getData().getBuildingCategory().size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.item_gv_game_manor_building, null);
      // Scaling happens only when a cell is inflated; recycled cells arrive already scaled.
      AutoUtils.autoSize(convertView);
      holder = new BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder) convertView.getTag();
    }

    // Assumes getData() is non-null here, which holds whenever getCount reported any cells.
    final BuildingCategoryBean categoryBean
            = activity.buildingData.getData().getBuildingCategory().get(position);
    holder.mTvGameBuildingTypeName.setText(categoryBean.getCategoryName());

    activity.imageLoader
            .displayImage(categoryBean.getCateImage(), holder.mIvGameBuildingType, activity.displayOptions);

    if (selectedPosition == position) {
      holder.mRlGameBuildingType.setBackgroundResource(R.drawable.game_element_shape_pressed);
    } else {
      holder.mRlGameBuildingType.setBackgroundResource(R.drawable.game_element_shape);
    }

    convertView.setOnClickListener(new BuildingItemClickListener(this, categoryBean, position));

    return convertView;
  }
}
