/*
 * Runs one club's chat screen: it shows stored and fetched messages, sends text, photos, videos
 * and lucky money, and takes in live messages from the socket. onCreate reads the club from the
 * launch intent and opens a message store private to this user and club. It shows up to 30 stored
 * messages, then calls loadMessages to ask the server for anything newer than the last row. Picked
 * media travels from onActivityResult through imagePath and isVideo to onResume: photos are
 * uploaded at once, while videos are compressed first and reach uploadVideo by way of
 * compressHandler. Live messages come in as ClubDialogEvent through EventBus, which is registered
 * in onCreate and unregistered in onDestroy; they are appended to the messages list that the
 * adapter shares, saved to the store and confirmed on the socket.
 */
package com.dormelin.club;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.JavaBean.Socket.ClubMessageConfirmData;
import com.dormelin.JavaBean.Socket.ClubMessageData;
import com.dormelin.JavaBean.Socket.ClubSendData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Share.videoCompress.VideoCompressor;
import com.dormelin.Widget.LuckyMoneyDialog;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.ble.dao.ClubMessageDao;
import com.dormelin.eventbus.ClubDialogEvent;
import com.dormelin.eventbus.DeleteClubEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.YesNoDialog;
import com.dormelin.util.network.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部聊天界面
 */
@RuntimePermissions
public class ClubDialogActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * The club this screen serves, read from the "clubInfo" parcelable extra; its id becomes
	 * clubId and its name becomes the title.
	 */
	ClubInfo clubInfo;
	EditText inputView;

	ClubMessageAdapter adapter;

	TextView sendButton;

	/**
	 * The rows behind the list view, oldest first; the adapter holds this same instance, so code
	 * appends here and then calls notifyDataSetChanged rather than handing over a new list.
	 */
	ArrayList<ClubMessage> messages = new ArrayList<>();
	/**
	 * Path of media picked in onActivityResult that is waiting to be sent; onResume consumes it
	 * and resets it to empty, and an empty value means nothing is pending.
	 */
	String imagePath = "";
	/**
	 * isDestroyed turns true in onDestroy; isVideo tells onResume whether imagePath should be
	 * compressed as a video or uploaded as a photo.
	 */
	boolean isDestroyed, canLoadMore = true, isVideo;

	/**
	 * token comes from the "mycar" preferences and signs text sends and message loads, while photo
	 * and video uploads sign with AppConfig.token.
	 */
	String clubId, userId, token, userName, avatar;
	/**
	 * Read from the per-user preferences with a default of 0, and stamped on the messages this
	 * user sends through the ClubSendData result.
	 */
	int userType;
	String draft;

	private InputMethodManager inputMethodManager;
	private LinearLayout inputLayout;
	private SharedPreferences carPrefs, userPrefs;

	private TextView titleView;
	private ImageButton backButton;
	ImageButton picButton, addButton;

	ProgressDialog progressDialog;
	PullToRefreshListView listView;
	View luckyMoneyBg;
	LuckyMoneyDialog luckyMoneyDialog;
	RelativeLayout progressLayout;
	Gson gson;

	/**
	 * Static, so it is shared by every instance; it is true from onResume until onPause, which
	 * lets other code ask whether a chat screen is in the foreground without holding a reference
	 * to it.
	 */
	public static boolean isResumed = false;

	int pendingCount;
	/** True while the chat's last row is on screen (ClubDialogScrollListener). */
	boolean shouldScrollToEnd = true;
	/**
	 * Opened in onCreate under a database name built from both ids, so each user and club pair
	 * keeps its own history.
	 */
	ClubMessageStore messageStore;
	/** The red packet of the lucky money message last tapped. */
	int redPacketId;

	public ClubDialogActivity() {
		new Timer();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// super runs first; the generated dispatcher then calls showAttachDialog when both
		// permissions were granted, or onAttachPermissionDenied when they were not.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// delegate the permission handling to the generated dispatcher
		ClubDialogActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_note_dialogue_activity);
		// Requires the launching intent to carry extras that hold a "clubInfo" parcelable; without
		// them this line throws and the screen never builds.
		clubInfo = (ClubInfo)getIntent().getExtras().getParcelable("clubInfo");
		clubId = clubInfo.getClubId();
		userId = AppConfig.userData.getUserId();
		// For example, userId "7" and clubId "42" give the database name "club_7_42".
		String databaseName = "club_" + userId + "_" + clubId;
		messageStore = new ClubMessageStore(this, databaseName);
		MyApplication.getInstance().connectSocket();
		titleView = (TextView)findView(R.id.titleTv);
		addButton = (ImageButton)findView(R.id.addBtn);// 添加内容
		addButton.setVisibility(View.VISIBLE);

		getWindowManager().getDefaultDisplay().getWidth();
		new YesNoDialog(this);
		getSystemService(Context.CLIPBOARD_SERVICE);

		backButton = (ImageButton)findViewById(R.id.backBtn);

		listView = (PullToRefreshListView)findViewById(R.id.listView);
		inputView = (EditText)findViewById(R.id.dialogueEt);
		inputView.setOnClickListener(this);
		sendButton = (TextView)findViewById(R.id.sendBtn);
		picButton = (ImageButton)findView(R.id.picBtn);
		inputLayout = (LinearLayout)findViewById(R.id.dialogueLinearLayout);
		progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);

		luckyMoneyBg = findViewById(R.id.lucky_money_dialog_bg);
		luckyMoneyDialog = (LuckyMoneyDialog)findViewById(R.id.lucky_money_dialog);
		luckyMoneyDialog.setListener(new ClubDialogLuckyMoneyListener(this));

		// Half the screen width, truncated by the int cast: a 1081-pixel width gives 540.5, which
		// becomes 540; it is handed to the adapter.
		int centerX = (int)(((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
				/ 2.0);

		// adapterHandler and compressHandler are field initializers, so they already exist before
		// onCreate runs and are not null here.
		adapter = new ClubMessageAdapter(this, messages, userId, centerX, adapterHandler);
		adapter.setActionListener(new ClubDialogMessageActionListener(this));
		listView.setMode(Mode.PULL_FROM_START);
		listView.setAdapter(adapter);

		sendButton.setOnClickListener(this);

		picButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});

		listView.setOnRefreshListener(new ClubDialogRefreshListener(this));

		carPrefs = getSharedPreferences("mycar", 0);
		token = carPrefs.getString("token", null);

		userName = carPrefs.getString("username", null);
		// The user preferences file is named after the stored username, so avatar and userType are
		// read per account.
		userPrefs = getSharedPreferences(userName, 0);
		avatar = userPrefs.getString("avatar", null);
		userType = userPrefs.getInt("userType", 0);

		inputView.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Any non-empty text, even spaces alone, swaps the picture button for the send button;
			// onClick then rejects text that is blank after trimming.
			public void afterTextChanged(Editable s) {
				if (inputView.getText().toString().length() != 0) {
					sendButton.setVisibility(View.VISIBLE);
					picButton.setVisibility(View.GONE);

				} else {
					picButton.setVisibility(View.VISIBLE);
					sendButton.setVisibility(View.GONE);
				}
			}
		});
		addButton.setOnClickListener(new ClubDialogAddClickListener(this));
		listView.setOnScrollListener(new ClubDialogScrollListener(this));

		findViewById(R.id.rl_club_dialog_root);
		findViewById(R.id.ll_club_dialog);

		titleView.setText(clubInfo.getClubName());

		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		// Registration lets the onEventMainThread methods receive DeleteClubEvent and
		// ClubDialogEvent on the main thread; onDestroy undoes it.
		EventBus.getDefault().register(this);

		// The input starts empty, so the starting state matches what the text watcher shows for
		// empty text.
		picButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);

		// Takes the 30 highest message ids and then reverses them so the oldest sits at the top,
		// for example ids 100 down to 71 become 71 up to 100.
		List<ClubMessage> historyMsgs = messageStore.queryBuilder
				.orderDesc(ClubMessageDao.Properties.ClubMessageId).limit(30).build().list();
		if (historyMsgs != null) {
			Collections.reverse(historyMsgs);
			String lastMsgIds = "";
			for (ClubMessage msg : historyMsgs) {
				lastMsgIds += " " + msg.getClubMessageId();
			}
		}

		// Both branches fetch from the server. With no stored rows, getLastMessageId returns 0, so
		// the request leaves out lastClubMessageId. Otherwise the request carries the newest
		// stored id.
		if (historyMsgs == null || historyMsgs.size() == 0) {
			loadMessages();
		} else {
			messages.addAll(historyMsgs);
			loadMessages();
			// A position equal to the row count scrolls the list to its bottom, where the newest
			// message is.
			listView.setSelection(messages.size());
			listView.setMode(Mode.PULL_FROM_START);
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * The four items come in a fixed order (album, camera, video, lucky money), and
	 * ClubDialogMediaPickListener receives the tapped index 0 to 3 in that order.
	 */
	@NeedsPermission({ Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE })
	final void showAttachDialog() {
		String[] items = { getString(R.string.src_addalbum), getString(R.string.src_addcamera),
				getString(R.string.src_addvideo), getString(R.string.src_addluckymoney) };
		AlertDialog attachDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
				.setItems(items, new ClubDialogMediaPickListener(this)).create();
		attachDialog.setCanceledOnTouchOutside(true);

		attachDialog.show();
	}

	/**
	 * Called by the dispatcher when CAMERA or READ_PHONE_STATE is refused; the attach dialog is
	 * then not shown.
	 */
	@OnPermissionDenied({ Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE })
	final void onAttachPermissionDenied() {
		Toast.makeText(this, getString(R.string.permission_deny), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// Reconnects when start2 reports false; the same check decides in onActivityResult whether
		// to push over the socket or to send message 1102 to the socket handler.
		if (!MyApplication.getInstance().socketClient.start2()) {
			MyApplication.getInstance().connectSocket();

		}
		// onResume runs after onActivityResult when a picker returns, so a path chosen there is
		// handled here, and only if the file still exists.
		if (!TextUtils.isEmpty(imagePath) && imagePath != null && !imagePath.equals("")
				&& com.dormelin.util.CommonUtils.fileExists(imagePath)) {
			if (isVideo) {
				// The output name is the current time formatted yyyyMMddkkmmss with .mp4 added,
				// inside an "inmotion" folder on external storage; kk is the 1 to 24 hour.
				String outputPath = Environment.getExternalStorageDirectory() + "/inmotion/"
						+ DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".mp4";
				VideoCompressor videoCompressor = new VideoCompressor(ClubDialogActivity.this, compressHandler);
				videoCompressor.compress(imagePath, outputPath);
				// Cleared right after compression starts, so a later resume does not compress the
				// same file again; the result comes back through compressHandler.
				imagePath = "";
			} else {
				// The photo is copied first and the copy is uploaded; a null or blank copy path
				// skips the upload, but imagePath is still cleared below.
				String path = com.dormelin.util.CommonUtils.copyForUpload(ClubDialogActivity.this, imagePath);
				if (path != null && !path.trim().equals("")) {
					progressLayout.setVisibility(View.VISIBLE);
					File file = new File(path);
					RequestParams params = new RequestParams();
					JSONObject messageObject = new JSONObject();

					file.getAbsolutePath();
					try {
						messageObject.put("clubId", clubId);
						messageObject.put("responseType", 1);
						messageObject.put("messageType", 2);
						params.put("data", messageObject.toString());
						// Photo uploads sign with AppConfig.token plus "@" and the device id, not
						// with the token read from preferences.
						String currentToken = AppConfig.token;
						new DeviceInfo();
						params.put("token", TokenEncoder.encode(currentToken + "@" + DeviceInfo.getDeviceId()));

						params.toString();
						HttpUtils.postFile(ApiUrls.CLUB_MESSAGE_IMAGE, params, "clubMessageImage", file,
								new ClubDialogSendPhotoCallback(ClubDialogActivity.this));
					} catch (Exception e) {
						// Any failure while building or starting the upload hides the progress
						// overlay and shows the upload-failed notice.
						e.toString();
						progressLayout.setVisibility(View.GONE);
						Toast.makeText(ClubDialogActivity.this, R.string.src_picuploadfail, Toast.LENGTH_SHORT).show();
					}

				}
				imagePath = "";
			}
		}
	}

	private Handler adapterHandler = new ClubDialogAdapterHandler(this);
	private Handler compressHandler = new ClubDialogCompressHandler(this);

	@Override
	protected void onPause() {

		super.onPause();
		// Paired with onResume, so isResumed is false whenever the screen is not in the
		// foreground.
		isResumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;

		EventBus.getDefault().unregister(this);
	}

	/**
	 * 
	 * @Title: onKeyDown
	 * @Description:点击回退键响应事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// While the lucky money dialog is open, Back runs hideLuckyMoney instead of leaving.
			// Only the first press (repeat count 0) is handled here; repeats fall through to
			// super.
			if (luckyMoneyDialog.getVisibility() == View.VISIBLE) {
				hideLuckyMoney();
			} else {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a finger-down while an EditText has focus, the keyboard hides unless the touch is
		// inside inputLayout's window rectangle. The event is passed on through super either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null) {
				if (v instanceof EditText) {

					int[] location = { 0, 0 };
					inputLayout.getLocationInWindow(location);
					int left = location[0];
					int top = location[1];
					int bottom = top + inputLayout.getHeight();
					int right = left + inputLayout.getWidth();
					StringBuilder sb = new StringBuilder();
					sb.append(left);
					sb.append(" ");
					sb.append(top);
					sb.append(" ");
					sb.append(right);
					sb.append(" ");
					sb.append(bottom);

					// The bounds are strict, so a touch exactly on the edge counts as outside:
					// with top 1700 and height 120, bottom is 1820; y=1500 hides the keyboard and
					// y=1750 keeps it.
					if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
						// 点击的是输入框区域，保留点击EditText的事件
					} else {
						inputMethodManager.hideSoftInputFromWindow(inputView.getApplicationWindowToken(), 0);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		if (view == sendButton) {
			// When NetworkChecker reports blocked, the tap does nothing and shows no notice.
			if (!NetworkChecker.isBlocked()) {
				if (!"".equals(inputView.getText().toString().trim())) {
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							inputView.getWindowToken(), 0);
					progressLayout.setVisibility(View.VISIBLE);

					// Nothing in this method makes the button clickable again; the request goes to
					// ClubDialogSendMessageCallback.
					sendButton.setClickable(false);
					RequestParams params = new RequestParams();
					params.put("token", TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
					JSONObject messageObject = new JSONObject();
					try {
						messageObject.put("clubId", clubId);
						// The untrimmed text is sent; trimming is used only for the emptiness
						// check above.
						messageObject.put("messageContent", inputView.getText().toString());
						messageObject.put("messageType", 1);
						messageObject.put("responseType", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					params.put("data", messageObject.toString());
					params.toString();
					try {
						HttpUtils.postForm(ApiUrls.CLUB_MESSAGE_SEND, params,
								new ClubDialogSendMessageCallback(ClubDialogActivity.this));
					} catch (Exception e) {
						e.toString();
						e.printStackTrace();
					}

				} else {
					Toast.makeText(ClubDialogActivity.this, R.string.myinformation_note_note_send_null,
							Toast.LENGTH_SHORT).show();
				}
			}

		} else if (view == picButton) {

			// Goes through the dispatcher, which asks for CAMERA and READ_PHONE_STATE when they
			// are missing before showAttachDialog runs.
			ClubDialogActivityPermissionsDispatcher.showAttachDialogWithCheck(ClubDialogActivity.this);
		}
	}

	/**
	 * Walks back from the newest row to the first one whose clubId is not "need_delete" and
	 * returns its id; a row with a null clubId counts. The result is 0 for an empty list or when
	 * every row is marked: with ids 5, 6, 7 and only 7 marked, it returns 6.
	 */
	private long getLastMessageId() {
		long messageId = 0;
		if (messages.size() != 0) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				ClubMessage message = messages.get(i);
				if (message == null || message.getClubId() == null || !message.getClubId().equals("need_delete")) {
					messageId = message.getClubMessageId();
					break;
				}
			}
		}

		return messageId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored. Codes 1 and 2 only record the picked path, and the
		// sending happens in onResume.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				new StringBuilder().append(filePathColumn[0]);
				Cursor cursor = ClubDialogActivity.this.getContentResolver().query(selectedImage, null, null, null,
						null);
				// With no cursor or no DATA column, imagePath keeps its old value and nothing is
				// queued.
				int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex != -1 && cursor.moveToFirst()) {
					imagePath = cursor.getString(columnIndex);
					isVideo = false;
				}
				if (cursor != null) {
					cursor.close();
				}
			} else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				new StringBuilder().append(filePathColumn[0]);
				Cursor cursor = ClubDialogActivity.this.getContentResolver().query(selectedImage, null, null, null,
						null);
				int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex != -1 && cursor.moveToFirst()) {
					imagePath = cursor.getString(columnIndex);
					isVideo = true;
					// The overlay shows and addButton is disabled at once for a video, because
					// compression takes a while before uploadVideo runs.
					progressLayout.setVisibility(View.VISIBLE);
					addButton.setClickable(false);
				}
				if (cursor != null) {
					cursor.close();
				}
			} else if (requestCode == 3 && resultCode == RESULT_OK && null != data) {
				// Inserts the returned userName and a trailing space at the caret, then forces the
				// keyboard open so typing can go on.
				int index = inputView.getSelectionStart();
				Editable editable = inputView.getText();
				String atString = data.getExtras().getString("userName");
				editable.insert(index, atString + " ");
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputView,
						InputMethodManager.SHOW_FORCED);
			} else if (requestCode == 1201 && resultCode == RESULT_OK && null != data && data.hasExtra("ClubSendData")) {

				ClubSendData clubSendData;
				try {
					// A parcel that fails to unpack is turned into null, and the whole branch then
					// does nothing.
					clubSendData = data.getParcelableExtra("ClubSendData");
				} catch (Exception e) {
					new StringBuilder().append(e.toString());
					clubSendData = null;
				}
				if (clubSendData != null) {
					ClubMessage message = new ClubMessage();
					message.setClubId(clubSendData.getClubId());
					message.setCreateTime(new Date());
					message.setClubMessageId(clubSendData.getClubMessageId());
					message.setMessageContent(clubSendData.getMessageContent());
					message.setMessageType(clubSendData.getMessageType());
					message.setUserType(userType);
					message.setAvatar(avatar);
					message.setUserName(userName);
					message.setUserId(userId);
					messages.add(message);
					messageStore.saveMessage(message);
					adapter.notifyDataSetChanged();
					if (MyApplication.getInstance().socketClient.start2()) {
						MyApplication.getInstance().socketClient.onNoteMessage(SocketPacket.packClubSend(clubSendData));
					} else {
						MyApplication.getInstance().socketHandler.sendEmptyMessage(1102);
					}
					listView.setSelection(messages.size());
				}
			}
		}
	}

	public void onEventMainThread(DeleteClubEvent event) {
		new StringBuilder().append("### delete club= ").append(event.getClubId()).append(clubId);
		// Closes this screen only when the deleted club's id matches this one, ignoring case.
		if (clubId.equalsIgnoreCase(event.getClubId())) {
			event.getClubId();
			finish();
		}
	}

	final void hideLuckyMoney() {
		// Shrinks the dialog from full size to 0.1 around its centre over 300 ms; what happens at
		// the end is left to ClubDialogHideAnimationListener.
		ScaleAnimation hideAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(300);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setAnimationListener(new ClubDialogHideAnimationListener(this));
		luckyMoneyDialog.startAnimation(hideAnimation);
	}

	/** The red packet opened: the server hands out a share (shown with its coins) or says why not (all taken). */
	void claimLuckyMoney() {
		// Posts clubId and the last tapped redPacketId. On the success code, the result text shows
		// the money value from the response data. Any other code shows the taken-away text and
		// toasts the server's message. A failed request returns the dialog to its open state.
		RequestParams params = new RequestParams();
		try {
			JSONObject data = new JSONObject();
			data.put("clubId", clubId);
			data.put("redPacketId", redPacketId);
			params.put("data", data.toString());
			HttpUtils.postWithToken(ApiUrls.CLUB_RECEIVE_LUCKY_MONEY, params, new com.dormelin.util.network.JsonResponseCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					luckyMoneyDialog.showResultState();
					boolean got = AppConfig.SUCCESS_CODE.equals(response.optString("code"));
					((TextView) luckyMoneyDialog.findViewById(R.id.lucky_money_take_away)).setText(got
							? getString(R.string.lucky_money_got, response.optJSONObject("data").optInt("money"))
							: getString(R.string.lucky_money_take_away));
					if (!got) {
						Toast.makeText(ClubDialogActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(okhttp3.Request request, Exception e) {
					luckyMoneyDialog.showOpenState();
					Toast.makeText(ClubDialogActivity.this, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Toast.makeText(this, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
		}
	}

	void showLuckyMoney(ClubMessage message) {
		// The backdrop appears first; the sender's avatar and name fill the dialog, which then
		// grows from 0.1 to full size over 300 ms.
		luckyMoneyBg.setVisibility(View.VISIBLE);
		luckyMoneyDialog.loadAvatar(message.getAvatar());
		luckyMoneyDialog.setUserName(message.getUserName());
		ScaleAnimation showAnimation = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(300);
		showAnimation.setInterpolator(new AccelerateInterpolator());
		showAnimation.setAnimationListener(new ClubDialogShowAnimationListener(this));
		luckyMoneyDialog.startAnimation(showAnimation);
	}

	public final void loadMessages() {
		// Asks for up to 500 messages with isNew 1, and adds lastClubMessageId only when
		// getLastMessageId is above 0; ClubDialogLoadHistoryCallback handles the reply.
		RequestParams params = new RequestParams();

		params.put("token", TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
		JSONObject messageObject = new JSONObject();
		try {
			messageObject.put("clubId", clubId);

			long lastId = getLastMessageId();
			if (lastId > 0) {
				messageObject.put("lastClubMessageId", lastId);
			}
			messageObject.put("pageSize", 500);
			messageObject.put("isNew", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("data", messageObject.toString());
		params.toString();
		try {
			HttpUtils.postForm(ApiUrls.CLUB_MESSAGE_LIST, params,
					new ClubDialogLoadHistoryCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载指定消息之前的历史消息
	void loadOlderMessages(long clubMessageId) {
		// Pages of 30 with isNew 0, anchored on the given clubMessageId; the reply goes to
		// ClubDialogLoadMoreCallback, not to the history callback.
		RequestParams params = new RequestParams();

		params.put("token", TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
		JSONObject messageObject = new JSONObject();
		try {
			messageObject.put("clubId", clubId);
			messageObject.put("clubMessageId", clubMessageId);
			messageObject.put("pageSize", 30);
			messageObject.put("isNew", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("data", messageObject.toString());
		params.toString();
		try {
			HttpUtils.postForm(ApiUrls.CLUB_MESSAGE_LIST, params,
					new ClubDialogLoadMoreCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The newest messages could not be fetched: the pull ends and a notice shows. */
	void onHistoryLoadFailed() {
		// Ends the pull-to-refresh state so the list can be pulled again.
		listView.onRefreshComplete();
		Toast.makeText(this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	}

	void uploadVideo(String videoPath, String thumbPath) {
		// A blank video path skips the upload; thumbPath is not checked and goes straight into a
		// File.
		if (videoPath != null && !videoPath.trim().equals("")) {
			progressLayout.setVisibility(View.VISIBLE);
			File videoFile = new File(videoPath);
			File thumbFile = new File(thumbPath);
			RequestParams params = new RequestParams();
			JSONObject messageObject = new JSONObject();

			videoFile.getAbsolutePath();
			// fileKeys and files match by index: the video goes under "clubMessageImage" and the
			// thumbnail under "thumbImage", so their order must stay the same.
			String[] fileKeys = { "clubMessageImage", "thumbImage" };
			File[] files = { videoFile, thumbFile };
			try {
				messageObject.put("clubId", clubId);
				messageObject.put("messageType", 3);
				messageObject.put("responseType", 1);
				params.put("data", messageObject.toString());
				String currentToken = AppConfig.token;
				new DeviceInfo();
				params.put("token", TokenEncoder.encode(currentToken + "@" + DeviceInfo.getDeviceId()));

				params.toString();
				HttpUtils.postFiles(ApiUrls.CLUB_MESSAGE_VIDEO, params, fileKeys, files,
						new ClubDialogSendOrderedCallback(this));
			} catch (Exception e) {
				e.toString();
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(this, R.string.src_picuploadfail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onEventMainThread(ClubDialogEvent event) {
		String msg = event.getmMsg();

		ClubMessageData clubMessageData = SocketPacket.getGson().fromJson(msg, ClubMessageData.class);
		// Messages for other clubs are ignored. A message is dropped as a repeat only when its id
		// equals that of the last row; earlier rows are not checked.
		if (clubMessageData.getClubId().equals(clubId)) {
			if (messages == null
					|| messages.size() == 0
					|| messages.get(messages.size() - 1).getClubMessageId() != clubMessageData
							.getClubMessageId()) {

				ClubMessage message = new ClubMessage();
				message.setClubId(clubMessageData.getClubId());
				// The creation time is the device's receive time, not a server time.
				message.setCreateTime(new Date());
				message.setClubMessageId(clubMessageData.getClubMessageId());
				message.setMessageContent(clubMessageData.getMessageContent());
				message.setUserType(clubMessageData.getUserType());
				message.setAvatar(clubMessageData.getAvatar());
				message.setUserName(clubMessageData.getUserName());
				message.setMessageType(clubMessageData.getMessageType());
				message.setUserId(clubMessageData.getUserId());
				messages.add(message);
				messageStore.saveMessage(message);
				compressHandler.sendEmptyMessage(1101);

				ClubMessageConfirmData clubMessageConfirmData = new ClubMessageConfirmData();
				clubMessageConfirmData.setUserId(clubMessageData.getUserId());
				clubMessageConfirmData.setClubId(clubMessageData.getClubId());
				clubMessageConfirmData.setClubMessageId(clubMessageData.getClubMessageId());
				// Sends a confirmation on the socket with the sender's user id, the club id and
				// the message id after the message is stored.
				MyApplication.getInstance().socketClient.onNoteMessage(SocketPacket.packClubConfirm(clubMessageConfirmData));

			}
		}

	}
}
