package com.dormelin.MyInformation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.dormelin.Find.EventsListBaiduFragmentActivity;
import com.dormelin.Find.EventsListGoogleFragmentActivity;
import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.MyInformation.exchange.ExchangeListActivity;
import com.dormelin.MyInformation.useralbum.AlbumActivity;
import com.dormelin.MyInformation.useralbum.UserInfoActivity;
import com.dormelin.Recordroute.RecordActivity;
import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.club.MyLuckyMoneyRecordActivity;
import com.dormelin.eventbus.ClubNewMessageEvent;
import com.dormelin.eventbus.NewInfomationEvent;
import com.dormelin.eventbus.NoteMessageEvent;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoginActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.Language;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Profile screen. It shows the user header, coin balance, level, up to four tasks and honors, and
 * a mission panel that slides in. Visitors (AppConfig.isGuest) get a reduced layout, and tapping
 * the header or name sends them to login.
 */
public final class NewInformationFragment extends Fragment implements View.OnClickListener {
    public static String sharedText;

    private LinearLayout rechargeLayout;
    private LinearLayout luckyMoneyLayout;
    private UserHeadRelativelayout userHeadLayout;
    private ImageButton coinButton;
    private ImageView configButton;
    private LinearLayout noteLayout;
    private TextView nameText;
    private TextView coinText;
    public ImageView noteImage;
    public TextView noteText;
    UserData userData;
    private RelativeLayout progressLayoutTap;

    private ImageView levelIcon;
    private TextView levelNameText;
    private String[] levelImageNames;
    private int[] levelImageResIds;

    public RelativeLayout progressLayout;
    public RelativeLayout missionOverlay;
    LinearLayout missionLayout;
    private ImageView missionCloseIcon;

    private LinearLayout myRouteLayout;
    private LinearLayout myEventLayout;
    private TextView allMissionText;
    private Button identifyButton;
    public Button missionAcceptButton;
    /**
     * Task type string compared by the mission accept button. It is reset to "" after every accept
     * tap, so a second tap cannot launch the same task again.
     */
    public String pendingTaskType;
    public TextView missionDescription;
    public TextView missionTitle;

    public MainActivity mainActivity;
    public Gson gson;

    /**
     * Written by LoadDataTask on a background thread and by onEventMainThread; the adapters read
     * it after notifyDataSetChanged.
     */
    public ArrayList<UserHonorListBean.Data> honors;
    private GridView gloryGrid;
    public HonorAdapter gloryAdapter;
    /**
     * Holds at most four entries, chosen by the rule in onEventMainThread and LoadDataTask.
     */
    public ArrayList<UserTaskListBean.Data> tasks;
    private GridView taskGrid;
    public MissionAdapter taskAdapter;

    public DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader;

