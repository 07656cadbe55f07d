/*
 * Opens AdjustColorForL8Activity when the tail-lamp mode row is tapped. It puts the int extra
 * modeID with the value 12 on the intent and launches it from the adapter's context.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Intent;
import android.view.View;

final class TailLampModeClickListener implements View.OnClickListener {

    private LightSettingAdapter adapter;

    TailLampModeClickListener(LightSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent tailIntent = new Intent(adapter.context, AdjustColorForL8Activity.class);
        tailIntent.putExtra("modeID", 12);
        adapter.context.startActivity(tailIntent);
    }
}
