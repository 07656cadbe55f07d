/*
 * Opens the shopping page for the good shown on the detail screen. Guests get the login prompt
 * instead, and no navigation happens.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class BuyClickListener implements android.view.View.OnClickListener {
    private CampusGoodDetailActvity activity;

    BuyClickListener(CampusGoodDetailActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // AppConfig.isGuest is a global flag read at click time, so logging in while the screen is
        // open takes effect on the next click.
        if (!AppConfig.isGuest) {
            Intent intent = new Intent(activity, ShoppingPageActivity.class);
            Bundle bundle = new Bundle();
            // The good is passed as a Parcelable under the key "campusgood", which the receiving
            // activity must read with the same key.
            bundle.putParcelable("campusgood", activity.good);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            LoginPrompt.getInstance().showLoginPrompt(activity);
        }
    }
}
