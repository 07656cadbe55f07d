/*
 * Opens LightModeSettingForL8Activity when an atmosphere-lamp mode row is tapped, using the
 * adapter's context to start it.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Intent;
import android.view.View;

final class AtmosphereLampModeClickListener implements View.OnClickListener {

    private LightSettingAdapter adapter;

    AtmosphereLampModeClickListener(LightSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context,
                LightModeSettingForL8Activity.class));
    }
}
