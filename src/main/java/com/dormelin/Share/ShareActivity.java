/*
 * Runs the screen where the user writes a share post with text and either pictures or a single
 * video. Chosen media lives in two parallel lists: pathList holds the source paths and itemList
 * holds the grid entries shown by PictureAdapter, with a "+" placeholder map kept last. Picker
 * results arrive in onActivityResult as pendingPath, and onResume then compresses the file and
 * adds its entry. On submit, a text-only post is sent to the server, while a media post is written
 * to the local share table, announced by broadcast, and the screen finishes with result 77.
 */
package com.dormelin.Share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dormelin.util.CommonUtils;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.Share.BackStageShare.ShareItem;
import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.Share.pictureSelect.PictureSelectState;
import com.dormelin.Share.videoCompress.VideoCompressor;
import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.json.JSONObject;

@RuntimePermissions
public class ShareActivity extends CommonActivity implements View.OnClickListener, PlatformActionListener {

	
	private ImageButton backButton;//返回按钮
	/**
	 * Submit control, not a media picker: it starts unclickable and is enabled by
	 * updateSubmitButton or after a picture is added.
	 */
	TextView addButton;//添加按钮
	private LinearLayout backLayout;

	private GridView picGrid;

	/**
	 * Grid entries, each a map with keys mBitmap, state, path, type, picId and isupload. State "0"
	 * marks the add placeholder and "3" marks a locally added file.
	 */
	ArrayList<HashMap<String, Object>> itemList;

	/**
	 * Source paths of every chosen file; its size drives the nine-item cap and whether the submit
	 * button may be enabled.
	 */
	ArrayList<String> pathList;
	EditText contentEdit;
	PictureAdapter adapter;

	private String initialPath;

	/**
	 * The "+" entry. It is removed and re-added after each insert so it stays the last grid item.
	 */
	HashMap<String, Object> addItem = new HashMap<String, Object>();
	ColorStateList textColor;

	/**
	 * Article type passed in with an initial path; it replaces the computed type on submit only
	 * while that path is still the first one.
	 */
	private int shareType = 0;

	/**
	 * Path read from a picker result and handled on the next onResume, then reset to null.
	 */
	String pendingPath;
	RelativeLayout videoLayout;
	TextView hintText;
	/**
	 * Set once a video is picked; together with hasPicture it hides the video option after any
	 * media has been chosen.
	 */
	boolean isVideo = false;
	boolean hasPicture = false;

