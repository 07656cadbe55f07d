/*
 * Shows the user's tasks in grids and a slide-in panel whose accept button opens the screen that
 * matches the task key in currentTask. onCreate binds the views and builds two adapters over the
 * data lists of dailyTaskList and newTaskList. loadTasks then refills those same lists from
 * AppConfig.userTaskList and refreshes both grids. showMissionPanel and hideMissionPanel animate
 * missionLayout and hand the animation end to the listener classes they create.
 */
package com.dormelin.MyInformation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.dormelin.Find.EventsListBaiduFragmentActivity;
import com.dormelin.Find.EventsListGoogleFragmentActivity;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.MyInformation.exchange.ExchangeListActivity;
import com.dormelin.MyInformation.useralbum.UserInfoActivity;
import com.dormelin.Recordroute.RecordActivity;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.Language;

import java.util.Locale;

public class MyMissionActivity extends CommonActivity implements View.OnClickListener{
	private ImageButton backButton;
	/**
	 * These three grids are filled in by ButterKnife.bind in onCreate, not by findViewById, so
	 * they are null until that call has run.
	 */
	@BindView(R.id.gv_my_mission_advance)
	public GridView gv_my_mission_advance;
	@BindView(R.id.gv_my_mission_dialy)
	public GridView gv_my_mission_dialy;
	@BindView(R.id.gv_my_mission_new)
	public GridView gv_my_mission_new;
	public RelativeLayout progressLayout;
	LinearLayout missionLayout;
	private ImageView closeImage;
	public RelativeLayout missionBg;
	public Gson gson;
	/**
	 * Reassigned to the shared AppConfig.userTaskList on every loadTasks call, so it aliases that
	 * object rather than owning a copy.
	 */
	private UserTaskListBean taskList = new UserTaskListBean();
	/**
	 * The adapters keep references to the data lists of these two beans, so loadTasks must clear
	 * and refill them in place; assigning new beans here would leave the grids showing the old
	 * lists.
	 */
	private UserTaskListBean dailyTaskList = new UserTaskListBean();
	private UserTaskListBean newTaskList = new UserTaskListBean();
	private MyMissionAdapter dailyAdapter;
	private MyMissionAdapter newAdapter;
	public Button acceptButton;
	public TextView descriptionText;
	public TextView titleText;
	/**
	 * Task key that the accept button compares against; it must be non-null when accept is
	 * clicked, and it is reset to an empty string after each accept.
	 */
	public String currentTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_mission);
		// Must come after setContentView so the bound grid views exist, and before setAdapter uses
		// them.
		ButterKnife.bind(this);
		this.progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
		this.backButton = (ImageButton) findViewById(R.id.backBtn);
		this.backButton.setOnClickListener(this);
		this.acceptButton= (Button) findViewById(R.id.bt_mission_accept);
		this.descriptionText=(TextView) findViewById(R.id.tv_mission_description);
		this.titleText=(TextView) findViewById(R.id.tv_mission_title);
		this.missionBg= (RelativeLayout) findViewById(R.id.rl_misson_bg);
		this.missionLayout= (LinearLayout) findViewById(R.id.ll_misson);
		this.closeImage=(ImageView) findViewById(R.id.iv_misson_close);
		this.acceptButton.setOnClickListener(this);
		this.closeImage.setOnClickListener(this);
		dailyAdapter = new MyMissionAdapter(this, dailyTaskList.data);
		newAdapter = new MyMissionAdapter(this, newTaskList.data);
		gv_my_mission_dialy.setAdapter(dailyAdapter);
		gv_my_mission_new.setAdapter(newAdapter);

		// Runs last because it calls notifyDataSetChanged on the adapters created just above.
		loadTasks();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.iv_misson_close:
			hideMissionPanel();
			break;
		case R.id.bt_mission_accept:
			// Becomes true when currentTask matched one of the four known keys; then the activity
			// closes instead of sliding the panel away.
			boolean goFuther = false;
			if(currentTask.equals("TASK_USER_INFO_COMPLETE")){
				Intent intent=new Intent(MyMissionActivity.this, UserInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("userId", "");
				// The profile screen receives the current user's name and avatar from
				// AppConfig.userData.
				bundle.putString("userName", AppConfig.userData.getUserName());
				bundle.putString("avatar", AppConfig.userData.getAvatar());
				intent.putExtras(bundle);
				startActivity(intent);	
				goFuther=true;
			}else if(currentTask.equals("TASK_ROUTE_FIRST")){
				// Chinese applies when the language setting is either Chinese variant, or follows
				// the system and the default locale's language code contains "zh"; in that case
				// the route recorder opens without any Play services check.
				if(AppConfig.language == Language.SIMPLIFIED_CHINESE ||  AppConfig.language == Language.TRADITIONAL_CHINESE ||
						(AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("zh"))){
					startActivity(new Intent(MyMissionActivity.this, RecordActivity.class));
				}else{
					if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) != 0){
						startActivity(new Intent(MyMissionActivity.this, RecordActivity.class));
					}
				}
				// Set no matter which inner branch ran, so the screen closes for this task even
				// when no activity was started.
				goFuther=true;
			}else if(currentTask.equals("TASK_EXCHANGE_FIRST")){
				Intent intent = new Intent(MyMissionActivity.this, ExchangeListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("exchangeItemCategoryId", "8");
				intent.putExtras(bundle);
				startActivity(intent);
				goFuther=true;
			} else if (currentTask.equals("TASK_ACTIVITY_FIRST")) {
				// The map provider flag decides between the Baidu and Google events lists.
				if (AppConfig.useBaiduMap) {
					startActivity(new Intent(MyMissionActivity.this, EventsListBaiduFragmentActivity.class));
				} else {
					// When Play services are not usable, a toast is shown and, for a recoverable
					// error, Google's resolution dialog with request code 1; the events list is
					// not opened.
					if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext()) != ConnectionResult.SUCCESS) {
						int requestCode = 1;
						int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this
								.getApplicationContext());
						Toast.makeText(this, this.getString(R.string.src_googleservicesunavailable), Toast.LENGTH_LONG)
								.show();
						if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
							Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, requestCode);
							if (errorDialog != null) {
								errorDialog.show();
							}
						}
					} else {
						startActivity(new Intent(MyMissionActivity.this, EventsListGoogleFragmentActivity.class));
					}
				}
				goFuther=true;
			}
			// Cleared so a later click cannot act on a stale task key.
			currentTask = "";
			if(goFuther){
				// finish is requested first; the background is then hidden at once, without the
				// slide-out animation.
				finish();
				missionBg.setVisibility(View.GONE);
			}else{
				// An unrecognized key only slides the panel away and leaves the activity open.
				hideMissionPanel();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Splits the shared task list by taskType: "1" goes to the new-task list, "2" to the daily
	 * list, and any other value is dropped. For types ["1","2","3","1"], the new list gets 2
	 * tasks, the daily list 1, and the third task none.
	 */
	final void loadTasks(){
		this.gson = new Gson();
		newTaskList.data.clear();
        dailyTaskList.data.clear();
        taskList = AppConfig.userTaskList;
        for (int i = 0; i < taskList.data.size(); i++) {
			if(taskList.data.get(i).taskType.equals("1")){
				newTaskList.data.add(taskList.data.get(i));
			}else if(taskList.data.get(i).taskType.equals("2")){
				dailyTaskList.data.add(taskList.data.get(i));
			}
		}
        // Refreshes both grids after the in-place refill.
        dailyAdapter.notifyDataSetChanged();
		newAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// Shows the mission panel, sliding it in from above
	void showMissionPanel() {
		missionBg.setVisibility(View.VISIBLE);
		// The panel starts one full height of its own above its place (-1 relative to self) and
		// ends at 0; the overshoot tension of 3 makes it swing past and settle over 500 ms.
		TranslateAnimation showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		showAnimation.setDuration(500);
		showAnimation.setInterpolator(new OvershootInterpolator(3.0f));
		showAnimation.setAnimationListener(new MyMissionShowAnimationListener(this));
		missionLayout.startAnimation(showAnimation);
	}
	void hideMissionPanel() {
		// The panel moves from its place down by the parent's full height (1 relative to parent),
		// so it leaves past the bottom edge in 300 ms at constant speed; what happens at the end
		// is left to MyMissionHideAnimationListener.
		TranslateAnimation hideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);
		hideAnimation.setDuration(300);
		hideAnimation.setInterpolator(new LinearInterpolator());
		hideAnimation.setRepeatCount(0);
		hideAnimation.setAnimationListener(new MyMissionHideAnimationListener(this));
		missionLayout.startAnimation(hideAnimation);
	}
}
