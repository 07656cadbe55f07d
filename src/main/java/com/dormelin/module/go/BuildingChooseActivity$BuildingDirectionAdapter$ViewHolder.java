/*
 * Holds the image, name label and frame of one building-category grid cell. ButterKnife fills the
 * three fields from the cell view in the constructor, and the adapter stores the holder in that
 * view's tag for reuse.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoRelativeLayout;

class BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder {
    @BindView(R.id.iv_game_building_type)
    ImageView mIvGameBuildingType;
    @BindView(R.id.tv_game_building_type_name)
    TextView mTvGameBuildingTypeName;
    @BindView(R.id.rl_game_building_type)
    AutoRelativeLayout mRlGameBuildingType;

    BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
