/*
 * Plays a saved light in a preview view. onCreate passes the V6 car type, the id from the extras
 * and the screen's preview and progress views to the static requestLight, which the V8 preview
 * also calls with its own car type. requestLight posts GET_LIGHT_INFO, decodes the nested
 * "lightData" JSON with Gson into FrameData frames, and hands them to the preview.
 */
package com.dormelin.MyCars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dormelin.JavaBean.FrameData;
import com.dormelin.JavaBean.FrameDataList;
import com.dormelin.Widget.BrightLightsPreViewForV6;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * V6 炫光预览: plays a light from the list (extras carLightId, lightName).
 */
public class BrightLightsPreviewForV6Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bright_lights_preview_v6);
		((TextView) findViewById(R.id.tv_brightLightsPreview_title)).setText(getIntent().getStringExtra("lightName"));
		findViewById(R.id.ibt_brightLightsPreview_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		requestLight(this, BrightLightsForV6Activity.CAR_TYPE, getIntent().getStringExtra("carLightId"),
				(BrightLightsPreViewForV6) findViewById(R.id.pv_brightLightsPreview),
				findViewById(R.id.ly_brightLightsPreview_progress));
	}

	/**
	 * Loads a light's frames and plays them in the preview; timeInterval is in hundredths of a
	 * second, as the editors write it.
	 */
	static void requestLight(final Activity activity, String carType, String carLightId,
			final BrightLightsPreViewForV6 preview, final View progress) {
		// The callbacks hide it again; the outer catch hides it if building or posting the request
		// throws.
		progress.setVisibility(View.VISIBLE);
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject reqData = new JSONObject();
			reqData.put("carType", carType);
			reqData.put("carLightId", carLightId);
			requestParams.put("data", reqData.toString());
			HttpUtils.postForm(ApiUrls.GET_LIGHT_INFO, requestParams, new JsonResponseCallback() {
				@Override
				public void onError(okhttp3.Request request, Exception e) {
					progress.setVisibility(View.GONE);
					Toast.makeText(activity, R.string.src_getuserinfofail, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(JSONObject response) {
					progress.setVisibility(View.GONE);
					try {
						// getString throws if "code" is missing, which lands in the catch below
						// and shows the failure toast.
						if (!AppConfig.SUCCESS_CODE.equals(response.getString("code"))) {
							Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
							return;
						}
						// lightData is a JSON string inside the "data" object, the same shape the
						// editors save.
						String lightData = response.getJSONObject("data").getString("lightData");
						FrameDataList frameDataList = new Gson().fromJson(lightData, FrameDataList.class);
						ArrayList<FrameData> frames = new ArrayList<FrameData>();
						// Each stored frame's colours are wrapped in a new FrameData for the
						// preview.
						for (int i = 0; i < frameDataList.frames.size(); i++)
							frames.add(new FrameData(frameDataList.frames.get(i).getColors()));
						// Hundredths become seconds: a stored 50 plays at 0.5f.
						preview.setFrames(frames, frameDataList.timeInterval / 100f);
					} catch (Exception e) {
						Toast.makeText(activity, R.string.src_getuserinfofail, Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			progress.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
