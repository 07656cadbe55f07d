/*
 * Handles taps on the game's popup menu by position, and dismisses the popup window after every
 * tap.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.ble.R;

/**
 * 游戏菜单点击事件三件套
 */

final class GameMenuItemClickListener implements AdapterView.OnItemClickListener {
    private GamerActivity activity;

    GameMenuItemClickListener(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long noId) {
        // Position 0 opens the description screen, 1 starts a battle at round 1, and 2 closes the
        // activity with a slide-out animation. Any other position only dismisses the popup.
        switch (pos) {
            case 0:
                Intent intent = new Intent(activity, GameDescriptionActivity.class);
                activity.startActivity(intent);
                break;

            case 1:
                int[] maths = {1};
                activity.startBattle(maths);
                break;

            case 2:
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_null, R.anim.slide_bottom_out);
                break;
        }
        activity.popupWindow.dismiss();
    }
}
