/*
 * Fills the shopping page's delivery address from a server response, but only while the activity
 * has no province code yet. The progress indicator is hidden on both success and error. The JSON
 * region codes are turned into display names through RegionLookup. The codes, names, recipient and
 * phone are then written back into the activity's fields, and the address label is rebuilt from
 * them.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

import com.dormelin.ble.R;
import okhttp3.Request;
import com.dormelin.login.RegionLookup;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ShoppingPageActivity whose address fields and views it writes to.
 */
final class AddressCallback extends JsonResponseCallback {
    private ShoppingPageActivity activity;

    AddressCallback(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // A failed request only hides the spinner, so any address the activity already had stays
        // as it was.
        activity.progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            activity.progressView.setVisibility(View.INVISIBLE);

            // getString throws JSONException when "code" is missing, which jumps to the catch
            // block at the end.
            String resultCode = response.getString("code");
            response.getString("message");
            response.toString();

            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject addressJson = response.getJSONObject("data");
                String cityCode = "";
                String areaCode = "";
                String fullAddress = "";
                String recipient = "";
                String phone = "";
                // Runs only when the response has a province and the activity has no province code
                // yet, so an address the activity already set is kept.
                if (addressJson.has("province") && activity.provinceCode.equals("")) {
                    String provinceCode = addressJson.getString("province");
                    // Each optional field that is absent stays as the empty string set above.
                    if (addressJson.has("city")) {
                        cityCode = addressJson.getString("city");
                    }
                    if (addressJson.has("area")) {
                        areaCode = addressJson.getString("area");
                    }
                    if (addressJson.has("address")) {
                        fullAddress = addressJson.getString("address");
                    }
                    if (addressJson.has("recipient")) {
                        recipient = addressJson.getString("recipient");
                    }
                    if (addressJson.has("phone")) {
                        phone = addressJson.getString("phone");
                    }

                    // The returned array is read by position: index 0 is the province name, 1 the
                    // city name and 2 the area name.
                    String[] addresses = RegionLookup.getRegionNames(activity, provinceCode, cityCode, areaCode);
                    activity.cityName = addresses[1];
                    activity.provinceName = addresses[0];
                    activity.areaName = addresses[2];

                    if (activity.provinceCode.equals("")) {
                        activity.provinceCode = provinceCode;
                        activity.areaCode = areaCode;
                        activity.cityCode = cityCode;
                        activity.address = fullAddress;
                        activity.recipient = recipient;
                        activity.phone = phone;
                        // The parts are joined with no separator. For example, province "P", city
                        // "C", area "A" and street "12 Road" give "PCA12 Road".
                        activity.fullAddress = activity.provinceName + activity.cityName + activity.areaName + activity.address;
                        // The label has two lines: recipient and phone separated by three spaces,
                        // then the full address on the next line.
                        activity.addressView.setText(activity.getString(R.string.delivery_people2) + activity.recipient + "   " + activity.getString(R.string.delivery_phone) + activity.phone + "\n" + activity.getString(R.string.delivery_address2) + activity.fullAddress);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged, and the address fields are left unchanged.
            e.toString();
            e.printStackTrace();
        }
    }
}
