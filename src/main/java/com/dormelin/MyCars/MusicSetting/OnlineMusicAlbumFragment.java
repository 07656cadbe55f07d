/*
 * Shows the online music packages for the current car brand in a pull-to-refresh list and tracks
 * their downloads. onCreateView loads the known download tasks and calls requestMusicList.
 * FirstPageCallback and NextPageCallback pass the replies to handleFirstPage and handleNextPage.
 * Those two methods build musicList items, and each item carries a DownloadTask. The callbacks and
 * RefreshTask read and write the package-visible fields pageIndex, cachedResponse, usingCache,
 * carType and listView directly. The DownloadListener methods refresh the adapter on each download
 * event and, on success, store a number read from the finished file.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.module.go.view.GameDialogHelper;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.xckevin.download.DownloadListener;
import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OnlineMusicAlbumFragment extends Fragment implements
		DownloadListener {
	/**
	 * Set in onAttach; MusicMessageHandler calls enableAlbum on it, so it must be set before any
	 * message arrives.
	 */
	MusicAlbumActivity activity;

	private View rootView; // Fragment 根视图
	private AlbumListAdapter adapter;
	/**
	 * The handlers switch its mode between PULL_FROM_START, PULL_FROM_END and DISABLED, which
	 * decides whether pull-down, pull-up or neither is offered.
	 */
	PullToRefreshListView listView;

	/** 待下载或者已下载的音乐包. */
	private List<DownloadTask> purchasedPackages;

	/** 当前车型信息. */
	private CarData carData;

	/** 音乐列表数据. */
	private ArrayList<GameDialogHelper> musicList = new ArrayList<GameDialogHelper>();

	/** 当前分页号. */
	int pageIndex = 1;

	/** 上一次成功获取的列表结果，请求失败时使用. */
	JSONObject cachedResponse = null;

	/** 上次请求是否失败（失败时使用缓存数据）. */
	boolean usingCache;

	/** 当前车型名称. */
	String carType = "";

	/**
	 * Given to the adapter; MusicMessageHandler turns messages with what 33 into
	 * activity.enableAlbum calls.
	 */
	private Handler handler = new MusicMessageHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_muscialbum, null);
		DownloadManager manager = DownloadManager.getInstance();
		// Taken once per view creation; both page handlers look items up in this list by url.
		purchasedPackages = manager.getAllTasks();
		carData = MyApplication.getInstance().getCurrentCar();
		// carData is used without a null check, so getCurrentCar must return a car here or a
		// NullPointerException is thrown.
		carType = carData.getBrand();
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listV);
		listView.setOnRefreshListener(new ListRefreshListener(this));
		// Only pull-down is offered until the first page arrives; handleFirstPage then sets the
		// real mode.
		listView.setMode(Mode.PULL_FROM_START);
		// The adapter gets the same musicList object, so the in-place clear and add in the
		// handlers show up after notifyDataSetChanged.
		adapter = new AlbumListAdapter(getActivity(), musicList, handler, this);
		listView.setAdapter(adapter);
		// A fresh first-page request goes out each time the view is created.
		requestMusicList();
		return rootView;
	}

	/**
	 * 请求当前车型的首页的音乐列表.
	 */
	final void requestMusicList() {

		// With no token, nothing is sent and no callback runs, so the list stays as it is.
		if (AppConfig.token != null) {

			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();

			try {
				// The token sent is the encoded form of AppConfig.token, "@" and the device id.
				// The data holds only carType, and the missing pageIndex marks this as the first
				// page.
				String info = (AppConfig.token + "@" + DeviceInfo.getDeviceId());
				String token = TokenEncoder.encode(info);

				params.put("token", token);

				jsonObject.put("carType", carType);

				params.put("data", jsonObject.toString());

				HttpUtils.postWithTag(getActivity(), ApiUrls.MUSIC_PACKAGE_LIST, params,
						new FirstPageCallback(this));

			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				e.printStackTrace();
			}

		}

	}

	/**
	 * 获得第一页的音乐列表回调
	 */
	public final void handleFirstPage(JSONObject response) {
		try {
			// A missing "code" or "message" key throws and ends in the catch below, which shows
			// the failure toast.
			String code = response.getString("code");
			String message = response.getString("message");

			// A success code rebuilds the list, "E03000" opens the logout dialog, and any other
			// code only shows a toast.
			if (code.equals(AppConfig.SUCCESS_CODE)) {

				// Cleared first so a refresh or cache replay does not append duplicates. If
				// parsing throws midway, the list stays partly filled; the catch below notifies
				// the adapter and shows the failure.
				musicList.clear();

				JSONArray data = response.getJSONObject("data").getJSONArray(
						"data");

				// This mode is set again below from the final item count, so it is not the mode
				// left in effect.
				if (data.length() > 0) {
					listView.setMode(Mode.PULL_FROM_END);
				}

				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					GameDialogHelper item = new GameDialogHelper();
					item.setSubtitle(obj.getString("musicName"));
					item.setTag(obj.getString("carMusicPackageId"));

					new StringBuilder().append(carType).append(":")
							.append(obj.getString("description"));

					item.setHint(obj.getString("image"));
					item.setContent(obj.getString("url"));

					int isPurchased = obj.getInt("isPurchased");

					String url = obj.getString("url");

					boolean isCotain = false;
					// Each item's url is matched against the known download tasks; an item with no
					// match gets a new task.
					if (purchasedPackages != null
							&& purchasedPackages.size() != 0) {
						// An existing task whose getUrl() equals this item's url is reused so its state
						// carries over; otherwise a fresh DownloadTask is filled from the JSON fields.
						for (DownloadTask task : purchasedPackages) {
							if (task.getUrl().equals(url)) {
								isCotain = true;
								item.setPayload(task);
								break;
							}
						}
					}

					if (!isCotain) {
						DownloadTask task = new DownloadTask();
						task.setId(obj.getString("carMusicPackageId"));
						task.setName(obj.getString("musicName"));
						task.setUrl(obj.getString("url"));
						task.setExtra(obj.getString("image"));
						item.setPayload(task);
					}

					musicList.add(item);
				}

				// 非缓存数据时保存到本地
				if (!usingCache) {
					// Only live responses are saved. A cache replay runs with usingCache set to
					// true by FirstPageCallback, so the same data is not written back again.
					AppPreferences appSettings = new AppPreferences(
							getActivity());
					appSettings.saveMusicAlbum(response.toString());
					cachedResponse = response;
				}

				// Reset so the next RefreshTask asks for page 2.
				pageIndex = 1;

				// Exactly 30 items keeps pull-up on for the next page. For example, 30 gives
				// PULL_FROM_END, while 12 or 0 gives DISABLED, which also turns off pull-down.
				if (30 == musicList.size()) {
					listView.setMode(Mode.PULL_FROM_END);
				} else {
					listView.setMode(Mode.DISABLED);
				}

				adapter.notifyDataSetChanged();

			} else if (code.equals("E03000")) { // 需要登录
				LogoutHelper.showLogoutDialog(getActivity());
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.src_getlistfail), Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			// Notifies anyway so the adapter shows whatever was added before the failure.
			// getActivity is checked because it returns null once the fragment is detached.
			adapter.notifyDataSetChanged();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获得后续页的音乐列表回调
	 */
	public final void handleNextPage(JSONObject response) {
		try {
			// Unlike the first page, "message" is not read here, and "E03000" gets no logout
			// dialog; any code other than success only shows a toast.
			String code = response.getString("code");

			if (code.equals(AppConfig.SUCCESS_CODE)) {
				JSONArray data = response.getJSONObject("data").getJSONArray(
						"data");

				// A short page ends paging: fewer than 30 items switches to pull-down only. With
				// 30 items, pull-up stays on.
				if (30 > data.length()) {
					listView.setMode(Mode.PULL_FROM_START);
				}

				// Items are appended after the existing ones; nothing is cleared, so all pages so
				// far stay in the list.
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					GameDialogHelper item = new GameDialogHelper();
					item.setSubtitle(obj.getString("musicName"));

					item.setTag(obj.getString("carMusicPackageId"));

					new StringBuilder().append(carType).append(":")
							.append(obj.getString("description"));
					item.setHint(obj.getString("image"));
					item.setContent(obj.getString("url"));

					int isPurchased = obj.getInt("isPurchased");
					// Each entry must also carry an int "price". If one lacks it, the exception
					// stops the loop, keeps the items added so far and skips the pageIndex
					// increment.
					int price = obj.getInt("price");

					String url = obj.getString("url");

					boolean isCotain = false;
					if (purchasedPackages != null
							&& purchasedPackages.size() != 0) {
						for (DownloadTask task : purchasedPackages) {
							if (task.getUrl().equals(url)) {
								isCotain = true;
								item.setPayload(task);
								break;
							}
						}
					}

					if (!isCotain) {
						DownloadTask task = new DownloadTask();
						task.setId(obj.getString("carMusicPackageId"));
						task.setName(obj.getString("musicName"));
						task.setUrl(obj.getString("url"));
						task.setExtra(obj.getString("image"));
						item.setPayload(task);
					}

					musicList.add(item);

				}

				// Advanced only after every item parsed, so a page that fails is requested again
				// on the next pull.
				pageIndex++;

				// Gives the adapter the same list object again before the refresh.
				adapter.setItems(musicList);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.src_getlistfail), Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			adapter.notifyDataSetChanged();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), R.string.src_getlistfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDownloadStart() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadUpdated(DownloadTask task) {
		// Every progress update redraws the whole list.
		new StringBuilder().append(task.getDownloadedSize()).append(",")
				.append(task.getTotalSize());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 读取文件末尾保存的ID并更新下载任务.
	 */
	@Override
	public void onDownloadSuccessed(DownloadTask task) {
		adapter.notifyDataSetChanged();

		// Works only on the finished file path from the task; if the file is missing, the catch
		// prints the error and the task is left as it was.
		String localPath = task.getFilePath();
		byte[] filesize = new byte[4];
		FileInputStream fi = null;
		DataInputStream in = null;
		ByteArrayInputStream bais;

		File file = new File(localPath);
		try {
			fi = new FileInputStream(file);
			in = new DataInputStream(fi);

			long length = file.length();

			// Reads the 4 bytes just before the final byte: for a 1000-byte file, bytes 995 to
			// 998. Their value is stored as text through task.setHint and passed to manager.updateTask.
			in.skip(length - 5);

			in.read(filesize);
			bais = new ByteArrayInputStream(filesize);
			byte[] idBytes = new byte[4];

			bais.read(idBytes);

			// AppConfig.readInt turns the 4 bytes, starting at offset 0, into the int that is
			// stored.
			int file_length = AppConfig.readInt(0, idBytes);

			new StringBuilder().append(file_length).append("id:length")
					.append(length);

			// Overwrites the task's hint with the number as decimal text; updateTask then hands
			// the changed task back to DownloadManager.
			task.setHint(String.valueOf(file_length));

			DownloadManager manager = DownloadManager.getInstance();
			manager.updateTask(task);

			adapter.notifyDataSetChanged();
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Closing the DataInputStream also closes the FileInputStream it wraps, so only one
			// close is needed.
			try {
				if (in != null) {
					in.close();
				} else if (fi != null) {
					fi.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not the read succeeded, so the list always shows the finished download.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadPaused() {
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDownloadFailed() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 将指定音乐包的下载任务重置为新任务并刷新列表.
	 */
	public void updateItem(String albumId) {
		// Every item whose tag matches gets a fresh DownloadTask carrying getId(), getName(), getUrl() and getExtra() (set through
		// setExtra); any other state of the old task is dropped.
		for (GameDialogHelper helper : musicList) {
			// Tags hold carMusicPackageId, as set by the page handlers, so albumId is matched
			// against package ids.
			if (helper.getTag().equals(albumId)) {
				DownloadTask task = helper.getPayload();
				// The old task object is left behind and the list shows the new one as not
				// started.
				DownloadTask newTask = new DownloadTask();
				newTask.setId(task.getId());
				newTask.setName(task.getName());
				newTask.setUrl(task.getUrl());
				newTask.setExtra(task.getExtra());
				helper.setPayload(newTask);
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Makes sure the container activity is a MusicAlbumActivity.
		// If not, it throws an exception
		try {
			// The activity is needed by MusicMessageHandler for enableAlbum, so any other host
			// fails here on attach.
			this.activity = (MusicAlbumActivity) activity;
		} catch (ClassCastException e) {
			// The original ClassCastException is replaced by one whose message names the activity.
			throw new ClassCastException(activity.toString()
					+ " must implementOnArticleSelectedListener");
		}
	}

	/**
	 * 更新AlbumId并刷新列表
	 */
	public void refreshItem(String albumId) {
		// Only the adapter's album id changes; musicList is not touched.
		adapter.setAlbumId(albumId);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 更新一个incoming albumId 和 fileId的状态
	 * 
	 * */
	public void updateItemStatus(String inAlbumId, String infileId) {
		// Both ids go to the adapter together; the list items keep their tasks.
		adapter.setCurrentIds(inAlbumId, infileId);
		adapter.notifyDataSetChanged();
	}

}
