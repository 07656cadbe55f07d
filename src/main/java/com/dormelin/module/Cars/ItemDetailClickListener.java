/*
 * Closes the adapter's buy dialog, then opens the item detail screen for the feature code given at
 * construction. The bundle carries "type" 2 and that value as "code", so each buy dialog row opens
 * the detail for its own feature.
 */
package com.dormelin.module.Cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.exchange.ItemDetailActivity;

final class ItemDetailClickListener implements View.OnClickListener
{
    private CarFunctionAdapter adapter;
    private int code;

    ItemDetailClickListener(CarFunctionAdapter adapter, int code)
    {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public final void onClick(View v)
    {
        adapter.buyDialog.dismiss();
        Intent intent = new Intent(adapter.context, ItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("code", code);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