	// Opens the full-screen image viewer at the given index
	static void openImagePager(ShareActivity activity, int index, String[] urls) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		activity.startActivity(intent);
	}

	// Resets the video flag and returns the new value
	static boolean clearVideoFlag(ShareActivity activity) {
		activity.isVideo = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		textColor=getResources().getColorStateList(R.drawable.back_text_color);
		backLayout = (LinearLayout) findViewById(R.id.toback);
		videoLayout = (RelativeLayout) findViewById(R.id.ly);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		addButton = (TextView) findViewById(R.id.addBtn);
		hintText = (TextView) findViewById(R.id.ps);
		picGrid = (GridView) findViewById(R.id.gv);
		contentEdit = (EditText) findViewById(R.id.edittext);
		// +号图片
		Bitmap addBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pictrue_add);
		// 添加到map中
		addItem.put("mBitmap", addBitmap);
		
		// State "0" is what the grid click, submit and save logic test to recognise this entry as
		// the placeholder.
		addItem.put("state", "0");
		addItem.put("path", "");
		addItem.put("type", "1");
		addItem.put("picId", "");
		addItem.put("isupload", "0");

		pathList = new ArrayList<String>();
		itemList = new ArrayList<HashMap<String, Object>>();
		itemList.add(addItem);
		adapter = new PictureAdapter(this, itemList);

		picGrid.setAdapter(adapter);

		// Add text change listener
		contentEdit.addTextChangedListener(textWatcher);

		// Set click listeners
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		picGrid.setOnItemClickListener(new GridItemClickListener(this));

		backLayout.setOnClickListener(this);
		// Initial state - no images, so button should be disabled
		addButton.setClickable(false);

		// Extras carry either a file path with an optional type, used to preload one picture, or a
		// topic string that prefills the text box.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("path")) {
				initialPath = bundle.getString("path");
				if (bundle.containsKey("type")) {
					shareType = bundle.getInt("type");
				}

				if (!TextUtils.isEmpty(initialPath)) {
					pathList.add(initialPath);
					hasPicture = true;
					Bitmap cameraBitmap = CommonUtils
							.decodePicture(initialPath);
					// The shared selection lists only grow while they hold fewer than nine
					// entries, but the grid entry below is added either way.
					if (PictureSelectState.selectedPaths.size() < 9) {
						PictureSelectState.selectedPaths.add(initialPath);

						PictureSelectState.bitmaps.add(cameraBitmap);

						PictureSelectState.loadIndex++;
					}
					// 显示相机拍照取得的照片
					HashMap<String, Object> mramap = new HashMap<String, Object>();
					mramap.put("mBitmap", cameraBitmap);
					mramap.put("state", "3");
					mramap.put("path", initialPath);
					mramap.put("picId", "");
					mramap.put("isupload", "2");
					mramap.put("type", "1");
					// A thumbnail is written beside the source, e.g. "/x/a.jpg" becomes
					// "/x/a_tn.jpg".
					CommonUtils.saveJpeg(
							cameraBitmap, initialPath.replace(".jpg", "_tn.jpg"));

					itemList.add(mramap);
					// Removing and re-adding the placeholder moves it back behind the new entry.
					itemList.remove(addItem);
					itemList.add(addItem);
					adapter.setItems(itemList);
					adapter.notifyDataSetChanged();
					updateSubmitButton();
				}
			} else if (bundle.containsKey("topic")) {
				String topic = bundle.getString("topic");
				contentEdit.setText(topic);
				contentEdit.setSelection(contentEdit.getText().length());
			}

		}

	}

	/**
	 * Created when the activity is constructed, so it already exists when onCreate attaches it.
	 */
	private TextWatcher textWatcher = new ShareTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toback:
		case R.id.backBtn:
			// Pending HTTP requests tagged with this activity are cancelled before leaving.
			HttpUtils.cancelRequests(ShareActivity.this);
			finish();
			break;
		case R.id.addBtn:
			// Submits only when no request is pending. The button is disabled at once so repeated
			// taps can't post twice, and it is re-enabled when nothing is sent or the post fails.
			if (!NetworkChecker.isBlocked()) {
				addButton.setClickable(false);
				String picId = "";
				String content = contentEdit.getText().toString();
				int type = 1;
				// Type 1 is text only, 2 is pictures, and for a video 3 if its entry has a path
				// and 0 otherwise.
				if(pathList.size()==0){
					type=1;
				}
				else if(isVideo){

					HashMap<String, Object> map = itemList.get(0);
					picId = picId + map.get("picId").toString();
					if (!map.get("path").toString().equals(""))
						type=3;
					else
						type=0;
				}
				else{
					// Joins the picIds of every entry except the last. A comma follows each one
					// once the string is non-empty, e.g. "5" then "7" gives "5,7,"; empty ids add
					// nothing.
					for (int i = 0; i < itemList.size() - 1; i++) {
						picId = picId + itemList.get(i).get("picId").toString();
						if (!picId.equals(""))
							picId += ",";
					}
					if (!itemList.get(itemList.size() - 1).get("state")
							.equals("0"))
						picId = picId
								+ itemList.get(itemList.size() - 1).get("picId")
										.toString();
					type=2;
				}

				// An initial path with a non-zero type overrides the computed type only while it
				// is still first and the first entry has a path.
				if ((pathList.size() >0)) {
					String Videopath=itemList.get(0).get("path").toString();
					if (shareType!=0&&pathList.get(0).equals(initialPath)&&!Videopath.equals("")) {
						type = shareType;
					} 
				}

				// Posting needs either non-blank text or a first grid entry that is not the
				// placeholder, meaning some media was added.
				if ((!content.equals("") && !content.trim().isEmpty())
						|| !itemList.get(0).get("state").equals("0")) {
					saveShare(type,content);
				} else {
					Toast.makeText(ShareActivity.this,
							getString(R.string.src_sharenull), Toast.LENGTH_SHORT)
							.show();
					addButton.setClickable(true);
				}

			}

			break;
		default:
			break;
		}

	}

	
	@OnPermissionDenied({ "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.CAMERA" })
	final void showPermissionDenied() {
		Toast.makeText(this, getString(R.string.permission_deny),
				Toast.LENGTH_SHORT).show();

	}

	@NeedsPermission({ "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.CAMERA" })

	public final void showPicturePickDialog(int position) {

		String[] items;
		// The video option is offered only before any picture or video has been chosen.
		if (isVideo == false && hasPicture == false) {
			items = new String[] { getString(R.string.src_addalbum),
					getString(R.string.src_addcamera),getString(R.string.src_addvideo)};
		} else {
			items = new String[] { getString(R.string.src_addalbum),
					getString(R.string.src_addcamera) };
			
		}

		// Tapping the placeholder opens the source chooser; tapping a real entry opens view and
		// delete actions for that position.
		if (itemList.get(position).get("state").equals("0")) {
			DialogInterface.OnClickListener listener = new PicSourceClickListener(this);
			Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogCustom)).setItems(items, listener)
					.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			String[] items1;
			// Entries in state "2" also get an upload-again option.
			if (itemList.get(position).get("state").equals("2")) {
				items1 = new String[] { getString(R.string.src_look),
						getString(R.string.src_del),
						getString(R.string.src_uploadagain) };
			} else {
				items1 = new String[] { getString(R.string.src_look),
						getString(R.string.src_del) };
			}
			DialogInterface.OnClickListener listener1 = new PicEditClickListener(this, position);
			Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogCustom)).setItems(items1,
					listener1).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// delegate the permission handling to generated method
		SharePermissionHelper.onPermissionsResult(this, requestCode,
				grantResults);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves pendingPath unchanged, so onResume adds nothing.
		if (resultCode == RESULT_CANCELED) {

			return;
		}
		switch (requestCode) {
		// Request 1 returns an image: its file path is read from the MediaStore DATA column of the
		// first row.
		case 1:
			if (resultCode == RESULT_OK) {

				if (data == null) {
					return;
				}

				// 照片的原始资源地址
				Uri originalUri = data.getData();

				String[] orientation_ProjectionString = new String[] {
						Media.DATA };// 查询字段
				new StringBuilder().append(orientation_ProjectionString[0]);
				// 游标查询工具 ，用于查询指定表中符合查询要求的记录。我们将ContentResolver查询后返回的信息，放入Cursor。
				@SuppressWarnings("deprecation")
				Cursor cursor = getContentResolver().query(originalUri,
						null, null, null, null);

				if (cursor != null) {
				// 游标跳转到第一条数据
				cursor.moveToFirst();

				// 用这种方式去获取存在数据库的资源的path
				pendingPath = cursor.getString(cursor
						.getColumnIndex(orientation_ProjectionString[0]));
				// 关闭
				cursor.close();
				}

			}
			break;

		// Request 2 returns a video. Besides reading its path, it switches to video mode and
		// disables submit until compression reports back through the handler.
		case 2:
			if (resultCode == RESULT_OK) {
				if (data == null)
					return;
				else {
					@SuppressWarnings("deprecation")
					Cursor cursor2 = getContentResolver().query(data.getData(),
							null, null, null, null);
					String[] orientation_ProjectionString = new String[] {
							Media.DATA };// 查询字段
					new StringBuilder().append(orientation_ProjectionString[0]);

					if (cursor2 != null) {
						// 游标跳转到第一条数据
						cursor2.moveToFirst();

						// 用这种方式去获取存在数据库的资源的path
						pendingPath = cursor2.getString(cursor2
								.getColumnIndex(orientation_ProjectionString[0]));
						
						isVideo = true;
						videoLayout.setVisibility(View.VISIBLE);
						addButton.setClickable(false);
						// 关闭
						cursor2.close();

					}

				}
			}
			break;

		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Runs after onActivityResult when the picker closes, so this is where a newly picked file
		// is turned into a grid entry.
		if (!TextUtils.isEmpty(pendingPath) && pendingPath != null && !pendingPath.equals("")) {

			// A path whose file is missing returns early and leaves pendingPath set, so the check
			// repeats on the next resume.
			if (fileExists(pendingPath)) {
				pathList.add(pendingPath);
			}

			else {
				return;
			}

			if (true == isVideo) {
				// Compressed video goes to a timestamp-named .mp4 under the external "inmotion"
				// folder; VideoCompressor reports progress to this activity's handler.
				String path2 = Environment.getExternalStorageDirectory()
						+ "/inmotion/"
						+ DateFormat.format("yyyyMMddkkmmss",
								new Date()).toString() + ".mp4";
				VideoCompressor compressor = new VideoCompressor(this,this.handler);

				compressor.compress(pendingPath, path2);

			} else {

				// Writes a screen-sized, rotation-corrected JPEG copy; the grid entry stores that
				// copy's path, not the source.
				String path = saveCompressedImage(pendingPath);

				try {
					Bitmap bitmap2 = CommonUtils.decodePicture(pendingPath);

					// The bitmap is decoded from the source path, and the source is what is
					// registered in the shared selection state.
					PictureSelectState.selectedPaths.add(pendingPath);

					PictureSelectState.bitmaps.add(bitmap2);

					PictureSelectState.loadIndex++;

					new StringBuilder().append(PictureSelectState.loadIndex);

					// 显示相机拍照取得的照片
					HashMap<String, Object> mramap = new HashMap<String, Object>();
					mramap.put("mBitmap", bitmap2);
					mramap.put("state", "3");
					mramap.put("type", "1");
					mramap.put("path", path);
					mramap.put("picId", "");
					mramap.put("isupload", "2");
					// The thumbnail is named after the compressed copy, with "_tn" before ".jpg".
					CommonUtils.saveJpeg(bitmap2,
							path.replace(".jpg", "_tn.jpg"));

					itemList.add(mramap);
					itemList.remove(addItem);
					itemList.add(addItem);
					hasPicture=true;
					addButton.setTextColor(textColor);
					addButton.setClickable(true);
				}

				catch (OutOfMemoryError e) {
					Toast.makeText(ShareActivity.this,
							getString(R.string.src_memorynotenough),
							Toast.LENGTH_SHORT).show();
				}
			}
			// At nine paths the placeholder is dropped, so the grid can no longer offer adding
			// more.
			if (pathList.size() >= 9) {
				itemList.remove(addItem);
			}

			adapter.setItems(itemList);
			adapter.notifyDataSetChanged();
			// Cleared so later resumes do not add the same file again.
			pendingPath = null;
		}
	}

	@Override
	protected void onDestroy() {
		HttpUtils.cancelRequests(this);
		// The shared picture selection state is emptied when this screen is destroyed.
		PictureSelectState.clear();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		HttpUtils.cancelRequests(this);
	}

	private synchronized void saveShare(int type, String content) {

		// Every row stored for this post shares one new local id, one above the current maximum.
		int localId = CarDbHelper.getInstance(this).getMaxLocalId() + 1;

		// A placeholder in the first slot means no media, so the post is text only and goes
		// straight to the server.
		if (itemList.get(0).get("state").equals("0")) {
		
			// 文字分享
			if (AppConfig.token != null) {
				DeviceInfo deviceInfo = new DeviceInfo();
				RequestParams params = new RequestParams();
				JSONObject jsondata = new JSONObject();
				try {
					// Nothing is sent when no token is held. The token is sent encoded together
					// with the device id, joined by "@".
					params.put("token", TokenEncoder.encode(AppConfig.token + "@"
							+ DeviceInfo.getDeviceId()));
					jsondata.put("shareContent", content);
					jsondata.put("shareArticleType", 1);

					params.put("data", jsondata.toString());
					params.toString();

					HttpUtils.postWithTag(
							this,
							ApiUrls.ADD_SHARE,
							params, new AddShareCallback(this));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {

			// A video post stores a single row for the first grid entry with media type 2.
			if (isVideo) {
				String currentTime = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss").format(new Date());
				

				HashMap<String, Object> map = itemList.get(0);
					ShareItem shareItem = new ShareItem();
					shareItem.setLocalId(localId);
					shareItem.setPath(map.get("path").toString());
					shareItem.setArticleType(type);
					shareItem.setUploadStatus(0);
					shareItem.setContent(content);
					shareItem.setRemark(currentTime);
					shareItem.setMediaType(2);
					CarDbHelper.getInstance(this).insertShare(shareItem);

			}

			else {
				int roundTime = 0;

				// The row count skips a trailing placeholder, e.g. three pictures plus "+" gives
				// 3, while nine pictures with no placeholder gives 9.
				if (itemList.get(itemList.size() - 1).get("state")
						.equals("0")) {
					roundTime = itemList.size() - 1;
				} else {
					roundTime = itemList.size();
				}

				for (int i = 0; i < roundTime; i++) {
					HashMap<String, Object> map = itemList.get(i);
					String currentTime = new SimpleDateFormat(
							"yyyy-MM-dd  HH:mm:ss").format(new Date());
					
						ShareItem shareItem = new ShareItem();
						shareItem.setLocalId(localId);
						shareItem.setPath(map.get("path").toString());
						shareItem.setArticleType(type);
						shareItem.setUploadStatus(0);
						shareItem.setContent(content);
						shareItem.setRemark(currentTime);
						shareItem.setMediaType(1);
						CarDbHelper.getInstance(this).insertShare(shareItem);
				

				}

			}
			// Media posts are only queued locally here; the "shareService" broadcast with refresh
			// 1 signals that new rows are waiting.
			Intent intent = new Intent();
			intent.setAction("shareService");
			intent.putExtra("refresh", 1);
			this.sendBroadcast(intent);

			// 设置回调，关闭页面
			Intent myintent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("refresh", "refresh");
			myintent.putExtras(bundle);
			// Result code 77 with a "refresh" extra tells the caller to reload.
			ShareActivity.this.setResult(77, myintent);
			this.finish();
		}

	}

	
@Override
public void onCancel(Platform platform, int action) {

	}

@Override
public void onComplete(Platform platform, int action,
		HashMap<String, Object> result) {
	// Toasts report the result of a platform share to the user; a cancelled share shows nothing.
	Toast.makeText(ShareActivity.this, "分享成功！", Toast.LENGTH_SHORT)
			.show();

	}

@Override
public void onError(Platform platform, int action, Throwable throwable) {

	Toast.makeText(ShareActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
}


	/**
	 * Any exception while checking, such as a security error, is treated as the file not existing.
	 */
	private static boolean fileExists(String filename) {
		try {
			File file = new File(filename);
			if (file.exists()) {
				return true;
			} else
				return false;
		} catch (Exception e) {
			return false;
		}

	}

	public final void updateSubmitButton() {

		String content = contentEdit.getText().toString();
		// Submit is disabled only when the text is empty or blank and no file has been chosen.
		if ((content.length() == 0 || content.trim().isEmpty())
				&& pathList.size() == 0) {
			addButton.setTextColor(getResources().getColor(
					R.color.cannotcomment));
			addButton.setClickable(false);

		} else {
			addButton.setTextColor(textColor);
			addButton.setClickable(true);

		}
	}

	public final String saveCompressedImage(String imgPath) {

		String path = "";
		String path1 = "";
		// The millisecond field keeps names unique across quick successive saves, and Locale.US
		// keeps the digits ASCII.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS",Locale.US);
		Date curDate = new Date(System.currentTimeMillis());// get current time
		path = Environment.getExternalStorageDirectory()
				+ "/inmotion/" + formatter.format(curDate)
				+ ".jpg";
		path1 = Environment.getExternalStorageDirectory()
				+ "/inmotion/";

		Bitmap bit = null;
		int degrees = CommonUtils.pictureRotation(imgPath);
		File b = new File(path1);
		// mkdir creates only the last folder level, so the external storage root must already
		// exist.
		if (!b.exists()) {
			b.mkdir();
		}
		File file = new File(path);

		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int win_w = dm.widthPixels;
			int win_h = dm.heightPixels;
			long filesize = CommonUtils.fileSize(imgPath);
			// The source is decoded scaled to the screen's pixel size, with its byte size as an
			// extra input, and then rotated by its stored orientation.
			bit = CommonUtils.decodeScaledPicture(imgPath, filesize, win_w, win_h);
			if (degrees != 0) {
				bit = CommonUtils.rotatePicture(degrees, bit);
			}

			FileOutputStream fOut = null;
			fOut = new FileOutputStream(file);

			try {
				// Saved as JPEG at quality 70; the stream is closed in finally even if compress
				// throws.
				if (bit.compress(Bitmap.CompressFormat.JPEG, 70, fOut)) {
					fOut.flush();
				}
			} finally {
				fOut.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// I/O errors are only printed, and the built path is returned in every case.
		return path;

	}

	@Override
	protected void onRestart() {
		// The picture loader runs on a new background thread each time the activity restarts.
		new Thread(new PictureLoader(this)).start();
	
		super.onRestart();
	}

	/**
	 * Receives messages from VideoCompressor; it is created with the activity, before onResume can
	 * start a compression.
	 */
	public Handler handler = new ShareMessageHandler(this);
}
