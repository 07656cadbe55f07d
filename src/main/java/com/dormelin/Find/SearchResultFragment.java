/*
 * Shows shared-article search results in a pull-to-refresh list backed by shareDataList.
 * onCreateView finds the list, asks PhonePermissionHelper for the phone-state permission that
 * gates setupAdapter, and posts a first search; search posts again only when the keyword changes.
 * SearchResultCallback hands each reply to handleSearchResult, which replaces the list, while a
 * pull-up runs SearchResultLoadMoreTask through SearchResultRefreshListener and its reply is
 * appended by handleLoadMoreResult. The package-private listView, shareDataList, page and keyword
 * are the state those helper classes read and write.
 */
package com.dormelin.Find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.Share.ShareAdapter;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONArray;
import org.json.JSONObject;

@RuntimePermissions
public final class SearchResultFragment extends Fragment implements OnClickListener {
	private View rootView;

	private Gson gson;

	private RelativeLayout emptyLayout;

	PullToRefreshListView listView;
	private ShareAdapter adapter;
	/**
	 * The same list object is handed to ShareAdapter, so results are changed in place and followed
	 * by notifyDataSetChanged rather than replaced.
	 */
	ArrayList<ShareData> shareDataList;
	/**
	 * Number of the last page loaded; the load-more task asks for page + 1, e.g. 2 right after a
	 * fresh search.
	 */
	int page;
	/**
	 * Last keyword sent; search skips any keyword equal to this one.
	 */
	String keyword;

