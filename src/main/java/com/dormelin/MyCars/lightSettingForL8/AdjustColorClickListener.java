/*
 * Opens the color-adjustment screen for the adapter's currently selected mode. It passes that mode
 * number as the "modeID" extra, which the screen reads when it is created.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Intent;
import android.view.View;

final class AdjustColorClickListener implements View.OnClickListener {
    private ModeAdapter adapter;

    AdjustColorClickListener(ModeAdapter modeAdapter) {
        super();
        this.adapter = modeAdapter;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AdjustColorForL8Activity.class);
        intent.putExtra("modeID", this.adapter.selectedMode);
        this.adapter.context.startActivity(intent);
    }
}
