/*
 * Fills the good detail screen from the server's detail response. The HTML description goes into
 * the WebView, stock and image lists are stored on the good, and the image pager is refreshed. The
 * currency discount row is shown when it applies. A failed request is retried once unless the
 * activity was cancelled. Every success or parse-error path hides the loading view.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodDetailCallback extends JsonResponseCallback {
    private CampusGoodDetailActvity activity;
    /**
     * Static, so the one-retry state is shared across instances; any success clears it.
     */
    private static volatile boolean retrying;

    GoodDetailCallback(CampusGoodDetailActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // One retry per failure streak: the second consecutive failure clears the flag and gives
        // up silently.
        if (!activity.cancelled && !retrying) {
            retrying = true;
            activity.requestGoodDetail();
        } else {
            retrying = false;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        retrying = false;
        try {
            String resultCode = response.getString("code");
            // Read before the code check so it can be shown in a toast when the code is not a
            // success.
            String message = response.getString("message");
            response.toString();

            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject data = response.getJSONObject("data");
                if (data.has("description")) {
                    // If the response has no description, the good keeps its earlier one, and that
                    // is what the WebView loads.
                    activity.good.setDescription(data.getString("description"));
                }

                activity.webView.setFocusable(false);
                // The later setInitialScale(100) call before loading is the value in effect.
                activity.webView.setInitialScale(39);
                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.getSettings().setBuiltInZoomControls(true);
                activity.webView.getSettings().setBlockNetworkImage(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only API 21 and above have mixed-content modes; here HTTP resources inside
                    // an HTTPS page are blocked.
                    activity.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }

                activity.webView.setInitialScale(100);
                activity.webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                activity.webView.getSettings().setUseWideViewPort(true);
                activity.webView.getSettings().setLoadWithOverviewMode(true);
                // The server URL is the base, so relative links and images in the description
                // resolve against it.
                activity.webView.loadDataWithBaseURL(ApiUrls.serverUrl, activity.good.getDescription(), "text/html", "UTF-8", null);

                if (data.has("goodsStockList")) {
                    JSONArray goodsStocks = data.getJSONArray("goodsStockList");
                    // Stock entries are kept as the raw JSON array text, not parsed here.
                    activity.good.setGoodsStockList(goodsStocks.toString());
                }
                if (data.has("goodsImageList")) {
                    JSONArray images = data.getJSONArray("goodsImageList");
                    activity.good.setGoodsImageList(images.toString());
                    // Cleared before refilling so a repeated response does not duplicate images.
                    activity.imageUrls.clear();

                    for (int i = 0; i < images.length(); i++) {
                        JSONObject imageData = images.getJSONObject(i);
                        String imageUrl = "";
                        if (imageData.has("imgUrl")) {
                            imageUrl = imageData.getString("imgUrl");
                        }

                        // Entries without an imgUrl, or with an empty one, are skipped, so the
                        // pager count can be lower than the array length.
                        if (imageUrl != null && !imageUrl.equals("")) {
                            activity.imageUrls.add(imageUrl);
                        }
                    }

                    // The pager is told its data changed after the URL list is rebuilt, since its
                    // count is read from imageUrls.
                    activity.imagePagerAdapter.notifyDataSetChanged();
                    activity.imagePager.invalidate();
                }
                if (data.has("maxVirtualCurrency")) {
                    activity.good.setMaxVirtualCurrency(data.getInt("maxVirtualCurrency"));
                }
                if (data.has("maxCurrencyDiscount")) {
                    activity.good.setMaxCurrencyDiscount(data.getString("maxCurrencyDiscount"));
                    // The row appears only when the currency flag is 1. For example, "5.00"
                    // displays as "5.00元".
                    if (activity.good.getCurrencyFlag() == 1) {
                        activity.currencyLayout.setVisibility(View.VISIBLE);
                        activity.currencyDiscountView.setText(activity.good.getMaxCurrencyDiscount() + "元");
                    }
                }
                activity.loadingView.setVisibility(View.INVISIBLE);
            } else {
                activity.loadingView.setVisibility(View.INVISIBLE);
                // Non-success codes show the server message and leave the good unchanged.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
            // On a parse error the loading view is still hidden, so the screen does not stay on
            // the spinner.
            activity.loadingView.setVisibility(View.INVISIBLE);
        }
    }
}
