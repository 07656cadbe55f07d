/*
 * Handles the order-creation response on the shopping page. On success it copies every present
 * field into an OrderDetail, replaces the delivery fields with the activity's own, and hands the
 * order to PayPageActivity before closing this page. Failures hide the progress view and show a
 * toast.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailCallback extends JsonResponseCallback {
    private ShoppingPageActivity activity;

    OrderDetailCallback(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // Network errors hide the progress view and show a generic request-failed message.
        activity.progressView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // A missing code or message throws JSONException and takes the catch path.
            String resultCode = response.getString("code");
            String detailMessage = response.getString("message");
            response.toString();

            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject orderjson = response.getJSONObject("data");
                // Each field is copied only when present; absent ones keep OrderDetail's defaults.
                OrderDetail od = new OrderDetail();
                if (orderjson.has("attributeName")) {
                    od.setAttributeName(orderjson.getString("attributeName"));
                }
                if (orderjson.has("attributeType")) {
                    od.setAttributeType(orderjson.getString("attributeType"));
                }
                if (orderjson.has("attributeValue")) {
                    od.setAttributeValue(orderjson.getString("attributeValue"));
                }
                if (orderjson.has("expressCompany")) {
                    od.setExpressCompany(orderjson.getString("expressCompany"));
                }
                if (orderjson.has("expressNumber")) {
                    od.setExpressNumber(orderjson.getString("expressNumber"));
                }
                if (orderjson.has("goodsName")) {
                    od.setGoodsName(orderjson.getString("goodsName"));
                }
                if (orderjson.has("goodsInfoId")) {
                    od.setGoodsInfoId(orderjson.getString("goodsInfoId"));
                }
                if (orderjson.has("money")) {
                    // Money values are read as doubles, and count and status fields as ints; a
                    // value of the wrong type throws JSONException.
                    od.setMoney(orderjson.getDouble("money"));
                }
                if (orderjson.has("count")) {
                    od.setCount(orderjson.getInt("count"));
                }
                if (orderjson.has("couponMoney")) {
                    od.setCouponMoney(orderjson.getDouble("couponMoney"));
                }
                if (orderjson.has("dispatchStatus")) {
                    od.setDispatchStatus(orderjson.getInt("dispatchStatus"));
                }
                if (orderjson.has("payMoney")) {
                    od.setPayMoney(orderjson.getDouble("payMoney"));
                }
                if (orderjson.has("payStatus")) {
                    od.setPayStatus(orderjson.getInt("payStatus"));
                }
                if (orderjson.has("payType")) {
                    od.setPayType(orderjson.getInt("payType"));
                }
                if (orderjson.has("price")) {
                    od.setPrice(orderjson.getDouble("price"));
                }
                if (orderjson.has("orderNumber")) {
                    od.setOrderNumber(orderjson.getString("orderNumber"));
                }
                if (orderjson.has("image")) {
                    od.setImage(orderjson.getString("image"));
                }
                if (orderjson.has("province")) {
                    od.setProvince(orderjson.getString("province"));
                }
                if (orderjson.has("city")) {
                    od.setCity(orderjson.getString("city"));
                }
                if (orderjson.has("area")) {
                    od.setArea(orderjson.getString("area"));
                }
                if (orderjson.has("recipient")) {
                    od.setRecipient(orderjson.getString("recipient"));
                }
                if (orderjson.has("phone")) {
                    od.setPhone(orderjson.getString("phone"));
                }
                if (orderjson.has("address")) {
                    od.setAddress(orderjson.getString("address"));
                }
                if (orderjson.has("remark")) {
                    od.setRemark(orderjson.getString("remark"));
                }
                if (orderjson.has("goodsOrderId")) {
                    od.setGoodsOrderId(orderjson.getString("goodsOrderId"));
                }
                if (orderjson.has("createTime")) {
                    od.setCreateTime(orderjson.getString("createTime"));
                }
                // These overwrite whatever delivery data the server sent with the address chosen
                // on this page.
                od.setRecipient(activity.recipient);
                od.setAddress(activity.address);
                // Province, city and area are set to region codes here, not display names.
                od.setProvince(activity.provinceCode);
                od.setCity(activity.cityCode);
                od.setArea(activity.areaCode);
                od.setPhone(activity.phone);

                Intent intent = new Intent(activity, PayPageActivity.class);
                Bundle bundle = new Bundle();
                // The order is passed as a Parcelable under the key "order".
                bundle.putParcelable("order", od);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // The shopping page finishes after launching payment, so back does not return to
                // it.
                activity.finish();
                activity.progressView.setVisibility(View.GONE);
            } else {
                // Non-success codes show the server message for the longer toast duration and stay
                // on the page.
                Toast.makeText(activity, detailMessage, Toast.LENGTH_LONG).show();
                activity.progressView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.toString();
            // Parse errors only hide the progress view, with no message to the user.
            activity.progressView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
