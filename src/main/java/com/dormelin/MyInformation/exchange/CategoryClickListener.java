/*
 * Opens ExchangeListActivity for a tapped category with a slide animation. It passes type 1, the
 * category's label as exchangeItemCategoryId and its value as categoryName.
 */
package com.dormelin.MyInformation.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.ble.R;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
    private ExchangeActivity activity;

    CategoryClickListener(final ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Position 1 does nothing. Every other position reads categories at position minus one, so
        // a tap on position 3 opens the entry at index 2.
        switch (position) {
            case 1:
                break;
            default:
                Intent i = new Intent(activity, ExchangeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("exchangeItemCategoryId", activity.categories.get(position - 1).getLabel());
                bundle.putString("categoryName", activity.categories.get(position - 1).getValue());
                i.putExtras(bundle);

                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }
}
