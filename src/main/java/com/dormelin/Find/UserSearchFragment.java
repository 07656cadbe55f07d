/*
 * Shows user search results in a pull-to-refresh list backed by members. search posts a keyword
 * query whose reply UserSearchCallback passes to handleUserResult with isReload false; loadUsers
 * posts a plain user-list query whose reply UserSearchReloadCallback passes with isReload true.
 * Both replace members and reset page, while a pull-up runs UserSearchLoadMoreTask through
 * UserSearchRefreshListener and its reply is appended by handleLoadMoreUsers. The package-private
 * listView, members, page and keyword are the state those helper classes read and write.
 */
package com.dormelin.Find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.JavaBean.Club.ClubMember;
import com.dormelin.ble.R;
import com.dormelin.club.ClubMemberListAdapter;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows user search results through a ClubMemberListAdapter. The adapter is built in onCreateView
 * without any permission step.
 */
public final class UserSearchFragment extends Fragment implements OnClickListener {
	private View rootView;

	private Gson gson;

	private RelativeLayout emptyLayout;

	PullToRefreshListView listView;
	private ClubMemberListAdapter adapter;
	/**
	 * Shared with ClubMemberListAdapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<ClubMember> members;
	/**
	 * Last page loaded; the load-more task asks for page + 1.
	 */
	int page;
	/**
	 * search skips a keyword equal to this one; loadUsers sets it back to empty.
	 */
	String keyword;

	private Handler handler = new UserSearchHandler();

	public UserSearchFragment() {
		members = new ArrayList<ClubMember>();
		page = 1;
		keyword = "";
	}

	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_searchuser, null);
		
		gson = new Gson();
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.ly);
		emptyLayout.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.listV);
		// Pull-up starts off and is enabled only by a keyword search returning 30 or more members.
		listView.setMode(Mode.DISABLED);
		// Built here with no permission step, so handleUserResult and handleLoadMoreUsers call
		// notifyDataSetChanged with no null test.
		adapter = new ClubMemberListAdapter(getActivity(), members);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true)); // pauseOnScroll false, pauseOnFling true: the library's documented sample values (arguments lost)
		listView.setOnRefreshListener(new UserSearchRefreshListener(this));

		return rootView;
	}

	public final void onClick(View v) {
	}

	/**
	 * A repeat of the current keyword sends nothing; a new one resets page to 1, scrolls to the
	 * top and posts to searchUserUrl with the token built from AppConfig.token, @ and the device
	 * ID. Build or send errors are only logged.
	 */
	public final void search(String skey) {
		if (!this.keyword.equals(skey)) {
			this.keyword = skey;
			this.page = 1;
			this.listView.setSelection(0);
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jo = new JSONObject();
			try {
				params.put("token", TokenEncoder.encode(
						AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				jo.put("keyword", this.keyword);
				params.put("data", jo.toString());
				HttpUtils.postWithTag(getActivity(), ApiUrls.searchUserUrl, params,
						new UserSearchCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clearing keyword first means the next search with any non-empty keyword is sent. The request
	 * asks userListUrl for page 1 of size 300 with userType 4; with no token only a data-lost
	 * toast appears.
	 */
	public final void loadUsers() {
		this.keyword = "";
		if (AppConfig.token != null) {
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jo = new JSONObject();
			try {
				params.put("token", TokenEncoder.encode(
						AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				jo.put("userType", 4);
				jo.put("pageIndex", 1);
				jo.put("pageSize", 300);
				params.put("data", jo.toString());
				HttpUtils.postWithTag(getActivity(), ApiUrls.userListUrl, params,
						new UserSearchReloadCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), R.string.src_datalose,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null jo does nothing. On success members is replaced by the nested data.data array, and a
	 * missing key leaves the list empty, which shows the empty layout; page returns to 1. E03000
	 * opens the logout dialog, other codes show the failure toast, and parse errors show it too
	 * without logging.
	 */
	public final synchronized void handleUserResult(JSONObject jo, boolean isReload) {
		try {
			if (jo != null) {
				String code = jo.getString("code");
				String msg = jo.getString("message");

				if (code.equals(AppConfig.SUCCESS_CODE)) {
					this.members.clear();
					if (jo.has("data")) {
						JSONObject jo2 = jo.getJSONObject("data");
						if (jo2.has("data")) {
							JSONArray ja = jo2.getJSONArray("data");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo1 = ja.getJSONObject(i);
								ClubMember member = new ClubMember();
								member = gson.fromJson(jo1.toString(), ClubMember.class);
								this.members.add(member);
							}
						}
					}
					this.page = 1;
					if (this.members.size() == 0) {
						this.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						this.emptyLayout.setVisibility(View.GONE);
					}
					// 30 or more members select Mode.PULL_FROM_END only after a keyword search. A
					// reload from loadUsers always keeps Mode.DISABLED.
					if (30 <= this.members.size()) {
						if (isReload) {
							listView.setMode(Mode.DISABLED);
						} else {
							listView.setMode(Mode.PULL_FROM_END);
						}
					} else {
						listView.setMode(Mode.DISABLED);
					}
					this.adapter.notifyDataSetChanged();
				} else if (code.equals("E03000")) {
					LogoutHelper.showLogoutDialog(this.getActivity());
				} else {
					Toast.makeText(getActivity(), R.string.src_getlistfail,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// getActivity() is null once the fragment is detached, so the toast is skipped then.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Appends one page of members. page advances only when at least one member arrived, and fewer
	 * than 30 select Mode.DISABLED.
	 */
	public final synchronized void handleLoadMoreUsers(JSONObject jo) {
		try {
			JSONArray jsonArray;
			String code = jo.getString("code");
			String msg = jo.getString("message");
			List<ClubMember> tempLaperds = new ArrayList<ClubMember>();
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				JSONObject jo3 = jo.getJSONObject("data");
				// Unlike handleUserResult, a missing data key here throws and ends in the failure
				// toast.
				jsonArray = jo3.getJSONArray("data");
				if (30 > jsonArray.length()) {
					listView.setMode(Mode.DISABLED);
				}
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ClubMember member = new ClubMember();
						member = gson.fromJson(jsonObject.toString(), ClubMember.class);
						tempLaperds.add(member);
					}
					this.members.addAll(tempLaperds);
					this.page++;
					this.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("出错").append(e);
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void onDestroy() {
		super.onDestroy();
	}
}
