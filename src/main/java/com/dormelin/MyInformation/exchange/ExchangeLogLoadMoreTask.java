/*
 * Runs a pull-up load: a one-second pause on a background thread, then, back on the UI thread, a
 * request for the page after activity.pageIndex of the selected tab. The reply goes to
 * ExchangeLogMorePageCallback, which ends the refresh animation and appends the entries through
 * onMoreLoaded.
 */
package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

final class ExchangeLogLoadMoreTask extends AsyncTask<Object, Void, Object> {
    private ExchangeLogActivity activity;

    ExchangeLogLoadMoreTask(ExchangeLogActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return ExchangeLogLoadMoreTask.delayResult();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        String result2 = (String) result;
        if (null != AppConfig.token) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject json = new JSONObject();
            try {
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" +
                        DeviceInfo.getDeviceId()));
                // The next page number is sent as a string; with pageIndex 1, for example, "2" is
                // requested.
                json.put("pageIndex", String.valueOf(activity.pageIndex + 1));
                params.put("data", json.toString());
                params.toString();
                // Tab and URL are read now, after the pause, so a tab switch during that second
                // changes which list is loaded.
                final String url = 1 == activity.tabType ? ApiUrls.exchangeItemLogUrl
                        : ApiUrls.carFeatureLogUrl;
                // 请求
                HttpUtils.postForm(url, params, new ExchangeLogMorePageCallback(activity, activity.tabType));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }

        } else {
            Toast.makeText(activity, activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT)
                    .show();
        }

        super.onPostExecute(result2);
    }

    /**
     * Sleeps one second and returns a fixed string; an interrupt just ends the pause early.
     */
    private static String delayResult() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }
}
