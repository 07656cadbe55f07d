/*
 * Shows the light presets and custom lights for one car type and keeps them in step with the
 * server and, when Bluetooth is on and connected, with the device. onCreate starts the device
 * tasks and the first list request, then wires the list view's adapter, swipe menu, item clicks
 * and refresh callbacks to helper classes, which call back into the static helpers below. The
 * flags isHas and isSelect on each Data item carry the state the adapter shows. selectedCarLightId
 * is static, so it outlives this screen and is shared by every instance.
 */
package com.dormelin.MyCars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dormelin.JavaBean.GetLightListBean;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ConfirmDialog;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MessageType;
import com.dormelin.util.NameInputDialog;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 炫光定制
 */
public class BrightLightListActivity extends Activity implements View.OnClickListener,
		edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener {

	/***** UI ******/
	private ImageButton backButton;
	private TextView diyButton;
	public TextView titleView;

	public ArrayList<GetLightListBean.Data> customLights;
	public ArrayList<GetLightListBean.Data> presetLights;
	public PullToRefreshSwipeMenuListView lightListView;
	public BrightLightListAdapter lightAdapter;
	public NameInputDialog loadingDialog;
	public int screenWidth;
	public String selectedName;
	/**
	 * Holds -1 until a light is chosen, and is compared as text against carLightId, so -1 marks
	 * nothing.
	 */
	public static int selectedCarLightId = -1;
	public Map<Integer, ImageView> lightImageViews;
	public ConfirmDialog confirmDialog;

	public TitleItemHolder listTask;

	public DiyItemHolder editTask;

	public RelativeLayout progressLayout;
	public RecommendItemHolder deleteTask;
	/**
	 * Light ids the device reports as stored; applyOwnedLightIds turns them into isHas flags.
	 */
	public ArrayList<Integer> selectedLightIds = new ArrayList<Integer>();

	public BleManager lightManager;
	public int deviceId;

	public Gson gson;
	public String carType;

	/**
	 * Also read and set by helper classes.
	 */
	public boolean isDestroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bright_light_list);

		carType = getIntent().getStringExtra("carType");

		if (AppConfig.bluetoothSupported) {
			lightManager = BleManager.getInstance();
			deviceId = lightManager.addRequest();
		}

		// With no manager or no connection, the device side counts as done at once, so a failed
		// list request on its own can hide the progress layout.
		if (lightManager == null || !lightManager.isConnected()) {
			loadFinished = true;
		} else {
			new LoadCarLightIdTask(this).execute();
			new BrightLightLoadTask(this).execute();
		}

		backButton = (ImageButton) findViewById(R.id.ibt_brightLightList_back);
		diyButton = (TextView) findViewById(R.id.tv_brightLightList_diy);
		findViewById(R.id.tv_brightLightList_title);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
		lightListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.lv__brightLightList_content);
		loadingDialog = new NameInputDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		confirmDialog = new ConfirmDialog(this, getString(R.string.bright_light_diy_confimDialog_title) + "\n"
				+ getString(R.string.bright_light_diy_confimDialog_title2));
		confirmDialog.setCancelable(false);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		backButton.setOnClickListener(this);
		diyButton.setOnClickListener(this);

		presetLights = new ArrayList<GetLightListBean.Data>();
		customLights = new ArrayList<GetLightListBean.Data>();

		// 获取灯光列表
		requestLightList(0);
		lightImageViews = new HashMap<Integer, ImageView>();

		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.mycar_manager_slide_btn_frame).getWidth();

		lightAdapter = new BrightLightListAdapter(this);
		lightListView.setAdapter(lightAdapter);

		// 下拉刷新
		lightListView.setPullRefreshEnable();

		// 上拉加载更多
		lightListView.setPullLoadEnable();
		lightListView.setXListViewListener(this);
		// 滑动删除
		lightListView.lastUnswipeablePosition = presetLights.size() + 2;

		// 滑动删除菜单创建
		LightListMenuCreator creator = new LightListMenuCreator(this);

		lightListView.setMenuCreator(creator);

		// 滑动删除监听
		lightListView
				.setOnMenuItemClickListener(new LightListMenuItemListener(this));
		// 列表项点击事件
		lightListView
				.setOnItemClickListener(new LightListItemClickListener(this));
		// This listener field is static, so onDestroy sets it back to null.
		PullToRefreshSwipeMenuListView.mOnSwipeListener = new LightListSwipeListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets isHas on every item whose id matches the static selection, which may have changed
		// while another screen was open. isHas is never cleared here.
		AppConfig.lightListInactive = false;
		refreshSelectState();
		for (int i = 0; i < presetLights.size(); i++) {
			GetLightListBean.Data lightData = presetLights.get(i);
			if (("" + selectedCarLightId).equals(lightData.carLightId)) {
				lightData.isHas = true;
			}
		}
		for (int i = 0; i < customLights.size(); i++) {
			GetLightListBean.Data lightData = customLights.get(i);
			if (("" + selectedCarLightId).equals(lightData.carLightId)) {
				lightData.isHas = true;
			}
		}
	}

	/**
	 * 刷新选中状态
	 */
	final void refreshSelectState() {
		for (int i = 0; i < presetLights.size(); i++) {
			GetLightListBean.Data lightData = presetLights.get(i);
			if (("" + selectedCarLightId).equals(lightData.carLightId)) {
				lightData.isSelect = true;
			} else {
				lightData.isSelect = false;
			}
		}
		for (int i = 0; i < customLights.size(); i++) {
			GetLightListBean.Data lightData = customLights.get(i);
			if (("" + selectedCarLightId).equals(lightData.carLightId)) {
				lightData.isSelect = true;
			} else {
				lightData.isSelect = false;
			}
		}
		lightAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins the two loads. The first of them to finish sets it, and the second hides the progress
	 * layout.
	 */
	boolean loadFinished = false;

	/**
	 * 获取列表
	 */
	final void requestLightList(final int mode) {
		if (AppConfig.token != null) {
			if (mode != 1)
				progressLayout.setVisibility(View.VISIBLE);
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams requestParams = new RequestParams();
			gson = new Gson();
			try {
				String token = AppConfig.token
						+ "@" + DeviceInfo.getDeviceId();
				requestParams.put("token", TokenEncoder.encode(token));
				JSONObject reqData = new JSONObject();
				reqData.put("carType", carType);
				requestParams.put("data", reqData.toString());
				requestParams.toString();
				HttpUtils.postForm(ApiUrls.GET_LIGHT_LIST,
						requestParams, new LoadLightListCallback(this));
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				// On a failure, the progress layout is hidden only if the other load has already
				// finished. If not, this load marks itself done so the other one hides it.
				if (loadFinished) {
					progressLayout.setVisibility(View.GONE);
				} else {
					loadFinished = true;
				}
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_brightLightList_back:
			finish();
			break;
		case R.id.tv_brightLightList_diy:
			Intent intent;
			// carType must not be null here. Type "30" opens the V6 editor and any other type
			// opens the V8 editor, both with request code 0 so onActivityResult can pick up the
			// new light.
			if (carType.equals("30")) {
				intent = new Intent(BrightLightListActivity.this, BrightLightsForV6Activity.class);
			} else {
				intent = new Intent(BrightLightListActivity.this, BrightLightsForV8Activity.class);
			}
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.lightListInactive = true;
		PullToRefreshSwipeMenuListView.mOnSwipeListener = null;

		if (AppConfig.bluetoothSupported) {
			// Releases the request slot taken in onCreate. This relies on lightManager having been
			// set there, under the same flag.
			lightManager.removeRequest(deviceId);
		}
	}

	@Override
	public final void onRefresh() {
		new DelayTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// -1 is Activity.RESULT_OK. The new light is added to the end of customLights with the
			// id and name from the editor.
			if (resultCode == -1) {
				Bundle b = data.getExtras();
				if (b != null) {
					final String carLightId = b.getString("carLightId");
					final String lightName = b.getString("lightName");
					customLights.add(new GetLightListBean.Data(carLightId, lightName));
					lightAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Sets the join flag for code outside this class and always returns true.
	 */
	static boolean markLoadFinished(BrightLightListActivity activity) {
		activity.loadFinished = true;
		return true;
	}

	/**
	 * 标记设备中已有的灯光
	 */
	static void applyOwnedLightIds(BrightLightListActivity activity) {
		for (int i = 0; i < activity.selectedLightIds.size(); i++) {
			int lightId = activity.selectedLightIds.get(i).intValue();
			for (int j = 0; j < activity.presetLights.size(); j++) {
				GetLightListBean.Data lightData = activity.presetLights.get(j);
				if (String.valueOf(lightId).equals(lightData.carLightId)) {
					lightData.isHas = true;
				}
			}
			for (int j = 0; j < activity.customLights.size(); j++) {
				GetLightListBean.Data lightData = activity.customLights.get(j);
				if (String.valueOf(lightId).equals(lightData.carLightId)) {
					lightData.isHas = true;
				}
			}
		}
	}

	/**
	 * 从设备读取当前灯光id, 失败返回-1
	 */
	static int readCarLightId(BrightLightListActivity activity) {
		SocketPacket request = new SocketPacket();
		request.type = 8;
		request.length = AppConfig.carLightIdCommand;
		request.flag = 5;
		request.reserved[0] = 0;
		request.reserved[1] = 0;
		request.reserved[2] = 0;
		request.reserved[3] = 0;
		request.reserved[4] = 0;
		request.reserved[5] = 0;
		request.reserved[6] = 0;
		request.reserved[7] = 0;
		request.compression = MessageType.DEFAULT;
		int attempt = 0;
		int lightId;
		// 最多尝试10次
		while (attempt < 10) {
			attempt++;
			SocketPacket response = activity.lightManager.sendAndWait(activity.deviceId, request, 3000);
			if (response == null) {
				continue;
			}
			lightId = AppConfig.readInt(0, response.reserved);
			if (lightId > 0) {
				return lightId;
			}
		}
		lightId = -1;
		return lightId;
	}

	/**
	 * Mode 1 refreshes the list without showing the progress layout.
	 */
	static void refreshLightList(BrightLightListActivity activity) {
		activity.requestLightList(1);
	}

	/**
	 * 修改自定义灯光名称
	 */
	static void renameLight(BrightLightListActivity activity, int position, String lightName) {
		if (AppConfig.token != null) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			new DeviceInfo();
			RequestParams requestParams = new RequestParams();
			activity.gson = new Gson();
			try {
				requestParams.put("token",
						TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				JSONObject reqData = new JSONObject();
				reqData.put("carType", activity.carType);
				reqData.put("lightName", lightName);
				reqData.put("carLightId",
						activity.customLights.get(position - activity.presetLights.size() - 2).carLightId);
				requestParams.put("data", reqData.toString());
				HttpUtils.postForm(ApiUrls.UPDATE_LIGHT_NAME, requestParams,
						new RenameLightCallback(activity, position, lightName));
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				activity.progressLayout.setVisibility(View.GONE);
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除自定义灯光
	 */
	static void deleteLight(BrightLightListActivity activity, int position) {
		if (AppConfig.token != null) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			new DeviceInfo();
			RequestParams requestParams = new RequestParams();
			activity.gson = new Gson();
			try {
				requestParams.put("token",
						TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				JSONObject reqData = new JSONObject();
				reqData.put("carType", activity.carType);
				reqData.put("carLightId", activity.customLights.get(position).carLightId);
				requestParams.put("data", reqData.toString());
				HttpUtils.postForm(ApiUrls.DELETE_LIGHT, requestParams,
						new DeleteLightCallback(activity, position));
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				activity.progressLayout.setVisibility(View.GONE);
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
		}
	}
}
