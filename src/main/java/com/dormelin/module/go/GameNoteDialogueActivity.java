/*
 * Runs a one-to-one note conversation with the user whose id, avatar and name arrive as intent
 * extras. On creation it posts a note-list request over HTTP, and text, picture and video notes
 * also go out over HTTP, each with a token encoded from the app token and the device id. The
 * callbacks, the refresh listener and NoteHandler all receive this activity. Notes pushed through
 * EventBus are appended to the shared messages list and confirmed over the app socket client.
 * Media picking takes two steps: onActivityResult only records picturePath and fromCamera, and
 * onResume later uploads or compresses that file and clears the path.
 */
package com.dormelin.module.go;

import android.Manifest;
import android.app.AlertDialog;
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
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dormelin.MyInformation.UserInfo;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Share.videoCompress.VideoCompressor;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameNoteMessage;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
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

@RuntimePermissions
public class GameNoteDialogueActivity extends AutoLayoutBaseActivity implements View.OnClickListener {
    String avatarUrl;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    PullToRefreshListView messageList;
    NoteDialogueAdapter noteAdapter;
    EditText inputEdit;
    int userType;
    TextView sendButton;
    RelativeLayout progressLayout;
    ImageButton picButton;
    String fromUserId, fromAvatar, fromUserName;
    private InputMethodManager inputMethodManager;
    /**
     * Conversation rows reuse UserInfo fields: email holds the time, phone the content, name the
     * sender id and avatar the message id, as filled in onEventMainThread.
     */
    ArrayList<UserInfo> messages = new ArrayList<UserInfo>();
    ClipboardManager clipboardManager;

    /**
     * Set by onActivityResult and consumed by onResume, which resets it to empty after use.
     */
    String picturePath;

