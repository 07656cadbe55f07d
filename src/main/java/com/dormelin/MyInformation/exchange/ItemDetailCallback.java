/*
 * Turns the server's car-feature detail reply into a Bundle for ItemDetailActivity.bindDetails.
 * Every reply hides the loading view, and a network failure also shows a request-failed toast and
 * closes the screen. On the success code, the data object is read key by key into an ExchangeGood.
 * Its values are then copied into the bundle with type 2 and, as Code, the requestCode given at
 * construction.
 */
package com.dormelin.MyInformation.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ItemDetailCallback extends JsonResponseCallback {
    private ItemDetailActivity activity;
    /**
     * Returned unchanged in the bundle under Code.
     */
    private int requestCode;

    ItemDetailCallback(final ItemDetailActivity activity, final int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
        Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
        activity.progressLayout.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        // hide loading view
        activity.progressLayout.setVisibility(View.GONE);

        // bind details
        try {
            String code = json.getString("code");
            String msg = json.getString("message");

            if (code.equals(AppConfig.SUCCESS_CODE)) {
                // A success reply without data binds nothing, and the screen stays with its
                // loading view hidden.
                if (json.has("data")) {
                    final JSONObject data = json.getJSONObject("data");
                    // Keys the server leaves out keep ExchangeGood's defaults, an empty string or
                    // 0.
                    ExchangeGood good = new ExchangeGood();
                    if (data.has("description")) {
                        good.setDescription(data.getString("description"));
                    }
                    if (data.has("carFeatureId")) {
                        good.setId(data.getString("carFeatureId"));
                    }
                    if (data.has("featureName")) {
                        good.setName(data.getString("featureName"));
                    }
                    if (data.has("userLevel")) {
                        // No key here calls setMoney, so money stays 0 and the isPurchased extra
                        // below is 0 on every bind.
                        good.setIsPurchased(data.getInt("userLevel"));
                    }
                    if (data.has("supportCarTypes")) {
                        good.setSupportCarTypes(data.getString("supportCarTypes"));
                    }
                    if (data.has("price")) {
                        good.setLevel(data.getInt("price"));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("name", good.getName());
                    bundle.putString("description", good.getDescription());
                    // Keys and getters do not line up by name (see the setters above): "level"
                    // carries userLevel, "isPurchased" carries money, "money" carries price.
                    bundle.putInt("level", good.getIsPurchased());
                    bundle.putInt("isPurchased", good.getMoney());
                    bundle.putInt("money", good.getLevel());
                    bundle.putString("supportcartype", good.getSupportCarTypes());
                    bundle.putString("id", good.getId());
                    bundle.putInt("Code", requestCode);
                    activity.bindDetails(bundle);
                }
            } else if (code.equals("E03000")) {
                // E03000 opens the logout dialog instead of a toast. Other codes that contain E
                // show the server message, and codes without E do nothing.
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any JSON error, including a missing code or message, is only logged. The loading
            // view has already been hidden by then.
            e.printStackTrace();
        }
    }
}
