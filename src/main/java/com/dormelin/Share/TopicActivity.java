/*
 * Shows the shares posted under one topic in a pull-to-refresh list. onCreate reads the topic
 * name, asks TopicPermissions for the phone-state permission, which creates the adapter, and sends
 * the first list request. The two reply handlers share the shares list and pageIndex:
 * handleRefreshResponse replaces the list with page one, and handleLoadMoreResponse appends the
 * next page. onActivityResult edits, removes or reloads entries after the screens this activity
 * opens return.
 */
package com.dormelin.Share;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONArray;
import org.json.JSONObject;

@RuntimePermissions
public class TopicActivity extends CommonActivity implements View.OnClickListener{

	private TextView titleView , addView;
	private ImageButton backButton;
	/**
	 * Package-private so RefreshTopicTask can close the refresh indicator.
	 */
	PullToRefreshListView listView;
	private ShareAdapter listAdapter;
	private Gson gson ;
	/**
	 * The single list the adapter shows: a refresh clears and refills it, load-more appends to it,
	 * and onActivityResult edits or removes entries by position.
	 */
	ArrayList<ShareData> shares = new ArrayList<>();
	/**
	 * Pages held so far. It is reset to 1 on refresh, raised by one for each non-empty load-more
	 * page, and the next request asks for pageIndex + 1.
	 */
	int pageIndex = 1 ; 
	{
		// the returned instance is not kept
		ImageLoader.getInstance();
	}
	/**
	 * Held with one wrapping character at each end, which every use strips. For example, "#abc#"
	 * gives "abc". A name shorter than two characters makes subSequence throw.
	 */
	String topicName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		Bundle bundle = getIntent().getExtras();
		setContentView(R.layout.activity_topic);
		backButton = (ImageButton)findViewById(R.id.backBtn);
		addView = (TextView)findViewById(R.id.addBtn);
		titleView = (TextView)findViewById(R.id.titleTx);
		listView = (PullToRefreshListView) findViewById(R.id.listV);
		// Pull events are ignored; only a completed refresh gesture acts, through
		// TopicRefreshListener.
		listView.setOnPullEventListener(new NoOpRefreshListener());
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		// Pulling from the end for more stays off until a refresh returns exactly 30 items.
		listView.setMode(Mode.PULL_FROM_START);
		if (bundle!=null) {
			topicName = bundle.getString("topic", "");
			titleView.setText(topicName.subSequence(1, topicName.length()-1));
		}
		// If the permission is already held, the adapter is created here, before the first
		// request. Otherwise it only exists once the user grants it.
		TopicPermissions.requestPhoneStatePermission(TopicActivity.this);
		requestTopicList();
		backButton.setOnClickListener(this);
		addView.setOnClickListener(this);
	}
	final void requestTopicList(){ 
		// Without a login token nothing is sent; only a toast appears.
		if(AppConfig.token != null){
			new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				// The token is the login token and the device id joined by "@", then encoded.
				params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				// The first-page request sends only the stripped topic name, with no pageIndex, so
				// the server's first page is returned.
				jsonObject.put("topicName", topicName.subSequence(1, topicName.length()-1));
				params.put("data", jsonObject.toString());
				params.toString();
				HttpUtils.postForm(ApiUrls.topicShareList,params,new TopicListCallback(this));
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				e.printStackTrace();
			}
		}else{
			Toast.makeText(TopicActivity.this, getString(R.string.src_datalose) , Toast.LENGTH_SHORT).show();
		}
	}
	//处理刷新请求返回的数据
	public final void handleRefreshResponse(JSONObject response){
		try{
			String code = response.getString("code");
			response.getString("message");
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				// A refresh replaces the whole list rather than merging into it.
				shares.clear();
				JSONObject data = response.getJSONObject("data");
				JSONArray dataInnerArray = data.getJSONArray("data");
				for (int i = 0; i < dataInnerArray.length(); i++) {
					JSONObject singleJsonObject = dataInnerArray.getJSONObject(i);
					ShareData singleData = gson.fromJson(singleJsonObject.toString(), ShareData.class);
					shares.add(singleData);
				}
				// Exactly 30 items enables pull-from-end loading; any other count, such as 12,
				// turns it off.
				if (30 == shares.size()) {
					listView.setMode(Mode.BOTH);
				}else{
					listView.setMode(Mode.PULL_FROM_START);
				}
				listAdapter.setShareList(shares);
				// After a refresh, the next load-more asks for page 2.
				pageIndex = 1;
				// Setting the adapter again re-binds the list to the refilled data.
				listView.setAdapter(listAdapter);
			}else{
				Toast.makeText(TopicActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
			} 
		}catch(Exception e){
			new StringBuilder("出错").append(e);
			e.printStackTrace();
			// Before the phone permission is answered the adapter does not exist yet; the list
			// shows once it is made, so that is no failure.
			if (listAdapter != null) {
				Toast.makeText(TopicActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//上拉加载更多处理
	public final void handleLoadMoreResponse(JSONObject response){
		try{
			String code = response.getString("code");
			response.getString("message");
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				JSONObject dataObject = response.getJSONObject("data");
				JSONArray dataInnerArray = dataObject.getJSONArray("data");
				// Fewer than 30 new items turns off further pull-from-end loading; the items are
				// still added below.
				if (30 > dataInnerArray.length()) {	
					listView.setMode(Mode.PULL_FROM_START);
				}
				// An empty page leaves pageIndex unchanged, so a later pull would ask for the same
				// page again.
				if (dataInnerArray.length()>0) {
					for (int i = 0; i < dataInnerArray.length(); i++) {
						JSONObject singleJsonObject = dataInnerArray.getJSONObject(i);
						ShareData singleData = gson.fromJson(singleJsonObject.toString(), ShareData.class);
						shares.add(singleData);
					}
					pageIndex ++;
					listAdapter.setShareList(shares);
					listAdapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(TopicActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			new StringBuilder("出错").append(e);
			e.printStackTrace();
			Toast.makeText(TopicActivity.this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * Called by TopicPermissions once the permission is held, and only then. The adapter wraps the
	 * same shares list the handlers change.
	 */
	@NeedsPermission(Manifest.permission.READ_PHONE_STATE)
	final void initListAdapter(){
		listAdapter = new ShareAdapter(TopicActivity.this, shares);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// TopicPermissions decides whether to create the adapter or run the denial handler.
		TopicPermissions.onPermissionResult(TopicActivity.this, requestCode, grantResults);
	}
	/**
	 * A refused permission closes the screen, since no list adapter would ever be created.
	 */
	@OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
	final void onPhoneStatePermissionDenied(){
		Toast.makeText(TopicActivity.this, getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// Request 177 with result 111 removes the share at the returned position, after a
			// bounds check. Any other result copies the comment count, like count and liked flag
			// back into that share.
			if (requestCode == 177) {
				if (111 == resultCode) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						int clickPosition = bundle.getInt("position");
						if (shares.size() > clickPosition && clickPosition >= 0) {
							shares.remove(clickPosition);
							listAdapter.setShareList(shares);
							listAdapter.notifyDataSetChanged();
						}
					}
				}else{
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						int clickPosition = bundle.getInt("position");
						if (clickPosition >= 0 ) {
							int comCount = bundle.getInt("comnum");
							int likecount = bundle.getInt("likenum");
							int isLiked = bundle.getInt("isLiked");
							shares.get(clickPosition).setLikeCount(likecount);
							shares.get(clickPosition).setIsLiked(isLiked);
							shares.get(clickPosition).setCommentCount(comCount);
							listAdapter.notifyDataSetChanged();
						}
					}
				}

			}else if(requestCode == 1){
				if (resultCode == 1) {
					//头像已做更改，需要刷新
					Bundle bundle = data.getExtras();
					if (bundle != null ) {
						boolean ischangeHead =  bundle.getBoolean("ischangehead");
						if (ischangeHead == true) {
							requestTopicList();
						}
					}
				}
			}
		}catch(Exception e){

		}

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.backBtn:
			finish();
			break;
		case R.id.addBtn:
			// Guests get the login prompt. Others open ShareActivity with the topic name still
			// wrapped, as received.
			if (!AppConfig.isGuest) {
				//可添加新话题
				Intent toAddtopicIntent = new Intent(TopicActivity.this,ShareActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("topic", topicName);
				toAddtopicIntent.putExtras(bundle);
				startActivity(toAddtopicIntent);
			}else{
                LoginPrompt.getInstance().showLoginPrompt(TopicActivity.this);
			}
			break;
				 }
	}

	// requests the next page of shares for this topic
	static void requestMoreTopics(TopicActivity activity) {
		// Requests page pageIndex + 1. After a refresh pageIndex is 1, so "2" is sent.
		if(AppConfig.token != null){
			new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				jsonObject.put("pageIndex", String.valueOf(activity.pageIndex + 1));
				jsonObject.put("topicName", activity.topicName.subSequence(1, activity.topicName.length()-1));
				// Reads the first share's id, so shares must be non-empty, or get(0) throws into
				// the catch below.
				jsonObject.put("shareArticleId", activity.shares.get(0).getShareArticleId());
				params.put("data", jsonObject.toString());
				HttpUtils.postForm(ApiUrls.topicShareList,params,new TopicMoreCallback(activity));
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				e.printStackTrace();
			}
		}else{
			Toast.makeText(activity, activity.getString(R.string.src_datalose) , Toast.LENGTH_SHORT).show();
		}
	}
}
