/*
 * Shows one club's detail page and runs its join, quit and dissolve actions. The header comes from
 * the ClubInfo parcelable in the intent extras. If the club has a logo, it is loaded and a blurred
 * centre strip of it becomes the top background. Fuller detail is fetched through a lazily created
 * Volley queue, and the mute toggle uses that same queue. Join, quit and dissolve are posted
 * through HttpUtils with an encoded token. The action button picks one of these based on isManager
 * and joinState, and quit and dissolve first go through a confirm dialog. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and each RefreshClubDetailEvent it gets
 * in between reloads the detail.
 */
package com.dormelin.club;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dormelin.util.CommonUtils;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.JavaBean.Club.ClubDetail;
import com.dormelin.JavaBean.Club.ClubDetailRequest;
import com.dormelin.JavaBean.Club.ClubDetailResponse;
import com.dormelin.JavaBean.Club.ClubDisturbStateRequest;
import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.JavaBean.Club.ClubMember;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.ble.R;
import com.dormelin.eventbus.RefreshClubDetailEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LimitGridView;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.YesNoDialog;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.RectangleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClubDetailActivity extends CommonActivity implements View.OnClickListener {

	private LinearLayout backLayout;

	ClubDetail clubDetail;

	private LinearLayout announceLayout;

	private LinearLayout clubAnnounceLayout;

	private LinearLayout memberLayout;

	TextView memberNumView;

	private TextView editView;

	private Button actionButton;

	ArrayList<ClubMember> members;

	private LimitGridView memberGrid;

	RelativeLayout picLayout;

	ClubMemberAdapter memberAdapter;

	// 该俱乐部的ID,用来传递显示
	String clubId;

	ClubInfo clubInfo;

	TextView clubNameView;

	TextView introView;
	
	TextView clubPlaceView;

	DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	RectangleImageView icon;

	/**
	 * 加入状态,0为未加入,其他为已加入或已申请
	 */
	int joinState;

	boolean isManager;

	RelativeLayout progressLayout;

	YesNoDialog confirmDialog;

	boolean isDestroyed = false;

	private LinearLayout muteLayout;
	
	private RelativeLayout officialSignLayout;
	
	ToggleButton muteToggle;

	private RequestQueue requestQueue;

	public ClubDetailActivity() {
		ClubDetailActivity.class.getSimpleName();
	}

	/**
	 * Creates the queue on first use and reuses it afterwards. onDestroy stops it only if it was
	 * ever created.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	// 截取图片中间部分,模糊后作为顶部背景
	static void setBlurBackground(ClubDetailActivity activity, Bitmap bitmap) {
		if (bitmap != null) {
			int cropHeight = (int) (190.0F / DensityUtil.px2dp(((WindowManager) activity.getSystemService("window"))
					.getDefaultDisplay().getWidth()) * bitmap.getHeight());
			int cropTop = (int) ((bitmap.getHeight() - cropHeight) * 0.5);
			Matrix matrix = new Matrix();
			matrix.postScale(1.0F, 1.0F);
			Bitmap blurred = CommonUtils.blur(activity,
					Bitmap.createBitmap(bitmap, 0, cropTop, bitmap.getWidth(), cropHeight, matrix, true), 25);
			BitmapDrawable drawable = new BitmapDrawable(blurred);
			activity.picLayout.post(new ClubDetailSetBackgroundRunnable(activity, drawable));
		}
	}

	// 设置消息免打扰状态
	static void updateDisturbState(ClubDetailActivity activity, boolean isChecked) {
		// The activity's shared Volley queue is used.
		RequestQueue requestQueue = activity.getRequestQueue();
		activity.progressLayout.setVisibility(View.VISIBLE);
		ClubDisturbStateRequest request = new ClubDisturbStateRequest();
		request.setClubId(activity.clubId);
		request.setIsDisturb(!isChecked ? 1 : 0);
		requestQueue.add(new GsonRequest<ResponseBean>(activity, ApiUrls.CLUB_DISTURB_STATE, request, ResponseBean.class,
				new DisturbToggleResponseListener(activity, isChecked), new ClubDetailToggleErrorListener(activity, isChecked)));
	}

	// 退出俱乐部
	static void quitClub(ClubDetailActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		new DeviceInfo();
		RequestParams rpm = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			data.put("clubId", activity.clubId);
			rpm.put("data", data.toString());
			HttpUtils.postWithTag(activity, ApiUrls.CLUB_QUIT, rpm, new ClubDissolveAltCallback(activity));
		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			e.printStackTrace();
		}
	}

	// 解散俱乐部
	static void dismissClub(ClubDetailActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		new DeviceInfo();
		RequestParams rpm = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			data.put("clubId", activity.clubId);
			rpm.put("data", data.toString());
			HttpUtils.postWithTag(activity, ApiUrls.CLUB_DISMISS, rpm, new ClubDissolveCallback(activity));
		} catch (Exception e) {
			new StringBuilder("出错").append(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the register in onCreate, so no more RefreshClubDetailEvent
		// calls reach a finished activity.
		EventBus.getDefault().unregister(this);
		if (requestQueue != null) {
			requestQueue.stop();
		}
		isDestroyed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_detail);
		backLayout = (LinearLayout) findView(R.id.toback);
		announceLayout = (LinearLayout) findView(R.id.activity_announce);
		clubAnnounceLayout = (LinearLayout) findView(R.id.club_announce);
		memberLayout = (LinearLayout) findView(R.id.memberly);
		memberNumView = (TextView) findView(R.id.membernum);
		findView(R.id.camera);
		clubNameView = (TextView) findView(R.id.clubname);
		clubPlaceView = (TextView) findView(R.id.clubplace);
		editView = (TextView) findView(R.id.edit);
		memberGrid = (LimitGridView) findView(R.id.memberlist);
		picLayout = (RelativeLayout) findView(R.id.picly);
		progressLayout = (RelativeLayout) findView(R.id.progressLayout);
		icon = (RectangleImageView) findView(R.id.icon);
		introView = (TextView) findView(R.id.introduction);
		actionButton = (Button) findView(R.id.submit);
		officialSignLayout = (RelativeLayout) findView(R.id.officialsign);
		muteToggle = (ToggleButton) findView(R.id.MuteToggleButton);
		muteLayout = (LinearLayout) findView(R.id.linerlayout_mute);
		
		// 更新排版
		editView.setVisibility(View.INVISIBLE);
		backLayout.setOnClickListener(this);
		announceLayout.setOnClickListener(this);
		clubAnnounceLayout.setOnClickListener(this);
		editView.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		memberGrid.setOnItemClickListener(new ClubDetailMemberClickListener(this));
		muteToggle.setOnCheckedChangeListener(new ClubDetailCheckChangeListener(this));
		
		// 异步加载图片
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		// Images are cached in memory and on disk, stretched to the target size exactly and
		// decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(decodingOptions).resetViewBeforeLoading().build();
		EventBus.getDefault().register(this);

		Bundle bd = getIntent().getExtras();
		Gson gson = new Gson();
		// The extras must hold a "clubInfo" parcelable, since clubId and every header field come
		// from it. A missing "isMyClub" counts as 0, which means not joined.
		clubInfo = bd.getParcelable("clubInfo");
		clubId = clubInfo.getClubId();
		joinState = bd.getInt("isMyClub", 0);
		updateJoinState(joinState, false);
		introView.setText("" + clubInfo.getDescription());
		clubNameView.setText("" + clubInfo.getClubName());
		// Club type 1 shows the official badge; every other type hides it.
		if(clubInfo.getClubType()==1){
			officialSignLayout.setVisibility(View.VISIBLE);
		}else{
			officialSignLayout.setVisibility(View.GONE);
		}
		clubPlaceView.setText(CommonUtils.placeText(ClubDetailActivity.this, clubInfo.getCountry(), clubInfo.getProvince(), clubInfo.getCity(), clubInfo.getArea()));
		// A null or blank logo skips the image load, so no blurred background is set.
		if (clubInfo.getLogo() != null && !clubInfo.getLogo().trim().equals("")) {
			imageLoader.loadImage(clubInfo.getLogo(), displayOptions, new ClubDetailImageListener(ClubDetailActivity.this));
		}
		// The grid adapter is given an empty list first; the detail request started next fills in
		// the members.
		members = new ArrayList<ClubMember>();
		memberAdapter = new ClubMemberAdapter(this, members);
		memberGrid.setAdapter(memberAdapter);
		loadClubDetail();
	}

	@Override
	public void onClick(View v) {
		// For the action button, the manager check comes first, so a manager always gets the
		// dissolve dialog, whatever the join state is.
		if (v == backLayout) {
			finish();
		} else if (v == actionButton) {
			// 该按钮根据当前实际情况,点击的操作是不同的
			// 若为管理员,则是解散俱乐部
			if (isManager) {
				showConfirmDialog(2);
			}else {
				// 退出
				if (joinState != 0) {
					// Any non-zero joinState, applied or joined, leads to the quit confirmation,
					// type 1.
					showConfirmDialog(1);
				}else {
					// 加入
					progressLayout.setVisibility(View.VISIBLE);
					DeviceInfo info = new DeviceInfo();
					RequestParams rpm = new RequestParams();
					JSONObject data = new JSONObject();
					try {
						rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
						data.put("clubId", clubId);
						// joinType 1 is sent with the clubId. Joining has no confirm step and
						// posts right away.
						data.put("joinType", 1);
						rpm.put("data", data.toString());
						HttpUtils.postWithTag(ClubDetailActivity.this, ApiUrls.CLUB_JOIN, rpm, new ClubSimpleResponseCallback(ClubDetailActivity.this));
					} catch (Exception e) {
						new StringBuilder("出错").append(e);
						e.printStackTrace();
					}
				}
			}
		} else if(v == memberLayout){
			// 进入成员列表
			Intent mActivity = new Intent(ClubDetailActivity.this, ClubMemberActivity.class);
			Bundle bd = new Bundle();
			bd.putParcelable("clubInfo", clubInfo);
			bd.putBoolean("isManager", isManager);
			// The member list screen is always opened with isMyClub set to 1, along with the
			// manager flag.
			bd.putInt("isMyClub", 1);
			mActivity.putExtras(bd);
			startActivity(mActivity);
		} else if(v == editView){
			// 编辑,进入到编辑页面
			Intent mActivity = new Intent(ClubDetailActivity.this, AddClubActivity.class);
			Bundle bd = new Bundle();
			bd.putParcelable("clubInfo", clubInfo);
			mActivity.putExtras(bd);
			startActivity(mActivity);
		}
	}

	/**
	 * Type 1 uses the quit question; any other type uses the dissolve question. The chosen type
	 * goes on to the confirm listener, which decides which request runs.
	 */
	private void showConfirmDialog(final int type) {
		confirmDialog = new YesNoDialog(this);
		confirmDialog.show();
		String title = "";
		if (type == 1) {
			title = getString(R.string.club_quit_ask);
		}else {
			title = getString(R.string.club_liberate_ask);
		}
		confirmDialog.titleView.setText(title);
		confirmDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		confirmDialog.confirmView.setOnClickListener(new ClubDetailDialogClickListener(this,type));
		confirmDialog.cancelView.setOnClickListener(new ClubDetailDismissClickListener(this));
	}

	/**
	 * 根据当前加入状态刷新界面
	 */
	final void updateJoinState(int status, boolean isMyClub) {
		this.joinState = status;
		if (this.joinState == 0) {
			// 未加入,则是加入
			actionButton.setText(getString(R.string.club_join));
			muteLayout.setVisibility(View.GONE);
		}else {
			// 已加入或已申请,则是退出
			actionButton.setText(getString(R.string.club_quit));
			muteLayout.setVisibility(View.VISIBLE);
		}
		
		if (isMyClub) {
			editView.setVisibility(View.VISIBLE);
			actionButton.setText(getString(R.string.club_liberate));
		}
		
		// clubDetail is null until the detail reply arrives, so during onCreate only isMyClub can
		// reveal the edit view.
		if (clubDetail != null && clubDetail.getIsManager() == 1) {
			editView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the progress overlay and queues a GsonRequest that parses the reply as
	 * ClubDetailResponse. The listener and error listener get the activity so they can update the
	 * views.
	 */
	final void loadClubDetail() {
		RequestQueue requestQueue = getRequestQueue();
		progressLayout.setVisibility(View.VISIBLE);
		ClubDetailRequest request = new ClubDetailRequest();
		request.setClubId(clubId);
		GsonRequest<ClubDetailResponse> gsonRequest = new GsonRequest<ClubDetailResponse>(ClubDetailActivity.this, ApiUrls.CLUB_DETAIL, request, ClubDetailResponse.class, new ClubDetailResponseListener(ClubDetailActivity.this), new ClubDetailErrorListener(ClubDetailActivity.this));
		requestQueue.add(gsonRequest);
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so the reload can touch
	 * the views directly.
	 */
	public void onEventMainThread(RefreshClubDetailEvent event) {
		loadClubDetail();
	}

}
