/*
 * Handles the server reply carrying saved V6 light data, and hides the loading view in every
 * outcome. A success code rebuilds activity.frames from the parsed frames' colors, flags the first
 * frame as selected, sets the interval seek bar and selects frame 0 before notifying the frame
 * adapter. A failure code toasts the server's message, while onError or malformed JSON toasts a
 * generic failure text.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.FrameData;
import com.dormelin.JavaBean.FrameDataList;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class V6LightDataCallback extends JsonResponseCallback {
    private BrightLightsForV6Activity activity;

    V6LightDataCallback(final BrightLightsForV6Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final okhttp3.Request httpError, final Exception ex) {
        this.activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            this.activity.loadingView.setVisibility(View.GONE);
            final String string = jsonObject.getString("code");
            final String string2 = jsonObject.getString("message");
            if (string.equals(AppConfig.SUCCESS_CODE)) {
                // lightData is itself a JSON string inside data, parsed again with the activity's
                // Gson into a FrameDataList.
                final String lightData = jsonObject.getJSONObject("data").getString("lightData");
                int i = 0;
                final FrameDataList frameDataList = this.activity.gson.fromJson(lightData.toString(), FrameDataList.class);
                // The list is replaced rather than cleared, and the adapter reads the new one
                // after notifyDataSetChanged.
                this.activity.frames = new ArrayList<FrameData>();
                while (i < frameDataList.frames.size()) {
                    this.activity.frames.add(new FrameData(frameDataList.frames.get(i).getColors()));
                    if (i == 0)
                        this.activity.frames.get(i).setSelected(true);
                    ++i;
                }
                // 0.01 × timeInterval matches the seconds shown by V6SeekBarListener (0.1 + 0.01 ×
                // progress), clamped to at least 0.1; timeInterval 50 gives 0.5 and progress 40,
                // and anything below 10 gives progress 0.
                float n = (float)(0.01 * frameDataList.timeInterval);
                if (n < 0.1) {
                    n = 0.1f;
                }
                this.activity.timeSeekBar.setProgress((int)Math.round(100.0 * (n - 0.1)));
                BrightLightsForV6Activity.selectFrame(this.activity, 0);
                this.activity.frameAdapter.notifyDataSetChanged();
            }
            else {
                this.activity.loadingView.setVisibility(View.GONE);
                Toast.makeText(this.activity, string2, Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            ex.toString();
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, this.activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