    private ImageButton backButton;
    DisplayImageOptions imageOptions, avatarOptions;
    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    int screenWidth;
    public AbstractSocketClient socketClient;
    public PopupWindow popupWindow;
    LayoutInflater layoutInflater;
    private LinearLayout dialogueLayout;
    private TextView titleView;
    SharedPreferences notePrefs;
    SharedPreferences.Editor noteEditor;
    /**
     * Count of partners stored in notePrefs, read once in onCreate; saveDialogueUser uses it both
     * as the loop bound and as the index for the next entry.
     */
    int noteCount;
    private SharedPreferences userPrefs;
    /**
     * True only when picturePath came from the video pick (request code 2), which sends the file
     * through the compressor instead of an image upload.
     */
    boolean fromCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_information_note_dialogue_activity);
        initAvatarOptions();

        // Registering here and unregistering in onDestroy limits GameNoteMessage delivery to the
        // lifetime of this activity.
        EventBus.getDefault().register(this);
        MyApplication.getInstance().getScreenWidth();
        new com.nostra13.universalimageloader.core.assist.ImageSize(
                70, 70);
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        initAvatarOptions();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Chat images get the same caching, EXIF handling and RGB_565 decoding as avatars, but a
        // plain displayer with no rounded corners and no placeholder.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(ops)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        screenWidth = com.dormelin.util.PictureHelper.screenWidth;
        socketClient = MyApplication.getInstance().socketClient;
        // The target image box is half the screen wide and 0.3 of the screen tall, so a
        // 1080-pixel-wide screen gives 540 by 324.
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(
                com.dormelin.util.PictureHelper.screenWidth / 2, (int) (com.dormelin.util.PictureHelper.screenWidth * 0.3));
        AppConfig.currentPage = 2;
        int displayWidth = getWindowManager().getDefaultDisplay()
                .getWidth();
        NoteDeleteDialog deleteDialog = new NoteDeleteDialog(this);

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        backButton = (ImageButton) findViewById(R.id.backBtn);
        picButton = (ImageButton) findViewById(R.id.picBtn);
        messageList = (PullToRefreshListView) findViewById(R.id.listView);
        messageList.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        inputEdit = (EditText) findViewById(R.id.dialogueEt);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        fromUserId = getIntent().getStringExtra("fromUserId");
        fromAvatar = getIntent().getStringExtra("fromAvatar");
        fromUserName = getIntent().getStringExtra("fromUserName");

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        dialogueLayout = (LinearLayout) findViewById(R.id.dialogueLinearLayout);
        titleView = (TextView) findViewById(R.id.titleTv);
        titleView.setText(fromUserName);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        noteAdapter = new NoteDialogueAdapter(this);
        // Only pulling from the top of the list fires the refresh listener.
        messageList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        messageList.setAdapter(noteAdapter);
        sendButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IntentFilter myIntentFilter = new IntentFilter();
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameNoteDialogueActivity.this.finish();
            }
        });


        messageList.setOnRefreshListener(new NoteRefreshListener(this));
        // User preferences are keyed by user name, while note partners are stored in a file named
        // after the user id with "Note" appended.
        userPrefs = getSharedPreferences(AppConfig.userData.getUserName(), Context.MODE_PRIVATE);
        avatarUrl = userPrefs.getString("avatar", null);
        userType = userPrefs.getInt("userType", 0);
        notePrefs = getSharedPreferences(AppConfig.userData.getUserId() + "Note", Context.MODE_PRIVATE);
        noteCount = notePrefs.getInt("number", 0);
        noteEditor = notePrefs.edit();
        // Only afterTextChanged does anything. An empty box shows the picture button and hides
        // send, and any text does the reverse, so exactly one of the two is visible at a time.
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    picButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    picButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
        AppConfig.noteReceived = false;
        // The watcher runs only when the text changes, so the starting state for an empty box is
        // set here directly.
        picButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GamePermissionHelper.checkPermissionsAndProceed(GameNoteDialogueActivity.this);
            }
        });
        // The first request sends only fromUserId. loadMoreMessages builds the same request and
        // adds a messageId once the list is not empty.
        RequestParams params = new RequestParams();
        String str1 = AppConfig.token + "@" + DeviceInfo.getDeviceId();
        params.put("token", TokenEncoder.encode(str1));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromUserId", fromUserId);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("data", jsonObject.toString());
        try {
            // Exceptions thrown while posting are only printed, so a failed start leaves the list
            // empty and shows no toast.
            HttpUtils.postForm(ApiUrls.noteListUrl, params, new LoadNotesCallback(GameNoteDialogueActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Remembers the current chat partner in the note preferences, unless already stored.
     */
    void saveDialogueUser() {
        // Entries are stored under indexed keys fromUserId0, fromUserId1 and so on. If any of the
        // first noteCount ids matches, nothing is written. With noteCount 2 and a new partner, the
        // partner goes in under index 2 and "number" becomes 3.
        for (int index = 0; index < noteCount; index++) {
            String storedUserId = notePrefs.getString("fromUserId" + index, "");
            if (fromUserId.equals(storedUserId)) {
                return;
            }
        }
        noteEditor.putString("fromUserId" + noteCount, fromUserId);
        noteEditor.putString("fromAvatar" + noteCount, fromAvatar);
        noteEditor.putString("fromUserName" + noteCount, fromUserName);
        noteEditor.putInt("number", noteCount + 1);
        // apply writes the preferences in the background and does not report failure.
        noteEditor.apply();
    }

    /**
     * Requests the messages older than the first one in the list.
     */
    void loadMoreMessages() {
        RequestParams params = new RequestParams();
        String str1 = AppConfig.token + "@" + DeviceInfo.getDeviceId();
        params.put("token", TokenEncoder.encode(str1));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromUserId", fromUserId);
            // With an empty list no messageId is sent, so the request matches the first load in
            // onCreate.
            if (messages.size() != 0) {
                // Index 0 is the top row of the list. Its avatar field holds the message id (see
                // messages), and that id tells the server where to continue.
                jsonObject.put("messageId", messages.get(0).getAvatar());
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("data", jsonObject.toString());
        try {
            HttpUtils.postForm(ApiUrls.noteListUrl, params, new LoadMoreNotesCallback(GameNoteDialogueActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a video together with its thumbnail image.
     */
    void uploadVideo(String videoPath, String thumbPath) {
        // A null or blank video path does nothing: no progress indicator and no request.
        if ((videoPath == null) || (videoPath.trim().equals(""))) {

        } else {
            progressLayout.setVisibility(View.VISIBLE);
            File file = new File(videoPath);
            File thumbFile = new File(thumbPath);
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            String uri = file.getAbsolutePath();
            // Each part name lines up by position with the files array, so messageAttachment
            // carries the video and thumbImage the thumbnail.
            String[] names = {"messageAttachment", "thumbImage"};
            File[] files = {file, thumbFile};
            try {
                jsonObject.put("toUserId", fromUserId);
                // messageType 3 marks a video attachment, while the image upload in onResume sends
                // 2 and text notes send none.
                jsonObject.put("messageType", 3);
                jsonObject.put("responseType", 1);
                params.put("data", jsonObject.toString());
                String str1 = AppConfig.token + "@" + new DeviceInfo().getDeviceId();
                params.put("token", TokenEncoder.encode(str1));
                params.toString();
                HttpUtils.postFiles(ApiUrls.sendAttachmentUrl, params, names,
                        files,
                        new SendNoteCallback(GameNoteDialogueActivity.this));
            } catch (Exception e) {
                e.toString();
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(GameNoteDialogueActivity.this, R.string.src_picuploadfail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // currentPage is set to 2 when this screen starts or returns and to 0 in onPause, so it
        // reads 2 only while the conversation is in the foreground.
        AppConfig.currentPage = 2;
        boolean Receive = AppConfig.noteReceived;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.currentPage = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Only the first back-key event finishes the screen with the slide animation. Repeats from
        // a held key and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        } else {
            res = super.onKeyDown(keyCode, event);
            return res;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down while an EditText has focus, the touch is tested against the window
        // bounds of the input bar, found with getLocationInWindow.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                int[] l = {0, 0};
                dialogueLayout.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + dialogueLayout.getHeight();
                int right = left + dialogueLayout.getWidth();
                new StringBuilder().append(left)
                        .append(" ").append(top).append(" ").append(right).append(" ").append(bottom);

                // The comparisons are strict, so a touch exactly on an edge counts as outside. For
                // a bar at left 0, top 1600, 1080 wide and 120 high, a touch at y 900 or at y 1600
                // hides the keyboard, and a touch at y 1650 keeps it.
                if (ev.getX() <= left || ev.getX() >= right
                        || ev.getY() <= top || ev.getY() >= bottom) {

                    inputMethodManager.hideSoftInputFromWindow(inputEdit
                            .getApplicationWindowToken(), 0);

                } else {


                    Handler handle = new Handler();
                    handle.postDelayed(new Runnable() {
                        public void run() {


                        }
                    }, 300);

                }

            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * show photo/picture choose dialog
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    final void showPhotoChooser() {
        // The item order is album, camera, video, and MediaPickClickListener receives the chosen
        // index.
        String[] items = new String[3];
        items[0] = getString(R.string.src_addalbum);
        items[1] = getString(R.string.src_addcamera);
        items[2] = getString(R.string.src_addvideo);
        // Runs only after the dispatcher has confirmed camera and storage permission; the picture
        // button reaches it through GamePermissionHelper.
        final android.app.Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom)).setItems(items, new MediaPickClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling to the generated dispatcher
        GamePermissionHelper.handlePermissionResult(this, requestCode, grantResults);

    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    final void showPermissionDenied() {
        // A denial only shows a toast, and the chooser is not opened.
        Toast.makeText(this,getString(R.string.permission_deny),Toast.LENGTH_SHORT).show();
    }

    private void initAvatarOptions() {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Avatars are drawn with rounded corners and fall back to new_avatar for an empty URI or a
        // failed load.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory().cacheOnDisc()
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(ops)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is a cancel and is ignored. Request code 1 is a picked picture and 2
        // a picked video, and both need RESULT_OK (-1) and non-null data.
        if (resultCode != 0) {

            if ((requestCode == 1) && (resultCode == -1) && (data != null)) {
                Uri selectedPictureURI = data.getData();
                String[] filePathColumn = new String[1];
                filePathColumn[0] = "_data";
                new StringBuilder().append(filePathColumn[0]);
                // The full row is queried and the "_data" column looked up by name. If the column
                // is missing or the cursor is empty, picturePath keeps its old value.
                Cursor cursor = getContentResolver().query(selectedPictureURI, null, null, null, null);

                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex != -1 && cursor.moveToFirst()) {
                        picturePath = cursor.getString(columnIndex);
                        // Clearing the flag matters, because a video pick earlier in the same
                        // session may have left it set.
                        fromCamera = false;
                    }
                    cursor.close();
                }
            } else if (requestCode == 2) {

                if (resultCode == -1) {
                    if (data != null) {
                        Uri vUri = data.getData();
                        // MediaStore.Video.Media.DATA is the same "_data" column used for
                        // pictures.
                        String[] projection = {MediaStore.Video.Media.DATA};
                        new StringBuilder().append(projection[0]);
                        Cursor cursor = getContentResolver().query(vUri, null, null, null, null);

                        int column_index = cursor == null ? -1 : cursor.getColumnIndex(projection[0]);
                        if (column_index != -1 && cursor.moveToFirst()) {
                            picturePath = cursor.getString(column_index);
                            fromCamera = true;
                            // The indicator shows at once for video because compression starts in
                            // onResume before anything is uploaded.
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.dormelin.util.StatusBarHelper.setColor(this, 791071, 255);
        // Handles a path left by onActivityResult. Both branches reset picturePath to empty after
        // use, so a later resume does not send it again.
        if (!TextUtils.isEmpty(picturePath) && picturePath != null && !picturePath.equals("")) {
            // A path to a file that no longer exists is left as it is and nothing is sent.
            if (com.dormelin.util.CommonUtils.fileExists(picturePath)) {
                if (fromCamera) {
                    // The compressed copy goes into the inmotion folder on external storage. A
                    // pick at 14:05:09 on a given day gets a name such as yyyyMMdd140509.mp4.
                    String videoTempFolder = Environment.getExternalStorageDirectory() + "/inmotion/";
                    // The file goes into <external storage>/inmotion/ with a 14-digit timestamp
                    // name. "kk" is the 24-hour clock.
                    String videoTempName = DateFormat.format("yyyyMMddkkmmss", new Date()).toString() + ".mp4";
                    String videoTempPath = videoTempFolder + videoTempName;
                    // The compressor gets the activity's handler, so it reports back through
                    // NoteHandler rather than through this method.
                    VideoCompressor videoCompressor = new VideoCompressor(GameNoteDialogueActivity.this, handler);
                    videoCompressor.compress(picturePath, videoTempPath);
                    picturePath = "";

                } else {
                    // The image is copied first and the copy is what gets uploaded. A null or
                    // blank copy path skips the upload, but picturePath is still cleared.
                    String imageUrl = com.dormelin.util.CommonUtils.copyForUpload(this, picturePath);


                    if ((imageUrl == null) || (imageUrl.trim().equals(""))) {

                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        File file = new File(imageUrl);
                        RequestParams params = new RequestParams();
                        JSONObject jsonObject = new JSONObject();
                        String uri = file.getAbsolutePath();
                        try {
                            jsonObject.put("toUserId", fromUserId);
                            // messageType 2 marks an image attachment and is sent as a single
                            // multipart part named messageAttachment.
                            jsonObject.put("messageType", 2);
                            jsonObject.put("responseType", 1);
                            params.put("data", jsonObject.toString());
                            String str1 = AppConfig.token + "@" + new DeviceInfo().getDeviceId();
                            params.put("token", TokenEncoder.encode(str1));
                            params.toString();
                            HttpUtils.postFile(ApiUrls.sendAttachmentUrl, params, "messageAttachment",
                                    file,
                                    new SendNoteCallback(GameNoteDialogueActivity.this));
                        } catch (Exception e) {
                            e.toString();
                            progressLayout.setVisibility(View.GONE);
                            Toast.makeText(GameNoteDialogueActivity.this, R.string.src_picuploadfail, Toast.LENGTH_SHORT).show();
                        }
                    }
                    picturePath = "";
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, so it exists before onCreate and before any
     * compressor or event handler uses it.
     */
    private Handler handler = new NoteHandler(this);

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // Trimming is used only for the emptiness test, and the untrimmed text is what gets
            // sent. "  hi " goes out with its spaces, while "   " only shows the empty-note toast.
            if (!"".equals(inputEdit.getText().toString().trim())) {
                // When NetworkChecker reports the network as blocked, the tap does nothing: no
                // toast and no request.
                if (!NetworkChecker.isBlocked()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    // The send button stops taking taps before the request goes out, so a second
                    // tap cannot post the same text while the first is pending.
                    sendButton.setClickable(false);
                    RequestParams params = new RequestParams();
                    JSONObject object = new JSONObject();
                    String str1 = AppConfig.token + "@" + DeviceInfo.getDeviceId();
                    params.put("token", TokenEncoder.encode(str1));
                    try {
                        object.put("toUserId", fromUserId);
                        object.put("messageContent", inputEdit.getText().toString());
                        object.put("responseType", 1);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    params.put("data", object.toString());


                    try {
                        HttpUtils.postForm(ApiUrls.sendNoteUrl, params, new SendNoteCallback(GameNoteDialogueActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            } else {
                Toast.makeText(GameNoteDialogueActivity.this, R.string.myinformation_note_note_send_null, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, which lets
     * this method change messages and post to the handler directly.
     */
    public void onEventMainThread(GameNoteMessage event) {

        String message = event.getMessage();
        NoteMessageData data = SocketPacket.getGson().fromJson(message, NoteMessageData.class);
        // Only notes whose sender id matches the open partner are shown here. Notes from anyone
        // else produce a NEW_INFO_ACTION broadcast with an empty fromUserName.
        if (fromUserId.equals(data.getUserId())) {
            UserInfo temp = new UserInfo();
            // "HH" counts hours 0 to 23, so a message at half past midnight is stamped "00:30".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String strDate = sdf.format(new Date());
            // The time stamped is the local receive time, not a time carried in the message.
            temp.setEmail(strDate);
            temp.setPhone(data.getMessageContent());
            temp.setName(data.getUserId());
            temp.setAvatar(data.getMessageId());
            messages.add(temp);
            // Message code 1101 goes to NoteHandler after the row is appended, so the handler sees
            // the updated list.
            handler.sendEmptyMessage(1101);
            NoteMessageConfirmData noteMessageConfirmData = new NoteMessageConfirmData();
            // The confirmation swaps the roles: its userId is the message's recipient, and
            // fromUserId is the sender, paired with the message id.
            noteMessageConfirmData.setUserId(data.getToUserId());
            noteMessageConfirmData.setMessageId(data.getMessageId());
            noteMessageConfirmData.setFromUserId(data.getUserId());
            socketClient.onNoteMessage(SocketPacket.packNoteConfirm(noteMessageConfirmData));
        } else {
            Intent intent = new Intent(AppConfig.NEW_INFO_ACTION);
            intent.putExtra("fromUserName", "");
            getApplicationContext().sendBroadcast(intent);
        }
    }


}
