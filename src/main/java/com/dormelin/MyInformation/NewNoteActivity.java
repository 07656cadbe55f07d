/*
 * Lists the users who have sent new notes and asks the server for that list each time the screen
 * resumes. onResume cancels notification 0, flags the note screen as active, and posts the encoded
 * token to NEW_NOTE_LIST with a NoteListCallback. A preference file named from the stored DBName
 * holds a count under "number" and per-index user fields. saveNewNoteUsers writes newNoteUsers
 * into that file, and mergeStoredNoteUsers appends stored users missing from noteUsers to
 * newNoteUsers. Both use the same keys and the shared noteCount.
 */
package com.dormelin.MyInformation;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BasePlainActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

public class NewNoteActivity extends BasePlainActivity {
	private ImageButton backButton;
	private TextView oneKeyReadView;
	LinearLayout noNoteLayout;
	private NoopClickListener clickListener;
	ListView noteListView;
	NoteAdapter noteAdapter;
	LayoutInflater inflater;
	private SharedPreferences carPrefs;
	private String token;
	SharedPreferences notePrefs;
	SharedPreferences.Editor notePrefsEditor;
	/**
	 * Mirrors the "number" entry of notePrefs: read in onCreate, updated by saveNewNoteUsers, and
	 * used by mergeStoredNoteUsers as its loop bound.
	 */
	int noteCount;
	ArrayList<NoteEntry> noteUsers = new ArrayList<NoteEntry>();
	ArrayList<NoteEntry> newNoteUsers = new ArrayList<NoteEntry>();
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DeleteMessageDialog itemClickListener;
	int screenWidth;
	
	/**
	 * Handler bound to this activity, so messages it receives can reach the activity's lists and
	 * adapter.
	 */
	Handler handler = new NoteHandler(this);

	// Stores newNoteUsers in the note preferences
	void saveNewNoteUsers() {
		// Clearing first drops the indexed keys of a longer earlier list; for example, 5 stored
		// users replaced by 3 leaves no fromUserId3 or fromUserId4 behind.
		notePrefsEditor.clear();
		notePrefsEditor.putInt("number", newNoteUsers.size());
		noteCount = newNoteUsers.size();
		for (int i = 0; i < newNoteUsers.size(); i++) {
			notePrefsEditor.putString("fromUserId" + i, newNoteUsers.get(i).userId);
			notePrefsEditor.putString("fromAvatar" + i, newNoteUsers.get(i).avatar);
			notePrefsEditor.putString("fromUserName" + i, newNoteUsers.get(i).userName);
			notePrefsEditor.putInt("fromUserType" + i, newNoteUsers.get(i).userType);
		}
		// apply writes to disk in the background; noteCount is already updated in memory, so later
		// reads in this activity see the new count at once.
		notePrefsEditor.apply();
	}

	// Adds stored users that are not in noteUsers to newNoteUsers
	void mergeStoredNoteUsers() {
		// For each stored index, newNoteUsers gains that user unless its id matches a user in
		// noteUsers, found by a linear search, so the cost is noteCount times noteUsers.size().
		for (int i = 0; i < noteCount; i++) {
			Boolean found = false;
			for (int j = 0; j < noteUsers.size(); j++) {
				// An empty stored id never counts as a match, so such an entry is always appended.
				if (!notePrefs.getString("fromUserId" + i, "").equals("")
						&& notePrefs.getString("fromUserId" + i, "").equals(noteUsers.get(j).userId)) {
					found = true;
					break;
				}
			}
			// Nothing checks newNoteUsers itself, so two calls without clearing it append the same
			// stored users twice.
			if (!found) {
				NoteEntry entry = new NoteEntry();
				entry.userId = notePrefs.getString("fromUserId" + i, "");
				entry.avatar = notePrefs.getString("fromAvatar" + i, "");
				entry.userName = notePrefs.getString("fromUserName" + i, "");
				entry.userType = notePrefs.getInt("fromUserType" + i, 0);
				// Users restored from storage start with a count of 0.
				entry.count = 0;
				newNoteUsers.add(entry);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_note_activity_new);
		this.backButton = (ImageButton) findViewById(R.id.backBtn);
		oneKeyReadView = (TextView) findViewById(R.id.oneKeyRead);
		this.noNoteLayout = (LinearLayout) findViewById(R.id.noNoteLinearLayout);
		findViewById(R.id.progressLayout);

		clickListener = new NoopClickListener();
		oneKeyReadView.setOnClickListener(clickListener);

		noteListView = (ListView) findViewById(R.id.noteListView);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		noteAdapter = new NoteAdapter(this);
		noteListView.setAdapter(noteAdapter);

		// Mode 0 is MODE_PRIVATE; a missing token stays null and is later joined as the text
		// "null".
		carPrefs = getSharedPreferences("mycar", 0);
		this.token = carPrefs.getString("token", null);
		carPrefs.getString("username", null);
		String DBName = carPrefs.getString("DBName", "lll");
		// The note file name is DBName followed by "Note", so each stored DBName keeps its own
		// note list.
		notePrefs = getSharedPreferences(DBName + "Note", 0);
		noteCount = notePrefs.getInt("number", 0);
		// Kept as a field for saveNewNoteUsers to write through.
		notePrefsEditor = notePrefs.edit();

		new IntentFilter();

		backButton.setOnClickListener(new NoteBackClickListener(this));
		screenWidth= this.getWindowManager().getDefaultDisplay().getWidth();
		itemClickListener=new DeleteMessageDialog(this);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Avatars fall back to the default image for an empty URI or a failed load, are cached in
		// memory and on disc, decoded as RGB_565 (2 bytes per pixel) and drawn with rounded
		// corners.
		displayOptions = new DisplayImageOptions.Builder().
				showImageForEmptyUri(R.drawable.new_avatar).
				showImageOnFail(R.drawable.new_avatar).
				cacheInMemory().
				cacheOnDisc().
				considerExifParams(true).
				imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).
				bitmapConfig(Bitmap.Config.RGB_565).
				decodingOptions(options).
				displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius)).
				build();
		oneKeyReadView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the notification with id 0 on each resume.
		notificationManager.cancel(0);
		// Stays 1 while this screen is in front; onPause sets it back to 0.
		AppConfig.noteScreenActive=1;
		noteAdapter.notifyDataSetChanged();
		RequestParams params = new RequestParams();
		// The token and the device id are joined as "token@deviceId" before encoding.
		params.put("token", TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
		try {
			// A failure to post is only logged, and the list keeps what it already showed.
			HttpUtils.postDefault(ApiUrls.NEW_NOTE_LIST, params, new NoteListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.noteScreenActive=0;
	}
}
