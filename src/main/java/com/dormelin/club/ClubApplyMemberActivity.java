/*
 * Lists the pending requests to join a club and sends approve or reject decisions for them. The
 * list can come in through the intent extras and can be reloaded from the server by pulling down
 * on the list. requestApplyMembers and approveMember both show the progress overlay and post a
 * form to the server that carries an encoded token. handleMemberListResponse refills the same
 * members list the adapter was built on, so a single notifyDataSetChanged shows the new rows.
 */
package com.dormelin.club;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.Club.ClubApplyMember;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubApplyMemberActivity extends CommonActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	PullToRefreshListView listView;
	ArrayList<ClubApplyMember> members = new ArrayList<ClubApplyMember>();
	ClubApplyMemberAdapter memberAdapter;
	RelativeLayout progressLayout;
	private Gson gson;
	private Handler handler = new ClubApplyMemberHandler(this);

	// 请求申请加入的成员列表
	static void requestApplyMembers(ClubApplyMemberActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		new DeviceInfo();
		RequestParams rpm = new RequestParams();
		try {
			rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			HttpUtils.postWithTag(activity, ApiUrls.CLUB_APPLY_LIST, rpm, new ClubApplyListResponseHandler(activity));
		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			e.printStackTrace();
		}
	}

	// 审批成员的加入申请
	static void approveMember(ClubApplyMemberActivity activity, String clubId, String userId, int approveStatus) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		new DeviceInfo();
		RequestParams rpm = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			data.put("clubId", clubId);
			data.put("userId", userId);
			data.put("approveStatus", approveStatus);
			rpm.put("data", data.toString());
			HttpUtils.postWithTag(activity, ApiUrls.CLUB_APPROVE_MEMBER, rpm,
					new ClubApproveResponseHandler(activity, userId, approveStatus));
		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_memberlist);
		gson = new Gson();
		Bundle bd = getIntent().getExtras();
		// Calling getExtras assumes the intent carries a bundle. The list from the extras replaces
		// the field only when present; otherwise the empty list from the field initializer is
		// kept.
		if (bd.<ClubApplyMember>getParcelableArrayList("ClubApplyMember") != null) {
			members = bd
					.getParcelableArrayList("ClubApplyMember");
		}
		backLayout = (LinearLayout) findView(R.id.toback);
		listView = (PullToRefreshListView) findView(R.id.listV);
		progressLayout = (RelativeLayout) findView(R.id.progressLayout);
		// The adapter must be built after members is final for this screen, because it holds this
		// exact list object.
		memberAdapter = new ClubApplyMemberAdapter(this, members, handler);
		// Only a pull from the top starts a refresh; there is no pull-up paging.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(memberAdapter);
		listView.setOnRefreshListener(new ClubApplyMemberRefreshListener(this));
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true)); // pauseOnScroll false, pauseOnFling true: the library's documented sample values (arguments lost)
		backLayout.setOnClickListener(this);
		// The PauseOnScrollListener passes scroll events on to ClubApplyMemberScrollListener while
		// it pauses image loading.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true, new ClubApplyMemberScrollListener()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toback:
			// 返回
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * synchronized keeps two replies from clearing and refilling members at the same time. A null
	 * reObj does nothing.
	 */
	public final synchronized void handleMemberListResponse(JSONObject reObj) {
		if (reObj != null) {
			try {
				String code = reObj.getString("code");
				String msg = reObj.getString("message");
				// On success the list is cleared first, so the rows from the reply replace the old
				// ones instead of being added to them.
				if (code.equals(AppConfig.SUCCESS_CODE)) { // 请求成功
					members.clear();
					JSONArray array = reObj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						ClubApplyMember member = new ClubApplyMember();
						// Gson maps each array element to a ClubApplyMember.
						member = gson.fromJson(ob.toString(), ClubApplyMember.class);
						members.add(member);
					}
					memberAdapter.notifyDataSetChanged();
				}else if(code.equals("E03000")){
					LogoutHelper.showLogoutDialog(this);
				}else {
					Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				// The adapter is refreshed even on a parse error, because members may already have
				// been cleared or only partly refilled.
				memberAdapter.notifyDataSetChanged();
				Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
