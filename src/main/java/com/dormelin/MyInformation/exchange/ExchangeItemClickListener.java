/*
 * Opens ItemDetailActivity for a tapped row of ExchangeListActivity, copies the row's fields into
 * the intent extras and slides the new screen in. The activity's type picks the source. Type 1
 * reads items and sends name, area, description, level, money and id. Any other type reads
 * features and sends name, description, level, isPurchased, money, supportcartype and id.
 */
package com.dormelin.MyInformation.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.ble.R;

final class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
    private ExchangeListActivity activity;

    ExchangeItemClickListener(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // List positions are one ahead of list indexes, so a tap on position 1 opens the entry at
        // index 0.
        final int position_activity = position - 1;
        Intent i = new Intent(activity, ItemDetailActivity.class);
        Bundle bundle = new Bundle();
        // Type 1 extras carry area but no isPurchased or supportcartype. Other types carry those
        // two but no area.
        bundle.putInt("type", activity.type);
        if (1 == activity.type) {
            bundle.putString("name", activity.items.get(position_activity).getName());
            bundle.putString("area", activity.items.get(position_activity).getArea());
            bundle.putString("description", activity.items.get(position_activity).getDescription());
            bundle.putInt("level", activity.items.get(position_activity).getLevel());
            bundle.putInt("money", activity.items.get(position_activity).getMoney());
            bundle.putString("id", activity.items.get(position_activity).getId());

        } else {
            bundle.putString("name", activity.features.get(position_activity).getName());
            bundle.putString("description", activity.features.get(position_activity).getDescription());
            bundle.putInt("level", activity.features.get(position_activity).getLevel());
            bundle.putInt("isPurchased", activity.features.get(position_activity).getIsPurchased());
            bundle.putInt("money", activity.features.get(position_activity).getMoney());
            bundle.putString("supportcartype", activity.features.get(position_activity).getSupportCarTypes());
            bundle.putString("id", activity.features.get(position_activity).getId());
        }
        i.putExtras(bundle);

        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
