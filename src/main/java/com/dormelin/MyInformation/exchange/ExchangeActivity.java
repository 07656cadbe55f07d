/*
 * Shows exchange categories in a pull-to-refresh list, fetched from the category endpoint with an
 * encoded token. onCreate wires the list, adapter and buttons, then calls loadCategories for the
 * first page, and loadMoreCategories asks for the page after pageIndex. Replies go to callback
 * objects built around the activity. onCategoriesLoaded rebuilds categories from scratch, while
 * onMoreCategoriesLoaded appends to it. Both share categories, adapter and pageIndex, and set the
 * list to pull only from the top or from both ends depending on whether a full page came back.
 */
package com.dormelin.MyInformation.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换分类列表页面
 */
public class ExchangeActivity extends CommonActivity implements View.OnClickListener{
	
	
	/** 兑换记录按钮 */
	private TextView addButton;
	/** 返回功能按钮 */
	private ImageButton backButton;
	/** 兑换分类列表数据适配器 */
	private CategoryAdapter adapter;
	/** 兑换分类ListView */
	PullToRefreshListView listView;
	/** 兑换分类数据 */
	ArrayList<ExchangeItemInfo> categories = new ArrayList<ExchangeItemInfo>();
	/** 当前已加载的页码 */
	int pageIndex=1;
	/** 返回事件检测VIEW */
	private LinearLayout backLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.activity_exchange);
		addButton = (TextView)findViewById(R.id.addBtn);
		backButton = (ImageButton)findViewById(R.id.backBtn);
		backLayout = (LinearLayout)findViewById(R.id.toback);
		
		listView = (PullToRefreshListView)findViewById(R.id.listV);
		// Pull mode starts as top-only; the bottom pull is opened only after a load returns a full
		// page.
		listView.setOnRefreshListener(new ExchangeRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter gets the same categories list that the load handlers fill.
		adapter = new CategoryAdapter(this,categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryClickListener(this));
		
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadCategories();
	}
	
	/**
	 * 加载商城分类数据列表
	 */
	final void loadCategories(){
		// Without a token nothing is sent and only a toast is shown.
		if(AppConfig.token!= null){
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				String url = ApiUrls.exchangeCategoryUrl;
				// The token field is the encoded form of token and device id joined by @. No page
				// index is sent here, unlike loadMoreCategories.
				String inputString = AppConfig.token+"@"+DeviceInfo.getDeviceId();
				String outputString = TokenEncoder.encode(inputString);
				params.put("token", outputString);
				HttpUtils.postForm(url, params, new ExchangeRefreshCallback(this));
			}catch (Exception e) {
				"出错".concat(e.toString());
				e.printStackTrace();
			}
		}
		else{
			Toast.makeText(ExchangeActivity.this,
					getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
		}
	}

	
	
	/**
	 * 商城分类数据加载完毕后的处理逻辑
	 * @param jsonObject 接口返回的数据
	 */
	public final void onCategoriesLoaded(JSONObject jsonObject) {
		try {
			// A missing code or message key throws and is caught below, leaving the list as it
			// was. A non-success code is also ignored, with no toast.
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if(code.equals(AppConfig.SUCCESS_CODE)){
				categories.clear();
				// A fixed row is placed first, ahead of the server rows.
				ExchangeItemInfo info = new ExchangeItemInfo();
				info.setValue("");
				info.setLabel("777");
				categories.add(info);
				JSONArray Jsary = jsonObject.getJSONArray("data");
				for(int i=0;i<Jsary.length();i++){
					JSONObject Obi = Jsary.getJSONObject(i);
					ExchangeItemInfo info2 = new ExchangeItemInfo();
					// The category name is stored as value and the category id as label.
					info2.setValue(Obi.getString("categoryName"));
					info2.setLabel(Obi.getString("exchangeItemCategoryId"));
					categories.add(info2);
				}
				// The size counts the fixed first row. Pulling from the end is enabled only at
				// exactly 31 rows, a full page of 30 plus the fixed row.
				if(31==categories.size()){
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				adapter.setCategories(categories);
				listView.setAdapter(adapter);
				// pageIndex goes back to 1, so the next page request asks for page 2.
				pageIndex = 1;
			}
		} catch (Exception e) {
			"出错".concat(e.toString());
		}
	}
	
	/**
	 * 下一页商城分类数据加载完毕后的处理逻辑
	 * @param jsonObject 接口返回的数据
	 */
	public final void onMoreCategoriesLoaded(JSONObject jsonObject) {
		try {
			String code = jsonObject.getString("code");
			if(code.equals(AppConfig.SUCCESS_CODE)){
				JSONArray Jsary = jsonObject.getJSONArray("data");
				// Fewer than 30 rows turns the bottom pull off. For example, a reply of 12 rows
				// switches the list back to top-only.
				if(30>Jsary.length()){
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				for(int i=0;i<Jsary.length();i++){
					JSONObject Obi = Jsary.getJSONObject(i);
					ExchangeItemInfo info2 = new ExchangeItemInfo();
					info2.setValue(Obi.getString("categoryName"));
					info2.setLabel(Obi.getString("exchangeItemCategoryId"));
					categories.add(info2);
				}
				// pageIndex advances only on a success code, so a later request asks for the same
				// page number again.
				pageIndex++;
	        	adapter.setCategories(categories);
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(ExchangeActivity.this,
						getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			"出错".concat(e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Both back views close the screen. The record button opens the exchange log unless the
		// user is a guest, who gets the login prompt instead.
		switch(v.getId()){
		case R.id.toback:
		case R.id.backBtn:
			finish();
			break;
		
		case R.id.addBtn:// 兑换记录按钮
			if(!AppConfig.isGuest){
				Intent intent = new Intent(ExchangeActivity.this,ExchangeLogActivity.class);
				startActivity(intent);
			} else{
				LoginPrompt.getInstance().showLoginPrompt(this);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载下一页商城分类数据
	 */
	static void loadMoreCategories(ExchangeActivity activity){
		// Reads activity.pageIndex without changing it; the increment happens only in
		// onMoreCategoriesLoaded. Without a token only a toast is shown.
		if(AppConfig.token!= null){
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				String inputString = AppConfig.token+"@"+DeviceInfo.getDeviceId();
				String outputString = TokenEncoder.encode(inputString);
				params.put("token", outputString);
				// The page number is sent as a string inside the data JSON; with pageIndex 1 this
				// is "2".
				jsonObject.put("pageIndex", String.valueOf(activity.pageIndex + 1));
				params.put("data", jsonObject.toString());
				params.toString();
				HttpUtils.postForm(ApiUrls.exchangeCategoryUrl, params, new ExchangeLoadCallback(activity));
			}catch (Exception e) {
				"出错".concat(e.toString());
				e.printStackTrace();
			}
		}
		else{
			Toast.makeText(activity,
					activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
		}
	}
	
}
