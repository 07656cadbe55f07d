/*
 * Runs a one-to-one note conversation with a single peer whose id, avatar, name and type arrive as
 * intent extras. On creation it opens the socket connection, registers on the EventBus, reads the
 * session token and the note partner list from shared preferences, and posts a request for the
 * conversation history, whose response LoadMessagesCallback handles. Text is sent by an HTTP form
 * post. Pictures and videos are picked through a dialog, come back through onActivityResult as a
 * path in picPath, and are uploaded in onResume, videos after compression. Incoming socket notes
 * reach onEventMainThread, which appends those from the open peer to messages and confirms them
 * over the socket.
 */
package com.dormelin.MyInformation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.Socket.NoteMessageConfirmData;
import com.dormelin.JavaBean.Socket.NoteMessageData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Share.videoCompress.VideoCompressor;
import com.dormelin.ble.R;
import com.dormelin.eventbus.NoteDialogEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The permission dispatcher annotation routes showPickDialog through a CAMERA and
 * READ_EXTERNAL_STORAGE check and calls showPermissionDenied when the user refuses.
 */
@RuntimePermissions
public class NoteDialogueActivity extends CommonActivity implements View.OnClickListener{

	private final String TAG = NoteDialogueActivity.class.getSimpleName();
	private InputMethodManager inputMethodManager;
	private LinearLayout dialogueLayout;
	private ImageButton backButton;
	ImageButton picButton;
	private TextView titleText;
	TextView sendButton;
	PullToRefreshListView listView;
	com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
	/**
	 * picPath holds the media path set in onActivityResult until onResume compresses or uploads
	 * it, after which it is reset to an empty string; isVideo records which of the two kinds it
	 * is.
	 */
	String picPath,peerUserId,peerAvatar,peerUserName;
	boolean isVideo = false;
	/**
	 * Shared by all instances; set to true in onResume and false in onPause.
	 */
	public static boolean isVisible = false;
	/**
	 * noteCount is the number of stored partners, read from the note preferences' "number" key;
	 * the user types default to 0 when absent.
	 */
	int noteCount, userType, peerUserType, screenWidth;
	String token;
	private String username;
	RelativeLayout progressLayout;
	DisplayImageOptions avatarOptions;
	DisplayImageOptions picOptions;
	ClipboardManager clipboard;
	NoteDialogueAdapter adapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	LayoutInflater inflater;
	public PopupWindow popupWindow;
	private SharedPreferences userPrefs, carPrefs;
	SharedPreferences notePrefs;
	EditText messageInput;
	SharedPreferences.Editor noteEditor;
	/**
	 * Each entry is one message stored in UserInfo fields: email holds the display time, phone the
	 * text, name the sender id and avatar the message id, which loadEarlierMessages reads back
	 * from the first entry.
	 */
	ArrayList<UserInfo> messages = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_note_dialogue_activity);
		initAvatarOptions();
		// Registering here is paired with unregistering in onDestroy; while registered,
		// NoteDialogEvent posts arrive at onEventMainThread.
		EventBus.getDefault().register(this);
		MyApplication.getInstance().connectSocket();

		com.nostra13.universalimageloader.core.assist.ImageSize mPreviewSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70, 70);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		initAvatarOptions();
		BitmapFactory.Options options = new BitmapFactory.Options();
		this.picOptions=(new DisplayImageOptions.Builder())
				.cacheInMemory()
				.cacheOnDisc()
				.considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(options)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		screenWidth = com.dormelin.util.PictureHelper.screenWidth;
		// Message pictures are sized to half the screen width wide and 0.3 of it high, so a
		// 1080-pixel-wide screen gives 540 by 324.
		imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(com.dormelin.util.PictureHelper.screenWidth / 2,
				(int) (com.dormelin.util.PictureHelper.screenWidth * 0.3));
		// Marks this screen as the active one; onRestart sets the marker again and onPause resets
		// it to 0.
		AppConfig.activeScreen = 2;
		int width = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		DeleteMessageDialog deleteDialog = new DeleteMessageDialog(this);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		picButton = (ImageButton) findViewById(R.id.picBtn);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		android.widget.LinearLayout.LayoutParams FileScanInputLayoutParams = new android.widget.LinearLayout.LayoutParams(
				this.getWindowManager().getDefaultDisplay().getWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(FileScanInputLayoutParams);

		messageInput = (EditText) findViewById(R.id.dialogueEt);
		sendButton = (TextView) findViewById(R.id.sendBtn);

		Intent intent = getIntent();

		// The peer comes only from the launching intent, and peerUserId must be non-null because
		// later code calls equals on it.
		peerUserId = intent.getStringExtra("fromUserId");
		peerAvatar = intent.getStringExtra("fromAvatar");
		peerUserName = intent.getStringExtra("fromUserName");
		peerUserType = intent.getIntExtra("fromUserType", 0);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialogueLayout = (LinearLayout) findViewById(R.id.dialogueLinearLayout);

		titleText = (TextView) findViewById(R.id.titleTv);
		titleText.setText(peerUserName);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
		adapter = new NoteDialogueAdapter(this);
		// Only a pull at the top of the list triggers the refresh listener.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(adapter);
		sendButton.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		new IntentFilter();

		backButton.setOnClickListener(new NoteDialogueCloseListener(this));

		// Set a listener to be invoked when the list should be refreshed.

		listView.setOnRefreshListener(new NoteDialogueRefreshListener(this));

		// The "mycar" preferences hold the session token and the username, and the username then
		// names the per-user preference file that is read for the avatar and user type.
		carPrefs = getSharedPreferences("mycar", Activity.MODE_PRIVATE);
		token = carPrefs.getString("token", null);
		username = carPrefs.getString("username", null);
		userPrefs = getSharedPreferences(username, Activity.MODE_PRIVATE);
		String userAvatar = userPrefs.getString("avatar", null);
		userType = userPrefs.getInt("userType", 0);
		// The partner list file name is the stored DBName followed by "Note", so "abc" gives
		// "abcNote"; inside it, partners sit under indexed keys from fromUserId0 up to number
		// minus 1.
		String noteKey = carPrefs.getString("DBName", null) + "Note";
		notePrefs = getSharedPreferences(noteKey, Activity.MODE_PRIVATE);
		noteCount = notePrefs.getInt("number", 0);
		noteEditor = notePrefs.edit();
		messageInput.addTextChangedListener(new NoteDialogueInputWatcher(this));
		AppConfig.hasNewMessage = false;
		// The picture button starts visible and the send button hidden; the watcher attached above
		// receives the text changes.
		picButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		picButton.setOnClickListener(new NoteDialogueOpenListener(this));
		RequestParams params = new RequestParams();
		// The token is encoded with the device id as token@deviceId, the same form the text
		// requests here use; the uploads build it from AppConfig.token instead.
		params.put("token",
				TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
		JSONObject json = new JSONObject();
		try {
			// The first load sends only the peer id and no messageId, unlike loadEarlierMessages,
			// which adds the id of the first shown entry.
			json.put("fromUserId", peerUserId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("data", json.toString());
		try {
			// A failure of the post call itself is only printed.
			HttpUtils.postForm(ApiUrls.GET_NOTE_MESSAGES,
					params, new LoadMessagesCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Remembers the conversation partner in the note list unless it is already stored there.
	static void saveConversationUser(NoteDialogueActivity activity) {
		// Linear scan of the stored ids from 0 to noteCount minus 1; a match means the peer is
		// already listed, and nothing is written.
		for (int i = 0; i < activity.noteCount; i++) {
			String storedUserId = activity.notePrefs.getString("fromUserId" + i, "");
			if (activity.peerUserId.equals(storedUserId)) {
				return;
			}
		}
		// A new peer is appended at index noteCount and number is raised by one: with three stored
		// partners the keys fromUserId3 and so on are written and number becomes 4. The in-memory
		// noteCount stays the same, but a repeat call still finds the stored id and returns.
		activity.noteEditor.putString("fromUserId" + activity.noteCount, activity.peerUserId);
		activity.noteEditor.putString("fromAvatar" + activity.noteCount, activity.peerAvatar);
		activity.noteEditor.putString("fromUserName" + activity.noteCount, activity.peerUserName);
		activity.noteEditor.putInt("fromUserType" + activity.noteCount, activity.peerUserType);
		activity.noteEditor.putInt("number", activity.noteCount + 1);
		activity.noteEditor.apply();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppConfig.activeScreen = 2;
		boolean hasnewmessage = AppConfig.hasNewMessage;

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.activeScreen = 0;
		isVisible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not finish the screen
		// again; the exit uses the slide-right animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only touch-down events are examined, and every event is still passed to the superclass
		// afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			// Acts only while an EditText has the focus.
			if (v != null && (v instanceof EditText)) {

				int[] l = { 0, 0 };
				dialogueLayout.getLocationInWindow(l);

				int left = l[0];
				int top = l[1];
				int bottom = top + dialogueLayout.getHeight();
				int right = left + dialogueLayout.getWidth();
				new StringBuilder().append(left).append(" ").append(top)
						.append(" ").append(right).append(" ").append(bottom);
				// The bounds are strict. With the input area at left 0, top 1500 and height 120, a
				// touch at y 1600 falls inside and schedules UpdateCountRunnable after 300 ms,
				// while a touch at y 1400 hides the soft keyboard.
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					new Handler().postDelayed(new UpdateCountRunnable(this), 300);
				} else {
					inputMethodManager.hideSoftInputFromWindow(
							messageInput.getApplicationWindowToken(), 0);
				}

			}

		}

		return super.dispatchTouchEvent(event);

	}

	@NeedsPermission({ Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE })
	final void showPickDialog() {
		// The order of the items fixes the index AttachmentPickerListener receives: 0 for album, 1
		// for camera, 2 for video.
		final CharSequence[] items = {
				getString(R.string.src_addalbum),
				getString(R.string.src_addcamera),
				getString(R.string.src_addvideo) };
		Dialog dlg = new AlertDialog.Builder(new ContextThemeWrapper(
				this, R.style.AlertDialogCustom)).setItems(items,
				new AttachmentPickerListener(this)).create();
		// Tapping outside closes the dialog without a choice.
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// NOTE: delegate the permission handling to generated method
		PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@OnPermissionDenied({ Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE })
	final void showPermissionDenied() {
		Toast.makeText(this, getString(R.string.permission_deny),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Blank or whitespace-only text only shows a toast; otherwise the text is sent unless
		// NetworkChecker reports a block.
		if (v == sendButton) {
			if ("".equals(messageInput.getText().toString().trim()))
				Toast.makeText(this,
						R.string.myinformation_note_note_send_null,
						Toast.LENGTH_SHORT).show();
			else if (!NetworkChecker.isBlocked()) {
				progressLayout.setVisibility(View.VISIBLE);
				// The send button stays unclickable from here on, so repeated taps cannot post the
				// same text again while this request is pending.
				sendButton.setClickable(false);
				RequestParams params = new RequestParams();
				params.put("token", TokenEncoder.encode(token + "@"
						+ DeviceInfo.getDeviceId()));
				JSONObject json = new JSONObject();
				try {
					json.put("toUserId", peerUserId);
					// The text goes out untrimmed; only the emptiness check uses the trimmed form.
					json.put("messageContent", messageInput.getText()
							.toString());
					json.put("responseType", 1);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				params.put("data", json.toString());
				try {
					HttpUtils.postForm(ApiUrls.SEND_NOTE_MESSAGE, params,
							new SendMessageCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	private void initAvatarOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Avatars get rounded corners from PictureHelper.cornerRadius and fall back to the
		// new_avatar drawable for an empty URI or a failed load; RGB_565 uses two bytes per pixel
		// instead of four for ARGB_8888.
		this.avatarOptions=(new DisplayImageOptions.Builder())
				.showImageForEmptyUri(R.drawable.new_avatar)
				.showImageOnFail(R.drawable.new_avatar).cacheInMemory()
				.cacheOnDisc().considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(options)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius))
				.build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns a picture and 2 a video. Each stores the path for onResume, which
		// Android calls after this method when the activity comes back.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri originalUri = data.getData();
					String[] proj = { Media.DATA };
					String dataName = proj[0];

					// The whole row is queried and the DATA column is looked up by name; if the
					// provider has no such column or no row, picPath is left unchanged.
					Cursor cursor = getContentResolver().query(originalUri,
							null, null, null, null);
					if (cursor != null) {
						int dataIndex = cursor.getColumnIndex(dataName);
						if (dataIndex != -1 && cursor.moveToFirst()) {
							picPath = cursor.getString(dataIndex);
							isVideo = false;
						}

						cursor.close();
					}
				}
			} else if (requestCode == 2) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri originalUri = data.getData();
					String[] proj = { Media.DATA };
					String dataName = proj[0];
					Cursor cursor = getContentResolver().query(originalUri,
							null, null, null, null);
					if (cursor != null) {
						int dataIndex = cursor.getColumnIndex(dataName);
						if (dataIndex != -1 && cursor.moveToFirst()) {
							picPath = cursor.getString(dataIndex);
							isVideo = true;
							// For a video the progress overlay is shown here already, ahead of the
							// compression in onResume.
							progressLayout.setVisibility(View.VISIBLE);
						}
						cursor.close();
					}
				}
			}
		}
	}

	// Once the activity is back, compresses a picked video or uploads a picked picture.
	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		// A null or empty picPath means nothing was picked, and the resume does no further work.
		if (!TextUtils.isEmpty(picPath) && picPath != null && !picPath.equals("")) {
			if (com.dormelin.util.CommonUtils.fileExists(picPath)) {
				if (isVideo) {
					// The compressed video goes to the inmotion folder on external storage under a
					// name built from the current time, and VideoCompressor receives this
					// activity's handler.
					String videodir = Environment.getExternalStorageDirectory()
							+ "/inmotion/"
							+ DateFormat.format("yyyyMMddkkmmss", new Date())
									.toString() + ".mp4";
					VideoCompressor videoCompressor = new VideoCompressor(this, handler);
					videoCompressor.compress(picPath, videodir);
					// Clearing picPath keeps a later resume from starting the same work again.
					picPath = "";

				} else {
					// A copy of the picture is uploaded rather than the picked file itself; a null
					// or blank copy path skips the upload.
					String filepath = com.dormelin.util.CommonUtils.copyForUpload(this, picPath);
					if (filepath != null && !filepath.trim().equals("")) {
						progressLayout.setVisibility(View.VISIBLE);
						File file = new File(filepath);
						RequestParams params = new RequestParams();

						JSONObject json = new JSONObject();
						String fakePath = file.getAbsolutePath();
						try {
							json.put("toUserId", peerUserId);
							// messageType 2 is used for this picture upload and 3 for the video
							// upload in uploadVideo.
							json.put("messageType", 2);
							json.put("responseType", 1);
							params.put("data", json.toString());
							String savedToken=AppConfig.token;
							new DeviceInfo();
							params.put("token",
									TokenEncoder
											.encode(savedToken+"@"+DeviceInfo.getDeviceId()));
							params.toString();
							HttpUtils
									.postFile(ApiUrls.UPLOAD_NOTE_ATTACHMENT,params,"messageAttachment",
											file, new NoteDialogueSendCallback(
													this));
						} catch (Exception e) {
						  e.toString();
							// Any exception while building or posting the request hides the
							// overlay and shows the upload-failure toast.
							progressLayout.setVisibility(View.GONE);
							Toast.makeText(NoteDialogueActivity.this,
									R.string.src_picuploadfail,
									Toast.LENGTH_SHORT).show();
						}
					}
					picPath = "";
				}
			}
		}
	}

	public void onEventMainThread(NoteDialogEvent event) {
		String data = event.getmMsg();
		// The event text is JSON, decoded into NoteMessageData with the shared Gson instance from
		// SocketPacket.
		NoteMessageData messageData = SocketPacket.getGson().fromJson(data,
				NoteMessageData.class);
		// Messages from the open peer are shown and confirmed; any other sender only triggers a
		// NEW_INFO_ACTION broadcast with an empty fromUserName.
		if (peerUserId.equals(messageData.getUserId())) {
			UserInfo user = new UserInfo();
			// In "HH" the hour runs 0 to 23, so five past midnight shows as 00:05.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The shown time is the local receive time, not a value carried in the message.
			user.setEmail(sdf.format(new Date()));
			user.setPhone(messageData.getMessageContent());
			user.setName(messageData.getUserId());
			user.setAvatar(messageData.getMessageId());
			messages.add(user);
			// The handler is notified with code 1101 after the entry is appended.
			handler.sendEmptyMessage(1101);
			NoteMessageConfirmData messageConfirmData = new NoteMessageConfirmData();
			// The confirmation swaps the roles: its userId is the message's recipient and its
			// fromUserId the sender, with the same message id.
			messageConfirmData.setUserId(messageData.getToUserId());
			messageConfirmData.setMessageId(messageData.getMessageId());
			messageConfirmData.setFromUserId(messageData.getUserId());
			MyApplication.getInstance().socketClient
					.onNoteMessage(SocketPacket.packNoteConfirm(messageConfirmData));
		} else {
			Intent intent = new Intent(AppConfig.NEW_INFO_ACTION);
			intent.putExtra("fromUserName", "");
			getApplicationContext().sendBroadcast(intent);
		}
	}

	// Requests the messages older than the first one shown.
	static void loadEarlierMessages(NoteDialogueActivity activity) {
		RequestParams params = new RequestParams();
		params.put("token",
				TokenEncoder.encode(activity.token + "@" + DeviceInfo.getDeviceId()));
		JSONObject json = new JSONObject();
		try {
			json.put("fromUserId", activity.peerUserId);
			// When messages exist, the first entry's id, kept in its avatar field, is sent as
			// messageId; an empty list sends only the peer id, like the first load.
			if (activity.messages.size() != 0) {
				json.put("messageId", activity.messages.get(0).getAvatar());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("data", json.toString());
		try {
			HttpUtils.postForm(ApiUrls.GET_NOTE_MESSAGES,
					params, new LoadMoreMessagesCallback(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the newest message once the list has settled after a send.
	static void scrollToLatest(NoteDialogueActivity activity) {
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new UpdateCountRunnable(activity), 300);
	}

	// Uploads a video together with its thumbnail image.
	static void uploadVideo(NoteDialogueActivity activity, String videoPath, String thumbPath) {
		// A null or blank video path does nothing; thumbPath is not checked before use.
		if (videoPath != null && !videoPath.trim().equals("")) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			File file = new File(videoPath);
			File thumbFile = new File(thumbPath);
			RequestParams params = new RequestParams();
			JSONObject json = new JSONObject();
			file.getAbsolutePath();
			// The two keys pair by position with the two files: the video goes under
			// messageAttachment and the thumbnail under thumbImage.
			String[] fileKeys = { "messageAttachment", "thumbImage" };
			File[] files = { file, thumbFile };
			try {
				json.put("toUserId", activity.peerUserId);
				json.put("messageType", 3);
				json.put("responseType", 1);
				params.put("data", json.toString());
				String savedToken = AppConfig.token;
				new DeviceInfo();
				params.put("token",
						TokenEncoder.encode(savedToken + "@" + DeviceInfo.getDeviceId()));
				params.toString();
				HttpUtils.postFiles(ApiUrls.UPLOAD_NOTE_ATTACHMENT, params, fileKeys,
						files, new NoteDialogueSendCallback(activity));
			} catch (Exception e) {
				e.toString();
				// Any exception hides the overlay and shows the same failure toast as picture
				// uploads.
				activity.progressLayout.setVisibility(View.GONE);
				Toast.makeText(activity,
						R.string.src_picuploadfail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Created during field initialization, before onCreate runs, so it exists whenever onResume or
	 * onEventMainThread use it.
	 */
	private Handler handler = new NoteDialogueHandler(this); 
}
