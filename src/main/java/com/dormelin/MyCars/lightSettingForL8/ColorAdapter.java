/*
 * Binds one grid cell per color in a shared int array. Each cell is titled with a label plus its
 * 1-based number and filled with its color. The selected index marks one cell and, when that cell
 * is bound, moves the attached picker to its color; ColorClickListener changes the index directly.
 * With no array set, the grid has no items.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.dormelin.ble.R;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The array is stored by reference in setColors, so the activity's writes into its array show
     * on the next rebind.
     */
    int[] colors;
    private Context context;
    private LayoutInflater inflater;
    int selectedIndex = 0;
    ColorPickerView colorPicker;

    public ColorAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setColors(int[] colors) {
        this.colors = colors;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(this.inflater.inflate(
                R.layout.recyclerview_item_adjust_color_for_l8, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder supHolder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) supHolder;
        colorViewHolder.title.setText(this.context.getResources().getString(
                R.string.SCV_light_setting_for_L8_adjust_color_color) + (position + 1));
        ((GradientDrawable) colorViewHolder.colorView.getBackground()).setColor(this.colors[position]);

        // Both markers are hidden first because a recycled holder may still show the selection
        // from another position.
        colorViewHolder.chooseView.setVisibility(View.GONE);
        colorViewHolder.chooseImage.setVisibility(View.GONE);

        if (this.selectedIndex == position) {
            colorViewHolder.chooseView.setVisibility(View.VISIBLE);
            colorViewHolder.chooseImage.setVisibility(View.VISIBLE);
            if (this.colorPicker != null) {
                // Syncing here means any rebind after a slot edit or a selection change leaves the
                // picker showing the selected slot.
                this.colorPicker.setColor(this.colors[position]);
            }
        }

        colorViewHolder.colorView.setOnClickListener(new ColorClickListener(this, position));
    }

    public final int getItemCount() {
        if (this.colors != null) {
            return this.colors.length;
        }
        return 0;
    }
}
