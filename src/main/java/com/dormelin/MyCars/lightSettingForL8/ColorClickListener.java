/*
 * Selects the clicked color slot in the adapter and redraws the grid so the marker moves. It then
 * sets the picker to that slot's color.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.view.View;

final class ColorClickListener implements View.OnClickListener {
    private ColorAdapter adapter;
    private int index;

    ColorClickListener(ColorAdapter colorAdapter, int i) {
        super();
        this.adapter = colorAdapter;
        this.index = i;
    }

    public final void onClick(View view) {
        this.adapter.selectedIndex = this.index;
        this.adapter.notifyDataSetChanged();
        if (this.adapter.colorPicker != null) {
            this.adapter.colorPicker.setColor(this.adapter.colors[this.index]);
        }
    }
}
