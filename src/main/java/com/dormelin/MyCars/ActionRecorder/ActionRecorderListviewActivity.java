/*
 * Lists the user's saved actions from the server. onCreate sets up the list view, its adapter, the
 * click handlers, the unit factor and the image loader options, then calls loadActionList.
 * loadActionList posts the session token to the list URL, and ActionListCallback handles the
 * reply. requestCarAction fetches one action by its carActionId, with CarActionCallback taking the
 * result. The actions list, layouts and formats are package-visible fields, and the adapter,
 * listeners, handler and callbacks each receive this activity.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.UserData;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRecorderListviewActivity extends CommonActivity {
	/**
	 * integerFormat prints whole numbers only, so 12.6 becomes "13"; decimalFormat keeps at most
	 * one fractional digit.
	 */
	DecimalFormat integerFormat = new DecimalFormat("#");
	DecimalFormat decimalFormat = new DecimalFormat("#.#");
	private ImageButton backButton;

	ActionListAdapter adapter;
	LayoutInflater inflater;
	View emptyView = null;
	LinearLayout noActionLayout;
	LinearLayout listProgressLayout;
	RelativeLayout progressLayout;
	ArrayList<ActionRecord> actions;
	private ListView listView;

	int frameWidth;

	DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private UserData userData = AppConfig.userData;

	double metricFactor = 1.0;
	Handler handler = new ActionListHandler(this);

	/**
	 * Shows the full-screen progress overlay, then sends {"carActionId": id} as the data field
	 * together with the token. A JSON or request failure only prints its trace and leaves the
	 * overlay visible.
	 */
	static void requestCarAction(ActionRecorderListviewActivity activity, String carActionId) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		JSONObject object = new JSONObject();
		try {
			object.put("carActionId", carActionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("data", object.toString());
		params.put("token", AppConfig.getToken());
		try {
			HttpUtils.postForm(ApiUrls.actionItemUrl, params,
					new CarActionCallback(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycars_action_recorder_listview_activity);

		// Width of the slide button frame
		Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mycar_manager_slide_btn_frame);
		this.frameWidth = frameBitmap.getWidth();

		this.actions = new ArrayList<ActionRecord>();

		this.listView = (ListView) findViewById(R.id.listview);

		adapter = new ActionListAdapter(this);
		this.listView.setAdapter(adapter);

		this.inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Item click handling
		this.listView.setOnItemClickListener(new ItemSelectListener(this));

		this.backButton = (ImageButton) this.findViewById(R.id.backBtn);
		this.backButton.setOnClickListener(new CloseClickListener(this));

		this.noActionLayout = (LinearLayout) this
				.findViewById(R.id.noActionLinearLayout);

		this.progressLayout = (RelativeLayout) this
				.findViewById(R.id.progressLayout);
		// Setting a click listener makes the overlay clickable, so taps on it are taken by the
		// overlay and do not reach the list underneath.
		this.progressLayout.setOnClickListener(new EmptyClickListener());

		this.listProgressLayout = (LinearLayout) this
				.findViewById(R.id.listviewpProgressLayout);

		// Only the factor is set on this screen, with no label changes. With no user data or an
		// unknown metric it stays 1.0, and MILE gives 3.28.
		if (this.userData != null && this.userData.getMetric() != null) {
			if (this.userData.getMetric() == DistanceUnit.KM) {
				this.metricFactor = 1;
			} else if (this.userData.getMetric() == DistanceUnit.MILE) {
				this.metricFactor = 3.28;
			}
		}

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

		// Images are cached in memory and on disk and follow their EXIF orientation. They are
		// stretched exactly to the target view, even when that enlarges them, and are decoded as
		// RGB_565, which uses two bytes per pixel and has no alpha.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(bitmapOptions).build();

		// load the list of actions
		this.loadActionList();

	}

	/**
	 * Shows the inline list spinner, not the full-screen overlay, and posts only the token. If the
	 * request fails to start, the trace is printed and the spinner stays visible.
	 */
	final void loadActionList() {
		this.listProgressLayout.setVisibility(View.VISIBLE);

		RequestParams params = new RequestParams();
		String token = AppConfig.getToken();
		params.put("token", token);

		try {
			HttpUtils.postForm(ApiUrls.actionListUrl, params,
					new ActionListCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
