/*
 * Shows a list of GeocodePlace rows with the name and address, and a selection icon on the one row
 * whose position matches selectedIndex. The activity refills the list and calls setItems, which
 * resets the selection to row 0, and ItemClickListener moves the selection on a tap. Rows are
 * looked up by position only.
 */
package com.dormelin.Play.Geocode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class PoiResultAdapter extends BaseAdapter {

    /**
     * Normally the same list object as the activity's poiItems, so clearing and refilling it there
     * changes what getCount and getView see.
     */
    private ArrayList<GeocodePlace> items;
    private Activity activity;
    /**
     * Starts at 0 and is reset to 0 by setItems, so the first row is selected by default. It can
     * equal or exceed getCount when the list is empty.
     */
    private int selectedIndex;

    public PoiResultAdapter(Activity activity, ArrayList<GeocodePlace> itemslist) {
        this.activity = activity;
        this.items = itemslist;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    public final void setItems(ArrayList<GeocodePlace> items) {
        this.items = items;
        this.selectedIndex = 0;
    }

    public final void setSelectedIndex(int index){
          this.selectedIndex = index;
    }

    public final int getSelectedIndex(){
        return this.selectedIndex;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        PoiItemViewHolder holder;
        // Recycled rows keep their PoiItemViewHolder in the view tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_poisearchres, null);
            holder = new PoiItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (PoiItemViewHolder) convertView.getTag();
        }
        GeocodePlace item = items.get(position);
        holder.addressView.setText(item.getAddress());
        holder.nameView.setText(item.getName());
        // The else branch is needed because a recycled row may still show the icon from a previous
        // position. INVISIBLE keeps the icon's space, so rows don't shift when the selection
        // moves.
        if(position == this.selectedIndex){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
