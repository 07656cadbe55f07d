/*
 * Shows and extends the message thread of one service problem, identified by carProblemId from the
 * intent or from saved state. onCreate sets up the list with a ServiceDialogueAdapter, keeps the
 * send button unclickable, and requests the thread through ServiceDialogueLoadCallback. Sending
 * posts the typed text through ServiceDialogueSendCallback. Touch dispatch hides the soft keyboard
 * when a press lands outside the input bar and otherwise schedules a scroll runnable.
 */
package com.dormelin.MyInformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.UserData;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈对话记录
 */
public class ServiceDialogueActivity extends CommonActivity implements View.OnClickListener {

	private ImageButton backButton;
	TextView sendTextView;
	ListView listView;
	
	EditText dialogueEditText;
	
	private String carProblemId;
	
	/**
	 * Captured from AppConfig when the activity is constructed, not re-read later.
	 */
	UserData userData = AppConfig.userData;
	
	ArrayList<ServiceDialogueMessage> messages = new ArrayList<ServiceDialogueMessage>();
	
	LayoutInflater inflater;
	
	private LinearLayout dialogueLayout;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	DisplayImageOptions displayOptions;
	
	private InputMethodManager inputMethodManager;
	
	ServiceDialogueAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_service_dialogue_activity);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Image options: memory and disc caching, EXIF orientation applied, images stretched to
		// exactly fill the target, and RGB_565 bitmaps, which use two bytes per pixel against four
		// for ARGB_8888. The view is cleared before each load.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(options).resetViewBeforeLoading().build();
		
		backButton = (ImageButton) findViewById(R.id.backBtn);
		listView = (ListView) findViewById(R.id.listView);
		// The list is given the full display width and matches its parent's height.
		listView.setLayoutParams(new LinearLayout.LayoutParams(getWindowManager().
				getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
		dialogueEditText = (EditText) findViewById(R.id.dialogueEt);
		sendTextView = (TextView) findViewById(R.id.sendBtn);
		
		// A fresh start reads the ID from the intent; after recreation it comes from the bundle
		// written in onSaveInstanceState.
		if(savedInstanceState == null){
			carProblemId = getIntent().getStringExtra("carProblemId");
		}else{
			carProblemId = savedInstanceState.getString("carProblemId");
		}
		
		inflater =(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dialogueLayout = (LinearLayout) findViewById(R.id.dialogueLinearLayout);
		
		//初始化adapter
		adapter = new ServiceDialogueAdapter(this);
		listView.setAdapter(adapter);
		//设置监听
		sendTextView.setOnClickListener(this);
		
		// 刚开始加载好之前，发送按钮为不可点击
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		sendTextView.setClickable(false);
		
		//显示对话记录
		RequestParams params = new RequestParams();
		// The token is the app token and the device ID joined by "@" and encoded; the data field
		// carries only carProblemId.
		params.put("token", 
				TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
		JSONObject data = new JSONObject();
		try {
			data.put("carProblemId", carProblemId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("data", data.toString());
		try {
			HttpUtils.postDefault(ApiUrls.serviceDialogueUrl, 
					params, new ServiceDialogueLoadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		backButton.setOnClickListener(new ServiceDialogueBackListener(this));
		
		this.getWindowManager().getDefaultDisplay().getWidth();
		dialogueEditText.addTextChangedListener(new ServiceDialogueTextWatcher(this));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("carProblemId", carProblemId);
		super.onSaveInstanceState(outState);
	}
	

	/**
	 * 键盘处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==  0){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected, and only while an EditText has focus. The event is passed
		// to super in every case so the tapped view still receives it.
		if ((ev.getAction() == MotionEvent.ACTION_DOWN)) {
			View v = getCurrentFocus();
			if (v != null && v instanceof EditText) {
				if (isShouldHideInput(v, ev)) {
					inputMethodManager.hideSoftInputFromWindow(dialogueEditText.getApplicationWindowToken(),0);
				} else {
					Handler handler = new Handler();
					Runnable runnable = new ServiceDialogueScrollRunnable(this);
					// Presses inside the input bar post ServiceDialogueScrollRunnable on the UI
					// thread after 300 ms.
					handler.postDelayed(runnable, 300);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true when the press falls outside dialogueLayout's window bounds. The test is
	 * strict, so a press exactly on an edge counts as outside. For example, with the bar at left
	 * 0, top 1000 and size 720 by 100, a press at y 1050 keeps the keyboard, and one at y 900 or y
	 * 1100 hides it. A view that is not an EditText gives false.
	 */
	protected boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v instanceof EditText)) {
			int[] l = { 0, 0 };
			dialogueLayout.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + dialogueLayout.getHeight();
			int right = left + dialogueLayout.getWidth();
			new StringBuilder().append(left).append(" ").append(top).append(" ").append(right).append(" ").append(bottom);
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在对话输入区域内，保留软键盘
				return false;
			} else {
				// 点击在对话输入区域外，隐藏软键盘
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		
		if(v == sendTextView){
			// Blank or whitespace-only input shows a toast; non-blank input is sent untrimmed.
			if(!"".equals(dialogueEditText.getText().toString().trim())){
				//发送
				if(!NetworkChecker.isBlocked()){
					RequestParams params = new RequestParams();
					params.put("token", 
							TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
					JSONObject data = new JSONObject();
					try {
						data.put("carProblemId", carProblemId);
						data.put("problemMessage", dialogueEditText.getText().toString());
						data.put("userType", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					params.put("data", data.toString());
					
					try {
						HttpUtils.postForm(ApiUrls.serviceSendUrl, 
								params, new ServiceDialogueSendCallback
								(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				Toast.makeText(ServiceDialogueActivity.this, R.string.myinformation_service_dialog_send_null, Toast.LENGTH_SHORT).show();
			}
			
		}
	}

}