    /** NEW_INFO_ACTION, sent by an open chat when a note comes from someone else: lights the note indicator. */
    private final BroadcastReceiver noteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            noteImage.setVisibility(View.VISIBLE);
        }
    };

    // Slides the mission panel in and dims the main screen around it.
    void showMissionOverlay() {
        // The three background changes below are undone in onPause and after an accepted task
        // (transparent, appgray, line_color). Keep those pairs in step, or the main screen stays
        // dimmed.
        missionOverlay.setVisibility(View.VISIBLE);
        mainActivity.mailGroup.setBackgroundResource(R.color.half_black);
        mainActivity.mainLayout.setBackgroundResource(R.color.transparent);
        mainActivity.dividerView.setBackgroundResource(R.color.transparent);
        // Y starts at -1 of the panel's own height and ends at 0, so the panel drops in from just
        // above. An overshoot tension of 3.0 makes it pass its resting place and settle back.
        TranslateAnimation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        show.setDuration(500);
        show.setInterpolator(new OvershootInterpolator(3.0f));
        show.setAnimationListener(new ShowOverlayListener(this));
        missionLayout.startAnimation(show);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must exist before LoadDataTask runs, because that task parses the cached JSON through
        // fragment.gson.
        gson = new Gson();
        userData = AppConfig.userData;
        mainActivity = ((MainActivity) getActivity());
        final View newInfoView = inflater.inflate(R.layout.fragment_new_information, null);
        userHeadLayout = (UserHeadRelativelayout) newInfoView.findViewById(R.id.userHeadLayout);
        newInfoView.findViewById(R.id.tupian);

        coinButton = (ImageButton) newInfoView.findViewById(R.id.coinBtn);
        nameText = (TextView) newInfoView.findViewById(R.id.nameTv);
        coinText = (TextView) newInfoView.findViewById(R.id.coinTv);
        coinText.setOnClickListener(this);
        levelIcon = (ImageView) newInfoView.findViewById(R.id.leveIv);
        levelNameText = (TextView) newInfoView.findViewById(R.id.levelNameTv);
        noteImage = (ImageView) newInfoView.findViewById(R.id.noteImageView);
        noteText = (TextView) newInfoView.findViewById(R.id.noteTextView);
        progressLayout = (RelativeLayout) newInfoView.findViewById(R.id.progressLayout);
        missionOverlay = (RelativeLayout) newInfoView.findViewById(R.id.rl_misson_bg);
        missionLayout = (LinearLayout) newInfoView.findViewById(R.id.ll_misson);
        missionCloseIcon = (ImageView) newInfoView.findViewById(R.id.iv_misson_close);
        myRouteLayout = (LinearLayout) newInfoView.findViewById(R.id.ll_new_information_myroute);
        myEventLayout = (LinearLayout) newInfoView.findViewById(R.id.my_event_layout);
        allMissionText = (TextView) newInfoView.findViewById(R.id.tv_new_information_all_mission);
        identifyButton = (Button) newInfoView.findViewById(R.id.bt_new_information_misson_bind);
        missionAcceptButton = (Button) newInfoView.findViewById(R.id.bt_mission_accept);
        missionDescription = (TextView) newInfoView.findViewById(R.id.tv_mission_description);
        missionTitle = (TextView) newInfoView.findViewById(R.id.tv_mission_title);
        missionAcceptButton.setOnClickListener(this);

        rechargeLayout = (LinearLayout) newInfoView.findViewById(R.id.rechargeLinearLayout);
        luckyMoneyLayout = (LinearLayout) newInfoView.findViewById(R.id.lucky_money_layout);
        noteLayout = (LinearLayout) newInfoView.findViewById(R.id.noteLinearLayout);
        configButton = (ImageView) newInfoView.findViewById(R.id.configLinearLayout);
        // This finds the same view as progressLayout. Its click handler does nothing, so while
        // loading it absorbs taps meant for the views beneath.
        progressLayoutTap = (RelativeLayout) newInfoView.findViewById(R.id.progressLayout);
        progressLayoutTap.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.NEW_INFO_ACTION);
        getActivity().registerReceiver(noteReceiver, intentFilter);

        getResources().getStringArray(R.array.level_names);
        // Each drawable name is resolved once to a resource id; a name with no matching drawable
        // yields 0. Position i lines up with level_names, so lvIndex n uses index n - 1.
        levelImageNames = getResources().getStringArray(R.array.level_image_names);
        levelImageResIds = new int[levelImageNames.length];
        for (int i = 0; i < levelImageNames.length; i++) {
            levelImageResIds[i] = getResources().getIdentifier(levelImageNames[i], "drawable",
                    getActivity().getApplicationInfo().packageName);
        }

        gloryGrid = (GridView) newInfoView.findViewById(R.id.gv_new_information_glory);
        gloryAdapter = new HonorAdapter(this);
        gloryGrid.setAdapter(gloryAdapter);

        taskGrid = (GridView) newInfoView.findViewById(R.id.gv_new_information_task);
        taskAdapter = new MissionAdapter(this);
        taskGrid.setAdapter(taskAdapter);

        // Only user types 0 and 1 see the identification button. onResume repeats this check so a
        // change made elsewhere shows up on return.
        if (userData.getUserType() > 1) {
            identifyButton.setVisibility(View.GONE);
        } else {
            identifyButton.setVisibility(View.VISIBLE);
        }

        // From here on, NewInfomationEvent arrives on the main thread through onEventMainThread
        // until onPause unregisters.
        EventBus.getDefault().register(this);

        noteLayout.setOnClickListener(this);
        userHeadLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        coinButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        levelIcon.setOnClickListener(this);
        levelNameText.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        luckyMoneyLayout.setOnClickListener(this);
        missionOverlay.setOnClickListener(this);
        missionCloseIcon.setOnClickListener(this);
        myRouteLayout.setOnClickListener(this);
        allMissionText.setOnClickListener(this);
        identifyButton.setOnClickListener(this);
        myEventLayout.setOnClickListener(this);

        BitmapFactory.Options bo = new BitmapFactory.Options();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white)
                .showImageOnFail(R.color.white).cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(bo);
        builder.build();

        // Only this second options set is kept, in displayOptions. RGB_565 stores two bytes per
        // pixel instead of the four of ARGB_8888.
        DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.day_gray_10)
                .showImageForEmptyUri(R.drawable.day_gray_10).showImageOnFail(R.drawable.day_gray_10).cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(bo);
        displayOptions = builder2.build();

        // A logged-in user gets an immediate header fill from the current userData (message 0),
        // then a check-in request whose reply refreshes it again. Visitors get a placeholder name
        // and avatar, and the recharge and lucky money entries are hidden.
        if (!AppConfig.isGuest) {
            handler.sendEmptyMessage(0);
            loadUserData();
        } else {
            rechargeLayout.setVisibility(View.GONE);
            luckyMoneyLayout.setVisibility(View.GONE);
            nameText.setText(R.string.myinformation_main_visitor);
            userHeadLayout.headImageView.setBackgroundResource(R.drawable.new_avatar);
        }

        return newInfoView;
    }

    /**
     * Posts the check-in request. The token is TokenEncoder applied to "userId@deviceId"; for
     * example, user 42 on device abc encodes "42@abc". CheckInCallback handles the reply, and
     * exceptions from posting are only logged.
     */
    private void loadUserData() {
        RequestParams param = new RequestParams();
        param.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postDefault(ApiUrls.USER_CHECK_IN, param, new CheckInCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks for the user's honors or tasks; the reply is kept under the preferences key and posted as the event. */
    private void loadList(String url, String key, int eventType) {
        RequestParams param = new RequestParams();
        param.put("token", AppConfig.getToken());
        try {
            HttpUtils.postDefault(url, param, new UserListCallback(getActivity(), key, eventType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // needRefresh is a one-shot flag. It is cleared before reloading so each setting triggers
        // a single reload, and the recharge entry hidden for visitors is shown again.
        if (AppConfig.needRefresh) {
            AppConfig.needRefresh = false;
            rechargeLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(0);
            loadUserData();
        }
        if (userData.getUserType() > 1) {
            identifyButton.setVisibility(View.GONE);
        } else {
            identifyButton.setVisibility(View.VISIBLE);
        }
        // onPause unregisters, so a return registers again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Every resume reloads cached honors and tasks in the background and requests the unread
        // message count.
        new LoadDataTask(this).execute();
        RequestParams param = new RequestParams();
        param.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postDefault(ApiUrls.UNREAD_COUNT_URL, param, new UnreadCountCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the mission panel at once, without animation, and restores the main screen colors.
     * This stops the user returning to a dimmed screen with no visible panel.
     */
    @Override
    public void onPause() {
        StatService.onPause(this);
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (missionOverlay.getVisibility() == View.VISIBLE) {
            missionOverlay.setVisibility(View.GONE);
            mainActivity.mailGroup.setBackgroundResource(R.color.transparent);
            mainActivity.mainLayout.setBackgroundResource(R.color.appgray);
            mainActivity.dividerView.setBackgroundResource(R.color.line_color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(noteReceiver);
    }

    /**
     * Event types: 1 refreshes honors from AppConfig.userHonorList, 2 rebuilds tasks from
     * AppConfig.userTaskList, 3 refreshes only the check-in coin hint, and 4 updates the coin
     * balance. Types 1 and 2 also hide the loading layer.
     */
    public void onEventMainThread(NewInfomationEvent event) {
        if (event.getType() == 1) {
            honors = AppConfig.userHonorList.data;
            progressLayout.setVisibility(View.GONE);
            gloryAdapter.notifyDataSetChanged();
        } else if (event.getType() == 2) {
            // Picks up to four tasks, unfinished ("0") first in list order, then finished ("1") to
            // fill the rest. For states 1,0,1,0,1 it takes both unfinished tasks, then the first
            // two finished ones. Tasks with any other state are never shown. LoadDataTask uses the
            // same rule, so keep the two identical.
            ArrayList<UserTaskListBean.Data> taskAll = AppConfig.userTaskList.data;
            tasks = new ArrayList<UserTaskListBean.Data>();
            for (int i = 0; i < taskAll.size(); i++) {
                UserTaskListBean.Data task = taskAll.get(i);
                if (task.isFinished.equals("0")) {
                    tasks.add(task);
                    if (tasks.size() == 4)
                        break;
                }
            }
            if (tasks.size() < 4)
                for (int i = 0; i < taskAll.size(); i++) {
                    UserTaskListBean.Data task = taskAll.get(i);
                    if (task.isFinished.equals("1")) {
                        tasks.add(task);
                        if (tasks.size() == 4)
                            break;
                    }
                }
            progressLayout.setVisibility(View.GONE);
            taskAdapter.notifyDataSetChanged();
        } else if (event.getType() == 3) {
            handler.sendEmptyMessage(1);
        } else if (event.getType() == 4) {
            coinText.setText(AppConfig.userData.getMoney() + "");
        }
    }

    /** A note came with its chat closed (1): the note indicator lights; opening the notes (0) puts it out. */
    public void onEventMainThread(NoteMessageEvent event) {
        noteImage.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** A club message came with its club chat closed: the same indicator lights. */
    public void onEventMainThread(ClubNewMessageEvent event) {
        noteImage.setVisibility(View.VISIBLE);
    }

    /**
     * Created on the main thread, so its messages run there. Background callbacks post to it to
     * touch views. Message 0 is a full header refresh, 1 updates only the check-in hint, and 2
     * updates the unread badge.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    userHeadLayout.initData(userData.getUserId(), userData.getUserName(), userData.getAvatar(),
                            userData.getUserOs().equals("1") ? 1 : 0);
                    // When isSign is true the "+N" coin hint is hidden; otherwise it shows
                    // moneyAdd, for example "+5".
                    if (userData.isSign()) {
                        userHeadLayout.coinImage.setVisibility(View.GONE);
                        userHeadLayout.coinText.setVisibility(View.GONE);
                    } else {
                        userHeadLayout.coinImage.setVisibility(View.VISIBLE);
                        userHeadLayout.coinText.setVisibility(View.VISIBLE);
                        userHeadLayout.coinText.setText("+" + userData.getMoneyAdd());
                    }
                    nameText.setText(userData.getUserName());
                    coinText.setText(userData.getMoney() + "");
                    int level = userData.getUserLevel();
                    // lvIndex is 1-based: level 1 reads index 0 of both the drawable ids and
                    // level_names.
                    levelIcon.setBackgroundResource(levelImageResIds[level - 1]);
                    levelNameText.setText(getResources().getStringArray(R.array.level_names)[level - 1]);
                    break;
                case 1:
                    if (userData.isSign()) {
                        userHeadLayout.coinImage.setVisibility(View.GONE);
                        userHeadLayout.coinText.setVisibility(View.GONE);
                    } else {
                        userHeadLayout.coinImage.setVisibility(View.VISIBLE);
                        userHeadLayout.coinText.setVisibility(View.VISIBLE);
                        userHeadLayout.coinText.setText("+" + userData.getMoneyAdd());
                    }
                    break;
                case 2:
                    // Looked up on first use and then reused.
                    if (userHeadLayout.numberTV == null) {
                        userHeadLayout.numberTV = (TextView) userHeadLayout.findViewById(R.id.msgNumThis);
                    }
                    // The badge is 22 px wide for counts 1 to 9 and 28 px for 10 and above. A
                    // count of zero or below hides it.
                    if (AppConfig.unReadCount > 0) {
                        if (AppConfig.unReadCount < 10) {
                            userHeadLayout.numberTV.setWidth(22);
                        } else {
                            userHeadLayout.numberTV.setWidth(28);
                        }
                        userHeadLayout.numberTV.setText(AppConfig.unReadCount + "");
                        userHeadLayout.numberTV.setVisibility(View.VISIBLE);
                    } else {
                        userHeadLayout.numberTV.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // LoadDataTask found no honors kept: ask the server (UserListCallback keeps them and posts event 1).
                    loadList(ApiUrls.USER_HONOR_LIST, "userHonorList", 1);
                    break;
                case 4:
                    loadList(ApiUrls.USER_TASK_LIST, "userTaskList", 2);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatch compares view identity against the stored fields, so each listened view must be
        // one of these fields.
        if (v == userHeadLayout) {
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                Bundle bun = new Bundle();
                bun.putString("userId", "");
                bun.putString("userName", "");
                bun.putString("avatar", userData.getAvatar());
                intent.putExtras(bun);
                startActivity(intent);
            } else {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(loginIntent);
                getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        } else if (v == coinText) {
            Intent messageIntent = new Intent(getActivity(), LevelActivity.class);
            startActivity(messageIntent);
        } else if (v == coinButton) {
            Intent messageIntent = new Intent(getActivity(), LevelActivity.class);
            startActivity(messageIntent);
        } else if (v == luckyMoneyLayout) {
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(getActivity(), MyLuckyMoneyRecordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(getActivity());
            }
        } else if (v == noteLayout) {
            // Continues only when showLoginPrompt returns false. Opening notes posts
            // NoteMessageEvent(0) and hides the note indicator.
            if (!LoginPrompt.getInstance().showLoginPrompt(getActivity())) {
                Intent intent = new Intent(getActivity(), NewNoteActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new NoteMessageEvent(0));
                noteImage.setVisibility(View.GONE);
                nameText.setText(userData.getUserName());
            }
        } else if (v == configButton) {
            Intent intent = new Intent(getActivity(), ConfigActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (v == progressLayoutTap) {
            // taps on the loading layer are swallowed
        } else if (v == levelIcon) {
            Intent messageIntent = new Intent(getActivity(), LevelActivity.class);
            startActivity(messageIntent);
        } else if (v == levelNameText) {
            Intent messageIntent = new Intent(getActivity(), LevelActivity.class);
            startActivity(messageIntent);
        } else if (v == nameText) {
            if (AppConfig.isGuest) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        } else if (v == rechargeLayout) {
            boolean isNetAvailable = NetworkChecker.isBlocked();
            if (isNetAvailable) {

            } else if (!LoginPrompt.getInstance().showLoginPrompt(getActivity())) {
                Intent settingUridIntent = new Intent(getActivity(), RechargeCentreActivity.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("userId", userData.getUserId());
                dataBundle.putString("userName", userData.getUserName());
                dataBundle.putString("avatar", userData.getAvatar());
                dataBundle.putInt("userType", userData.getUserType());
                settingUridIntent.putExtras(dataBundle);
                getActivity().startActivity(settingUridIntent);
            }

        } else if (v == missionCloseIcon) {
            // Moves the panel down by its parent's full height, linearly over 300 ms.
            // HideOverlayListener receives the animation's end.
            TranslateAnimation hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1);
            hide.setDuration(300);
            hide.setInterpolator(new LinearInterpolator());
            hide.setRepeatCount(0);
            hide.setAnimationListener(new HideOverlayListener(this));
            missionLayout.startAnimation(hide);
        } else if (v == allMissionText) {
            Intent settingUridIntent = new Intent(getActivity(), MyMissionActivity.class);
            startActivity(settingUridIntent);
        } else if (v == myRouteLayout) {
            Intent settingUridIntent = new Intent(getActivity(), RecordListActivity.class);
            startActivity(settingUridIntent);
        } else if (v == identifyButton) {
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(getActivity(), IdentificationActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(getActivity());
            }
        } else if (v == myEventLayout) {
            // The Google event list needs Play services. When they are unavailable a toast is
            // shown, and if the error is user-recoverable, the Play services dialog appears with
            // request code 1. getErrorDialog can return null, hence the check.
            if (AppConfig.useBaiduMap) {
                Intent intent = new Intent(getActivity(), EventsListBaiduFragmentActivity.class);
                startActivity(intent);
            } else {
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
                if (status != ConnectionResult.SUCCESS) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.src_googleservicesunavailable), Toast.LENGTH_LONG).show();
                    if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1);
                        if (errorDialog != null) {
                            errorDialog.show();
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), EventsListGoogleFragmentActivity.class);
                    startActivity(intent);
                }
            }
        } else if (v == missionAcceptButton) {
            // Records whether pendingTaskType matched a known task. A matched task hides the panel
            // immediately because a new screen opens; anything else slides the panel away.
            boolean click = false;
            if (pendingTaskType.equals("TASK_USER_INFO_COMPLETE")) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                Bundle bun = new Bundle();
                bun.putString("userId", "");
                bun.putString("userName", AppConfig.userData.getUserName());
                bun.putString("avatar", AppConfig.userData.getAvatar());
                intent.putExtras(bun);
                startActivity(intent);
                click = true;
            } else if (pendingTaskType.equals("TASK_ROUTE_FIRST")) {
                // Chinese app language counts here only when the device locale is also Chinese.
                if (AppConfig.language == Language.ENGLISH || AppConfig.language == Language.JAPANESE || (AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("zh"))) {
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    startActivity(intent);
                } else {
                    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
                    if (status != ConnectionResult.SUCCESS) {
                        Intent intent = new Intent(getActivity(), RecordActivity.class);
                        startActivity(intent);
                    }
                }
                click = true;
            } else if (pendingTaskType.equals("TASK_EXCHANGE_FIRST")) {
                Intent intent = new Intent(getActivity(), ExchangeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("exchangeItemCategoryId", "8");
                intent.putExtras(bundle);
                startActivity(intent);
                click = true;
            } else if (pendingTaskType.equals("TASK_ACTIVITY_FIRST")) {
                if (AppConfig.useBaiduMap) {
                    Intent intent = new Intent(getActivity(), EventsListBaiduFragmentActivity.class);
                    startActivity(intent);
                } else {
                    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
                    if (status != ConnectionResult.SUCCESS) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.src_googleservicesunavailable), Toast.LENGTH_LONG).show();
                        if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1);
                            if (errorDialog != null) {
                                errorDialog.show();
                            }
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), EventsListGoogleFragmentActivity.class);
                        startActivity(intent);
                    }
                }
                click = true;
            }

            // Cleared before hiding, whichever branch ran, so the next accept needs a newly set
            // task type.
            pendingTaskType = "";

            if (click) {
                missionOverlay.setVisibility(View.GONE);
                mainActivity.mailGroup.setBackgroundResource(R.color.transparent);
                mainActivity.mainLayout.setBackgroundResource(R.color.appgray);
                mainActivity.dividerView.setBackgroundResource(R.color.line_color);
            } else {
                // unknown task type: just slide the mission panel away
                TranslateAnimation hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1);
                hide.setDuration(300);
                hide.setInterpolator(new LinearInterpolator());
                hide.setRepeatCount(0);
                hide.setAnimationListener(new HideOverlayListener(this));
                missionLayout.startAnimation(hide);
            }
        }
    }
}