	public SearchResultFragment() {
		shareDataList = new ArrayList<ShareData>();
		page = 1;
		keyword = "";
		new SearchResultHandler();
	}

	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_searchresult, null);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.ly);
		emptyLayout.setVisibility(View.GONE);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.listV);
		
		// Pull-up stays off until a result set of 30 or more items turns it on.
		listView.setMode(Mode.DISABLED);
		// Must come after listView is found: when the permission is already held, setupAdapter
		// runs at once and attaches the adapter to listView.
		PhonePermissionHelper.requestPhonePermission(this);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true)); // pauseOnScroll false, pauseOnFling true: the library's documented sample values (arguments lost)
		listView.setOnRefreshListener(new SearchResultRefreshListener(this));
		// The first request goes out with the empty starting keyword, before any call to search.
		loadSearchResults();

		return rootView;
	}

	public final void onClick(View v) {
	}

	/**
	 * Does nothing when skey equals the current keyword; otherwise resets page to 1, scrolls to
	 * the top and posts a new search.
	 */
	public final void search(String skey) {
		if (!this.keyword.equals(skey)) {
			this.keyword = skey;
			this.page = 1;
			this.listView.setSelection(0);
			loadSearchResults();
		}
	}

	/**
	 * The token is AppConfig.token and the device ID joined by @ and passed through TokenEncoder;
	 * the data field is a JSON string holding only the keyword. With no token a data-lost toast is
	 * shown and no request is made; build or send errors are only logged.
	 */
	private void loadSearchResults() {
		if (AppConfig.token != null) {
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jo = new JSONObject();
			try {
				params.put("token", TokenEncoder.encode(
						AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				jo.put("keyword", keyword);
				params.put("data", jo.toString());
				HttpUtils.postWithTag(getActivity(), ApiUrls.searchShareUrl, params,
						new SearchResultCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), R.string.src_datalose,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * On success this replaces the whole list and resets page to 1. A missing data or nested data
	 * key leaves the list empty, which shows the empty layout. Parse errors are logged and reported
	 * by the catch.
	 */
	public final synchronized void handleSearchResult(JSONObject jo){
		try {
			String code = jo.getString("code");
			String msg = jo.getString("message");
			
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				shareDataList.clear();
				if (jo.has("data")) {
					JSONObject jo2 = jo.getJSONObject("data");
					if(jo2.has("data")){
						JSONArray ja = jo2.getJSONArray("data");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo1 = ja.getJSONObject(i);
							ShareData rs = gson.fromJson(jo1.toString(),
									ShareData.class);
							shareDataList.add(rs);
						}
					}
				}
				page = 1;
				if (shareDataList.size() == 0) {
					this.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					this.emptyLayout.setVisibility(View.GONE);
				}
				// Only 30 or more results select Mode.PULL_FROM_END; fewer keep Mode.DISABLED.
				if (30 <= shareDataList.size()) {
					listView.setMode(Mode.PULL_FROM_END);
				} else {
					listView.setMode(Mode.DISABLED);
				}
				if (adapter != null) { // made by setupAdapter once the phone permission is held
					adapter.notifyDataSetChanged();
				}
			} else if (code.equals("E03000")) {
				// E03000 opens the logout dialog and leaves the list untouched; any other code
				// shows the list failure toast.
				LogoutHelper.showLogoutDialog(this.getActivity());
			} else {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// getActivity() is null once the fragment is detached, so the toast is skipped then.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Appends one page of results. page advances only when the page held at least one item, so an
	 * empty page leaves it unchanged. Fewer than 30 items select Mode.DISABLED.
	 */
	public final synchronized void handleLoadMoreResult(JSONObject jo) {
		try {
			JSONArray jsonArray;
			String code = jo.getString("code");
			String msg = jo.getString("message");
			List<ShareData> tempLaperds = new ArrayList<ShareData>();
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				JSONObject jo3 = jo.getJSONObject("data");
				jsonArray = jo3.getJSONArray("data");
				if (30 > jsonArray.length()) {
					listView.setMode(Mode.DISABLED);
				}
				if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							ShareData shareData = gson.fromJson(
									jsonObject.toString(), ShareData.class);
							tempLaperds.add(shareData);
						}
					shareDataList.addAll(tempLaperds);
					page++;
					if (adapter != null) { // made by setupAdapter once the phone permission is held
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("出错").append(e);
			e.printStackTrace();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void onResume() {
		super.onResume();
	}

	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the ShareAdapter over shareDataList and attaches it; results that arrived earlier
	 * appear then because the adapter reads the shared list.
	 */
	@NeedsPermission({Manifest.permission.READ_PHONE_STATE})
	final void setupAdapter() {
		adapter = new ShareAdapter(getActivity(), shareDataList);
		listView.setAdapter(adapter);
	}

    @Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards every result to PhonePermissionHelper, which ignores request codes other than
		// 0.
		PhonePermissionHelper.onPermissionResult(this, requestCode, grantResults);
	}
	
	/**
	 * Closes the host activity after the toast, so the results screen cannot be used without the
	 * phone-state permission.
	 */
	@OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
	final void showPermissionDenied() {
		Toast.makeText(getActivity(), getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}
    
	/**
	 * Only request code 177 is handled. Result code 111 removes the entry at the returned
	 * position; any other result copies the comment count, like count and liked flag back onto
	 * that entry.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Bundle bundle;
			switch (requestCode) {
			case 177:
				if(111 == resultCode){
					bundle = data.getExtras();
					if (bundle != null) {
						int articleIndex = bundle.getInt("position");
						// A position outside 0 to size - 1 leaves the list unchanged.
						if(shareDataList.size() > articleIndex && articleIndex >= 0){
							shareDataList.remove(articleIndex);
							adapter.setShareList(shareDataList);
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					bundle = data.getExtras();
					if (bundle != null) {
						int index = bundle.getInt("position");
						// A position past the list end makes get throw, and the empty catch below
						// drops that exception along with any from a null Intent or adapter.
						if (index >= 0) {
							int commentNum = bundle.getInt("comnum");
							int likeNum = bundle.getInt("likenum");
							int isliked = bundle.getInt("isLiked");
							shareDataList.get(index).setCommentCount(commentNum);
							shareDataList.get(index).setLikeCount(likeNum);
							shareDataList.get(index).setIsLiked(isliked);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
