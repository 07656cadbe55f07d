/*
 * Closes the light-mode screen when its back button is clicked; it holds that activity only to
 * call finish.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.view.View;

final class ModeSettingBackListener implements View.OnClickListener {
    private LightModeSettingForL8Activity activity;

    ModeSettingBackListener(LightModeSettingForL8Activity lightModeSettingForL8Activity) {
        super();
        this.activity = lightModeSettingForL8Activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }

}
