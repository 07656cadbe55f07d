/*
 * Feeds PersonalFragment's materialList into the goods grid. Each row looks up its material
 * through GameUtils.findMaterial and shows its image, name and summed count. It colours the text
 * from an "r,g,b" string when one is present. The text colours of the first holder created are
 * kept and reapplied before each bind, so a recycled row that once had a custom colour goes back
 * to the default.
 */
package com.dormelin.module.go.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

final class PersonalFragment$MyGoodsRecycleAdapter extends RecyclerView.Adapter {
    final PersonalFragment fragment;
    private ColorStateList defaultNameColors;
    private ColorStateList defaultCountColors;

    PersonalFragment$MyGoodsRecycleAdapter(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        PersonalFragment$MyGoodsRecycleAdapter$VH vh = new PersonalFragment$MyGoodsRecycleAdapter$VH(View.inflate(fragment.activity, R.layout.item_gv_game_mygoods, null));
        // Captured once, because every holder inflates the same layout and therefore starts with
        // the same colours.
        if (defaultNameColors == null) {
            defaultNameColors = vh.mTvGameGoodsName.getTextColors();
            defaultCountColors = vh.mTvGameGoodsCount.getTextColors();
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PersonalFragment$MyGoodsRecycleAdapter$VH vh = (PersonalFragment$MyGoodsRecycleAdapter$VH) holder;
        GameMaterialData materialData = GameUtils.findMaterial(fragment.materialList.get(position).getMaterialId());
        fragment.imageLoader.displayImage(materialData.getImage(), vh.mIvGameGoods, fragment.displayOptions);
        vh.mTvGameGoodsName.setText(materialData.getMaterialName());
        // The count shown is the sum of three quantities; for example 3 + 1 + 2 shows "x6".
        vh.mTvGameGoodsCount.setText("x" + (materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn()));
        String color = materialData.getColor();
        vh.mTvGameGoodsName.setTextColor(defaultNameColors);
        vh.mTvGameGoodsCount.setTextColor(defaultCountColors);
        if (color != null) {
            //如果有自己定义的颜色，就用，没有就用默认的
            String[] split = color.split(",");
            // Only exactly three parts are used; for example "255,128,0" colours both texts
            // orange. Any other part count keeps the defaults set above. Each part must parse as
            // an integer, otherwise Integer.valueOf throws NumberFormatException.
            if (split != null && split.length == 3) {
                vh.mTvGameGoodsName.setTextColor(Color.rgb(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2])));
                vh.mTvGameGoodsCount.setTextColor(Color.rgb(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2])));
            }
        }
        GameUtils.setDimOnTouch(vh.mLlPersonalGoods);
        // A new listener is made on each bind and carries the position, so a click reports the
        // index the row was last bound with.
        vh.mLlPersonalGoods.setOnClickListener(new MyGoodsClickListener(this, position));

    }

    @Override
    public final int getItemCount() {
        // Counts whichever list the fragment holds right now. updateUserInfo replaces that list,
        // so the grid shows the new items only after a data-change notification.
        return fragment.materialList.size();
    }
}
