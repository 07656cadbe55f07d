/*
 * Shows the comments and likes the user received in two tabs, with the comment tab (selectedTab 2)
 * selected at start. Clicks on either tab button and on the one-key-read text all go to one
 * NoteTabClickListener. onResume flags the note screen as active and posts the encoded token to
 * NOTE_LIST, leaving the response to CommentLikeListCallback. readAllNotes posts a read-all
 * request for one tab, shows the progress overlay, and hands the tab to NoteClearCallback.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

public class NoteActivity extends BasePlainActivity{
	private ImageButton backButton;
	TextView oneKeyReadView;
	RelativeLayout progressLayout;
	RelativeLayout commentButton;
	RelativeLayout likeButton;
	LinearLayout commentLayout;
	LinearLayout likeLayout;
	LinearLayout noCommentLayout;
	LinearLayout noLikeLayout;
	TextView commentTextView;
	TextView likeTextView;
	ImageView commentIcon;
	ImageView likeIcon;
	
	boolean commentLoaded;
	boolean likeLoaded;
	
	private NoteTabClickListener clickListener;

	ListView commentListView;
	ListView likeListView;
	NoteCommentAdapter commentAdapter;
	NoteLikeAdapter likeAdapter;
	LayoutInflater inflater;
	/**
	 * Both lists start empty, so onCreate shows the no-comment placeholder before any response
	 * arrives.
	 */
	ArrayList<NoteComment> comments = new ArrayList<NoteComment>();
	ArrayList<NoteLike> likes = new ArrayList<NoteLike>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private SharedPreferences carPrefs;
	String token;
	private SharedPreferences notePrefs;
	DisplayImageOptions options;
	
	/**
	 * onCreate pairs the value 2 with the comment tab's highlight.
	 */
	int selectedTab = 2;
	
	Handler handler = new NoteActivityHandler(this);

	// Marks all notes of the given tab as read on the server
	void readAllNotes(int tab) {
		// The overlay is shown before the request; this method hides it again only when posting
		// throws.
		progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		String encodedToken = TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId());
		JSONObject data = new JSONObject();
		params.put("token", encodedToken);
		try {
			// The server type is the tab value minus one, so a tab value of 2 sends type 1.
			data.put("type", tab - 1);
			params.put("data", data.toString());
			// The tab is passed on so the callback knows which tab the request covered.
			HttpUtils.postDefault(ApiUrls.READ_ALL_NOTES, params, new NoteClearCallback(this, tab));
		} catch (Exception e) {
			// Catches a JSONException from put and any failure to post, removing the overlay so
			// the screen is not left blocked.
			progressLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_note_activity);
		this.backButton = (ImageButton) findViewById(R.id.backBtn);
		this.commentButton = (RelativeLayout) findViewById(R.id.commentBtn);
		commentLayout = (LinearLayout) findViewById(R.id.commentLinearLayout);
		this.likeButton = (RelativeLayout) findViewById(R.id.likeBtn);
		likeLayout = (LinearLayout) findViewById(R.id.likeLinearLayout);
		commentTextView = (TextView) findViewById(R.id.commentTextView);
		likeTextView = (TextView) findViewById(R.id.likeTextView);
		oneKeyReadView = (TextView) findViewById(R.id.oneKeyRead);
		commentIcon = (ImageView) findViewById(R.id.commentIv);
		likeIcon = (ImageView) findViewById(R.id.likeIv);
		noCommentLayout = (LinearLayout) findViewById(R.id.noCommentLinearLayout);
		noLikeLayout = (LinearLayout) findViewById(R.id.noLikeLinearLayout);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);

		clickListener = new NoteTabClickListener(this);
		commentButton.setOnClickListener(clickListener);
		likeButton.setOnClickListener(clickListener);
		oneKeyReadView.setOnClickListener(clickListener);

		commentListView = (ListView) findViewById(R.id.commentListView);
		likeListView = (ListView) findViewById(R.id.likeListView);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		commentAdapter = new NoteCommentAdapter(this);
		likeAdapter = new NoteLikeAdapter(this);
		commentListView.setAdapter(commentAdapter);
		likeListView.setAdapter(likeAdapter);

		carPrefs = getSharedPreferences("mycar", 0);
		this.token = carPrefs.getString("token", null);
		carPrefs.getString("username", null);
		String DBName = carPrefs.getString("DBName", "lll");
		notePrefs = getSharedPreferences(DBName + "Note", 0);
		notePrefs.getInt("number", 0);
		notePrefs.edit();

		new IntentFilter();

		backButton.setOnClickListener(new NoteActivityBackListener(this));
		this.getWindowManager().getDefaultDisplay().getWidth();
		new DeleteNoteDialog(this);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Same avatar settings as the new-note screen: default image on empty URI or failure,
		// memory and disc caching, RGB_565 decoding and rounded corners.
		this.options = new DisplayImageOptions.Builder().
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
		// Initial state selects the comment tab: its list is shown, the like list is removed from
		// layout, and the comment label gets the highlight color while the like label gets the
		// plain one.
		selectedTab = 2;
		oneKeyReadView.setVisibility(View.VISIBLE);
		commentListView.setVisibility(View.VISIBLE);
		likeListView.setVisibility(View.GONE);
		commentLayout.setVisibility(View.INVISIBLE);
		likeLayout.setVisibility(View.INVISIBLE);
		commentTextView.setTextColor(0xfffa591e);
		likeTextView.setTextColor(0xff333333);
		// With no comments yet, the empty-comment placeholder shows; the like placeholder stays
		// gone because the like tab is not on screen.
		if (comments.size() == 0) {
			noCommentLayout.setVisibility(View.VISIBLE);
		}
		noLikeLayout.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels notification 0 each time the screen comes to the front.
		notificationManager.cancel(0);
		// Stays 1 while this screen is in front; onPause sets it back to 0.
		AppConfig.noteScreenActive=1;
		RequestParams params = new RequestParams();
		// The token and the device id are joined as "token@deviceId" before encoding.
		params.put("token", TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId()));
		try 
		{	
			com.dormelin.util.HttpUtils.postDefault(ApiUrls.NOTE_LIST, params, new com.dormelin.MyInformation.CommentLikeListCallback(NoteActivity.this));
		} 
		catch (Exception e) 
		{
			// A failure to post is only logged, and both tabs keep what they already showed.
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.noteScreenActive=0;
	}
}
