/*
 * Opens the light editor for the list activity's car: car type "30" gets
 * BrightLightsForV6Activity, and any other type gets BrightLightsForV8Activity.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.view.View;

final class OpenLightEditorListener implements View.OnClickListener {
    private BrightLightListAdapter adapter;

    OpenLightEditorListener(final BrightLightListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent;
        if (this.adapter.activity.carType.equals("30"))
            intent = new Intent(this.adapter.activity, BrightLightsForV6Activity.class);
        else
            intent = new Intent(this.adapter.activity, BrightLightsForV8Activity.class);
        // Started for a result with request code 0, so the editor's result comes back to the list
        // activity's onActivityResult.
        this.adapter.activity.startActivityForResult(intent, 0);
    }
}
