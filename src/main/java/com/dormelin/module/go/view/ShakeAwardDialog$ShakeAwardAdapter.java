/*
 * Grid adapter that renders the owning dialog's award list, reading its awards, image loader and
 * display options directly. Each row reuses a tagged holder, loads the award image and shows the
 * name and a summed count. Both texts are colored from the award's color string, or else from the
 * default colors captured on the first inflation.
 */
package com.dormelin.module.go.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.zhy.autolayout.utils.AutoUtils;

final class ShakeAwardDialog$ShakeAwardAdapter extends BaseAdapter {

    private ShakeAwardDialog dialog;
    private ShakeAwardDialog$ShakeAwardAdapter$ViewHolder viewHolder;
    private ColorStateList goodsTextColors;
    private ColorStateList countTextColors;

    ShakeAwardDialog$ShakeAwardAdapter(ShakeAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.awards.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads dialog.awards directly, so this returns null, and getItemId returns 0, for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(dialog.mContext, R.layout.item_gv_game_mygoods, null);
            viewHolder = new ShakeAwardDialog$ShakeAwardAdapter$ViewHolder(convertView);
            // The default colors are captured from a freshly inflated item, before any award color
            // has been applied to it.
            goodsTextColors = viewHolder.mTvItemGvGoods.getTextColors();
            countTextColors = viewHolder.mTvItemGvCount.getTextColors();
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ShakeAwardDialog$ShakeAwardAdapter$ViewHolder) convertView.getTag();
        }
        GameMaterialData awardData = dialog.awards.get(position);
        dialog.imageLoader.displayImage(awardData.getImage(), viewHolder.mIvItemGvGoods, dialog.displayOptions);
        viewHolder.mTvItemGvGoods.setText(awardData.getMaterialName());
        // The count sums two quantities: 3 and 2 give "x5".
        viewHolder.mTvItemGvCount.setText("x" + (awardData.getQuantityInc() + awardData.getQuantitySyn()));

        // A recycled view may still carry an earlier award's color, so both texts are reset to the
        // defaults before the optional color below is applied.
        viewHolder.mTvItemGvGoods.setTextColor(goodsTextColors);
        viewHolder.mTvItemGvCount.setTextColor(countTextColors);
        String color = awardData.getColor();
        if (color != null) {
            // The color is "r,g,b": "255,128,0" splits into three parts and becomes Color.rgb(255,
            // 128, 0). Any other part count keeps the defaults, and a non-numeric part makes
            // Integer.valueOf throw.
            String[] rgb = color.split(",");
            if (rgb != null && rgb.length == 3) {
                viewHolder.mTvItemGvGoods.setTextColor(Color.rgb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2])));
                viewHolder.mTvItemGvCount.setTextColor(Color.rgb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2])));
            }
        }
        return convertView;
    }
}
