/*
 * Closes the light-settings screen when its back button is clicked, and that screen's onDestroy
 * turns polling back on.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.view.View;

final class LightSettingBackListener implements View.OnClickListener {
    private LightSettingForL8Activity activity;

    LightSettingBackListener(LightSettingForL8Activity lightSettingForL8Activity) {
        super();
        this.activity = lightSettingForL8Activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
