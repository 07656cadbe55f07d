/*
 * Feeds BrightLightListActivity's list as one flat sequence: a title row, one row per preset
 * light, a second title row, then one row per custom light, or a single extra row when there are
 * no custom lights. getItemViewType and getView work out each row's kind from its position
 * relative to presetLights.size(). getView uses activity fields (selectedName, isDestroyed and the
 * holder fields) as scratch state for the row being bound. Tapping the extra row opens the V6 or
 * V8 editor through OpenLightEditorListener.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

final class BrightLightListAdapter extends BaseAdapter {
    final BrightLightListActivity activity;

    BrightLightListAdapter(final BrightLightListActivity activity) {
        this.activity = activity;
    }

    /**
     * With P presets and C custom lights the count is P + 2 + C, or P + 3 when C is 0, because the
     * extra row takes the custom rows' place; P=3, C=0 gives 6 rows and P=3, C=2 gives 7.
     */
    public final int getCount() {
        if (this.activity.customLights.size() == 0)
            return 3 + this.activity.presetLights.size();
        else
            return 2 + (this.activity.presetLights.size() + this.activity.customLights.size());
    }

    /**
     * Rows are not backed by item objects, so every position yields null here and id 0 below.
     */
    public final Object getItem(final int position) {
        return null;
    }

    public final long getItemId(final int position) {
        return 0L;
    }

    /**
     * Four kinds: 0 title, 1 preset, 2 custom, and 3 the extra row. The list only hands back a
     * recycled view of the same kind, which keeps the tag casts in getView valid.
     */
    public final int getViewTypeCount() {
        return 4;
    }

    /**
     * With P=3, positions 0 and 4 are titles and 1 to 3 are presets. Position 5 is kind 3 if
     * customLights is empty; otherwise it and every later position are kind 2.
     */
    public final int getItemViewType(final int position) {
        if (position == 0 || position == this.activity.presetLights.size() + 1)
            return 0;
        if (position < this.activity.presetLights.size() + 1 && position > 0)
            return 1;
        if (position != this.activity.presetLights.size() + 2 || this.activity.customLights.size() != 0)
            return 2;
        return 3;
    }

    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // The row's text and highlight flag go into the activity's shared fields first. Title rows
        // and the extra row get an empty name and leave isDestroyed as it was, since their
        // branches below never read it.
        if (position == 0 || position == this.activity.presetLights.size() + 1)
            this.activity.selectedName = "";
        else if (position < this.activity.presetLights.size() + 1 && position > 0) {
            this.activity.selectedName = this.activity.presetLights.get(position - 1).lightName;
            // isDestroyed carries this light's isSelect flag, which turns the row text red further
            // down.
            this.activity.isDestroyed = this.activity.presetLights.get(position - 1).isSelect;
        }
        else if (position == this.activity.presetLights.size() + 2 && this.activity.customLights.size() == 0)
            this.activity.selectedName = "";
        else {
            // Custom rows start at P+2, so position P+2 maps to customLights index 0.
            this.activity.selectedName = this.activity.customLights.get(position - this.activity.presetLights.size() - 2).lightName;
            this.activity.isDestroyed = this.activity.customLights.get(position - this.activity.presetLights.size() - 2).isSelect;
        }
        final int itemViewType = this.getItemViewType(position);
        // A new view is inflated for its kind, and its child views are cached in a holder stored
        // as the view's tag; the kind-3 row stores its TextView itself as the tag.
        if (view == null) {
            switch (itemViewType) {
                case 0:
                    view = View.inflate(this.activity, R.layout.item_bright_light_list_title, null);
                    this.activity.listTask = new TitleItemHolder();
                    this.activity.listTask.text = (TextView)view.findViewById(R.id.tv_brightLightList_item_title);
                    view.setTag(this.activity.listTask);
                    break;
                case 1:
                    view = View.inflate(this.activity, R.layout.item_bright_light_list_recomment, null);
                    this.activity.deleteTask = new RecommendItemHolder();
                    this.activity.deleteTask.text = (TextView)view.findViewById(R.id.tv_brightLightList_item_content);
                    this.activity.deleteTask.divider = view.findViewById(R.id.v_brightLightList_item_divider);
                    this.activity.deleteTask.lastDivider = view.findViewById(R.id.v_brightLightList_item_last_divider);
                    view.findViewById(R.id.ly_brightLightList_item_content);
                    view.setTag(this.activity.deleteTask);
                    break;
                case 2:
                    view = View.inflate(this.activity, R.layout.item_bright_light_list_diy, null);
                    this.activity.editTask = new DiyItemHolder();
                    view.findViewById(R.id.ly_brightLightList_item_diy);
                    this.activity.editTask.text = (TextView)view.findViewById(R.id.tv_brightLightList_item_diy);
                    this.activity.editTask.divider = view.findViewById(R.id.v_brightLightList_item_divider);
                    this.activity.editTask.lastDivider = view.findViewById(R.id.v_brightLightList_item_last_divider);
                    this.activity.editTask.icon = (ImageView)view.findViewById(R.id.iv_brightLightList_item);
                    view.setTag(this.activity.editTask);
                    break;
                case 3:
                    view = View.inflate(this.activity, R.layout.item_bright_light_list_diy_ps, null);
                    this.activity.titleView = (TextView)view.findViewById(R.id.tv_brightLightList_item_diy_ps);
                    view.setTag(this.activity.titleView);
                    break;
            }
        }
        else {
            switch (itemViewType) {
                case 0:
                    this.activity.listTask = (TitleItemHolder)view.getTag();
                    break;
                case 1:
                    this.activity.deleteTask = (RecommendItemHolder)view.getTag();
                    break;
                case 2:
                    this.activity.editTask = (DiyItemHolder)view.getTag();
                    break;
                case 3:
                    this.activity.titleView = (TextView)view.getTag();
                    break;
            }
        }
        switch (itemViewType) {
            case 0:
                // Position 0 is the recommended-lights title; the other title row, at P+1, shows
                // the DIY label.
                if (position == 0) {
                    this.activity.listTask.text.setText(this.activity.getString(R.string.official_recomment));
                    break;
                }
                this.activity.listTask.text.setText(R.string.DIY);
                break;
            case 1:
                this.activity.deleteTask.text.setText(this.activity.selectedName.toString());
                if (this.activity.isDestroyed)
                    this.activity.deleteTask.text.setTextColor(this.activity.getResources().getColor(R.color.red));
                else
                    this.activity.deleteTask.text.setTextColor(this.activity.getResources().getColor(R.color.text_hint));
                // The last preset row, at position P, hides its normal divider and shows the
                // closing one.
                if (position == this.activity.presetLights.size()) {
                    this.activity.deleteTask.divider.setVisibility(8);
                    this.activity.deleteTask.lastDivider.setVisibility(0);
                    break;
                }
                this.activity.deleteTask.divider.setVisibility(0);
                this.activity.deleteTask.lastDivider.setVisibility(8);
                break;
            case 2:
                this.activity.editTask.text.setText(this.activity.selectedName.toString());
                if (this.activity.isDestroyed)
                    this.activity.editTask.text.setTextColor(this.activity.getResources().getColor(R.color.red));
                else
                    this.activity.editTask.text.setTextColor(this.activity.getResources().getColor(R.color.text_hint));
                // The last custom row sits at P+C+1 and gets the closing divider instead.
                if (position == this.activity.presetLights.size() + this.activity.customLights.size() + 1) {
                    this.activity.editTask.divider.setVisibility(8);
                    this.activity.editTask.lastDivider.setVisibility(0);
                }
                else {
                    this.activity.editTask.divider.setVisibility(0);
                    this.activity.editTask.lastDivider.setVisibility(8);
                }
                // Stores this row's icon in lightImageViews, keyed by its customLights index
                // (position - P - 2).
                this.activity.lightImageViews.put(position - this.activity.presetLights.size() - 2, this.activity.editTask.icon);
                break;
            case 3:
                // A new listener is attached on each bind; a tap opens the light editor for the
                // current car type.
                this.activity.titleView.setOnClickListener(new OpenLightEditorListener(this));
                break;
        }
        return view;
    }
}
