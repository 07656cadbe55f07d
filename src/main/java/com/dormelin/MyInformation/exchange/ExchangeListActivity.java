/*
 * Lists either the exchange goods of one category or car features, chosen by the integer type in
 * the launching intent, in a pull-to-refresh list. onCreate reads type, sets titles and listeners,
 * hides the list behind a hint layout and calls loadItems, and loadMoreItems requests the page
 * after pageIndex. Type 1 uses the item endpoint and fills items. Any other value uses the feature
 * endpoint and fills features, and the shared adapter is told which list and mode to show.
 * onItemsLoaded replaces the chosen list and resets pageIndex, while onMoreItemsLoaded appends to
 * it and advances pageIndex.
 */
package com.dormelin.MyInformation.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 兑换商品或兑换功能列表页面
 */
public class ExchangeListActivity extends CommonActivity implements View.OnClickListener{
	
	/** 标题显示TextView */
	private TextView titleText;
	/** 类型显示TextView */
	private TextView typeText;
	/** 兑换记录按钮 */
	private TextView addButton;
	/** 返回功能按钮 */
	private ImageButton backButton;
	/** 列表ListView */
	PullToRefreshListView listView;
	/** 数据加载完成前显示的布局 */
	RelativeLayout hintLayout;
	/** 兑换商品数据，当type==1 */
	ArrayList<ExchangeItem> items = new ArrayList<ExchangeItem>();
	/** 兑换功能数据，当type!=1 */
	ArrayList<ExchangeGood> features = new ArrayList<ExchangeGood>();
	/** 数据适配器控制器 */
	private ExchangeAdapter adapter;
	/** 当前已加载的页码 */
	int pageIndex=1;
	/** 标识要查看的是兑换功能还是兑换商品 */
	int type;
	/** 分类查看时的分类ID */
	String categoryId;
	/** 返回事件检测VIEW */
	private LinearLayout backLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.activity_buy);
		// The intent must carry extras. A missing type key yields 0 from getInt, which selects the
		// feature branch everywhere type is tested.
		type = extras.getInt("type");
		addButton = (TextView)findViewById(R.id.addBtn);
		backButton = (ImageButton)findViewById(R.id.backBtn);
		backLayout = (LinearLayout)findViewById(R.id.toback);
		typeText = (TextView)findViewById(R.id.type);
		hintLayout = (RelativeLayout)findViewById(R.id.re);
		listView = (PullToRefreshListView)findViewById(R.id.listV);
		titleText = (TextView)findViewById(R.id.titleTx);
		
		listView.setOnRefreshListener(new ExchangeListRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The list stays invisible, with hintLayout showing, until the first successful load makes
		// it visible.
		listView.setVisibility(View.INVISIBLE);
		// Both lists and type go to the adapter up front; the load handlers later pass the filled
		// list and set its mode.
		adapter = new ExchangeAdapter(this,items,features,type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExchangeItemClickListener(this));
		
		if(1==type){
			// Only type 1 reads a category id. For other types categoryId stays null and is never
			// sent.
			categoryId = extras.getString("exchangeItemCategoryId");
			titleText.setText(getString(R.string.src_changegood));
		}else{
			typeText.setText(getString(R.string.src_function));
			titleText.setText(getString(R.string.src_changefunction));
		}
		
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadItems();
	}
	
	/**
	 * 加载商城数据列表
	 */
	final void loadItems(){
		if(AppConfig.token!= null){
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				String url;
				// Endpoint and payload depend on type. Type 1 posts the token plus a data JSON
				// holding the category id, and other types post the token alone.
				if(1==type){
					url = ApiUrls.exchangeItemUrl;
				}else{
					url = ApiUrls.carFeatureUrl;
				}
				// The token field is the encoded form of token and device id joined by @.
				String inputString = AppConfig.token+"@"+DeviceInfo.getDeviceId();
				String outputString = TokenEncoder.encode(inputString);
				params.put("token", outputString);
				if(1==type){
					jsonObject.put("exchangeItemCategoryId", categoryId);
					params.put("data", jsonObject.toString());
				}
				HttpUtils.postForm(url, params, new ExchangeListCallback(this));
			}catch (Exception e) {
				"出错".concat(e.toString());
				e.printStackTrace();
			}
		}
		else{
			Toast.makeText(ExchangeListActivity.this,
					getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 商城数据加载完毕后的处理逻辑
	 * @param jsonObject 接口返回的数据
	 */
	public final void onItemsLoaded(JSONObject jsonObject) {
		try {
			// A missing code or message key throws and is caught below, leaving the list hidden
			// and the hint shown. A non-success code is ignored, with no toast.
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if(code.equals(AppConfig.SUCCESS_CODE)){
				if(1==type){
					items.clear();
					// Item replies nest the array under data.data, while feature replies below put
					// it directly under data.
					JSONArray Jsary = jsonObject.getJSONObject("data").getJSONArray("data");
					for(int i=0;i<Jsary.length();i++){
						JSONObject Obi = Jsary.getJSONObject(i);
						ExchangeItem info = new ExchangeItem();
						// Each field is set only when its key is present, so a row missing some
						// keys is still added.
						if(Obi.has("description")){
							info.setDescription(Obi.getString("description"));
						}
						if(Obi.has("exchangeItemId")){
							info.setId(Obi.getString("exchangeItemId"));
						}
						if(Obi.has("itemName")){
							info.setName(Obi.getString("itemName"));
						}
						if(Obi.has("userLevel")){
							info.setLevel(Obi.getInt("userLevel"));
						}
						if(Obi.has("price")){
							info.setMoney(Obi.getInt("price"));
						}
						if(Obi.has("openAddress")){
							info.setArea(Obi.getString("openAddress"));
						}
						items.add(info);
					}
					// Here 30 counts only server rows, with no fixed first row; a full page opens
					// the bottom pull.
					if(30 == items.size()){
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
		        	adapter.setItems(items);
		        	// Mode 1 goes with the items list and mode 2 with the features list, matching
		        	// the setter called just before each.
		        	adapter.setMode(1);
		        	listView.setAdapter(adapter);
				}else{
					features.clear();
					JSONArray Jsary = jsonObject.getJSONArray("data");
					for(int i=0;i<Jsary.length();i++){
						JSONObject Obi = Jsary.getJSONObject(i);
						ExchangeGood info = new ExchangeGood();
						if(Obi.has("description")){
							info.setDescription(Obi.getString("description"));
						}
						if(Obi.has("carFeatureId")){
							info.setId(Obi.getString("carFeatureId"));
						}
						if(Obi.has("featureName")){
							info.setName(Obi.getString("featureName"));
						}
						if(Obi.has("userLevel")){
							info.setLevel(Obi.getInt("userLevel"));
						}
						if(Obi.has("supportCarTypes")){
							info.setSupportCarTypes(Obi.getString("supportCarTypes"));
						}
						if(Obi.has("isPurchased")){
							info.setIsPurchased(Obi.getInt("isPurchased"));
						}
						if(Obi.has("price")){
							info.setMoney(Obi.getInt("price"));
						}
						features.add(info);
					}
					if(30 == features.size()){
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
		        	adapter.setGoods(features);
		        	adapter.setMode(2);
		        	listView.setAdapter(adapter);
				}
				listView.setVisibility(View.VISIBLE);
				hintLayout.setVisibility(View.GONE);
				// pageIndex returns to 1, so the next page request asks for page 2.
				pageIndex = 1;
			}
		} catch (Exception e) {
			"出错".concat(e.toString());
		}
	}
	
	/**
	 * 下一页商城数据加载完毕后的处理逻辑
	 * @param jsonObject 接口返回的数据
	 */
	public final void onMoreItemsLoaded(JSONObject jsonObject) {
		try {
			String code = jsonObject.getString("code");
			if(code.equals(AppConfig.SUCCESS_CODE)){
				if(1==type){
					// Unlike the first load, fields are read without has checks, so a row missing
					// any of them throws. The catch swallows it and pageIndex stays unchanged.
					JSONArray Jsary = jsonObject.getJSONObject("data").getJSONArray("data");
					for(int i=0;i<Jsary.length();i++){
						JSONObject Obi = Jsary.getJSONObject(i);
						ExchangeItem info = new ExchangeItem();
						info.setDescription(Obi.getString("description"));
						info.setId(Obi.getString("exchangeItemId"));
						info.setName(Obi.getString("itemName"));
						info.setMoney(Obi.getInt("price"));
						items.add(info);
					}
					adapter.setItems(items);
					adapter.setMode(1);
					adapter.notifyDataSetChanged();
					// Fewer than 30 new rows turns the bottom pull off; exactly 30 leaves it on
					// for another page.
					if(30 > Jsary.length()){
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					JSONArray Jsary = jsonObject.getJSONArray("data");
					for(int i=0;i<Jsary.length();i++){
						JSONObject Obi = Jsary.getJSONObject(i);
						ExchangeGood info = new ExchangeGood();
						info.setDescription(Obi.getString("description"));
						info.setId(Obi.getString("carFeatureId"));
						info.setName(Obi.getString("featureName"));
						info.setIsPurchased(Obi.getInt("isPurchased"));
						info.setMoney(Obi.getInt("price"));
						features.add(info);
					}
					adapter.setGoods(features);
					adapter.setMode(2);
					adapter.notifyDataSetChanged();
					// This compares the size of the page just received, not the total feature
					// count.
					if(30 > Jsary.length()){
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				// pageIndex advances once per successful page, in both branches.
				pageIndex ++ ;
			}else{
				// A non-success code on a later page shows a toast, unlike the first load.
				Toast.makeText(ExchangeListActivity.this,
						getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			"出错".concat(e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Both back views close the screen. The record button opens the exchange log for
		// non-guests and shows the login prompt for guests.
		switch(v.getId()){
		case R.id.toback:
		case R.id.backBtn:
			finish();
			break;
		
		case R.id.addBtn:// 兑换记录按钮
			if(!AppConfig.isGuest){
				Intent intent = new Intent(ExchangeListActivity.this,ExchangeLogActivity.class);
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
	 * 加载下一页商城数据
	 */
	static void loadMoreItems(ExchangeListActivity activity){
		// Reads activity.pageIndex and type but changes neither. Without a token only a toast is
		// shown.
		if(AppConfig.token!= null){
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				String inputString = AppConfig.token+"@"+DeviceInfo.getDeviceId();
				String outputString = TokenEncoder.encode(inputString);
				params.put("token", outputString);
				// The next page number is sent as a string in the data JSON, for example "2" while
				// pageIndex is 1.
				jsonObject.put("pageIndex", String.valueOf(activity.pageIndex + 1));
				params.put("data", jsonObject.toString());
				if(1==activity.type){
					// Here the category id is its own form field beside data, whereas loadItems
					// puts it inside the data JSON.
					params.put("exchangeItemCategoryId", activity.categoryId);
				}
				params.toString();
				String url;
				// The endpoint is chosen the same way as in loadItems, so paging stays on the list
				// that was first loaded.
				if(1==activity.type){
					url = ApiUrls.exchangeItemUrl;
				}else{
					url = ApiUrls.carFeatureUrl;
				}
				HttpUtils.postForm(url, params, new ExchangeListRefreshCallback(activity));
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
