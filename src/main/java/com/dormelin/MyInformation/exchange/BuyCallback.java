/*
 * Handles the server's reply to an item purchase made from ItemDetailActivity. A network failure
 * shows the buy-failed toast. A reply whose code equals AppConfig.SUCCESS_CODE shows the server
 * message, returns the activity's carFeatureCode with result 1 when that code is nonzero, closes
 * the screen and sets AppConfig.needRefresh. Any other code only shows the message.
 */
package com.dormelin.MyInformation.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyCallback extends JsonResponseCallback {
    private ItemDetailActivity activity;

    BuyCallback(final ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
        Toast.makeText(activity, activity.getString(R.string.src_buyfail), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        try {
            String code = json.getString("code");
            String msg = json.getString("message");

            if (code.equals(AppConfig.SUCCESS_CODE)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                // With a carFeatureCode of 0, no Code extra and no result 1 are set before finish.
                if (0 != activity.carFeatureCode) {
                    Intent i = activity.getIntent();

                    Bundle bundle = new Bundle();
                    bundle.putInt("Code", activity.carFeatureCode);
                    i.putExtras(bundle);

                    activity.setResult(1, i);
                }

                activity.finish();
                AppConfig.needRefresh = true;
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that lacks code or message throws here. It is only logged, and no toast
            // appears.
            e.printStackTrace();
        }
    }
}
