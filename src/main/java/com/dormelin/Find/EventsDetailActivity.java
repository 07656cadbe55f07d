/*
 * Shows one task, fetched by the id passed in the starting Intent, with comment and applicant
 * tabs, a collapsible description, a comment bar and actions to join, delete, share or route to
 * the event. onCreate wires the views and a pull-to-refresh list, configures a location client
 * without starting it, then calls loadTaskDetail. onResume reloads when AppConfig.needReload is
 * set. Every network call goes through MyGsonQueue with its own response and error listeners, and
 * showing progressLayout comes first; onDestroy cancels queued requests and stops location. One
 * TaskDetailRequest is shared by the detail and join requests, so fields that loadTabData sets
 * stay on later detail loads, and the static helpers read and write the activity's fields
 * directly.
 */
package com.dormelin.Find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.TaskComment.TaskCommentRequest;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.JavaBean.Task.TaskDetail.TaskDetailRequest;
import com.dormelin.JavaBean.Task.TaskDetail.TaskDetailResponse;
import com.dormelin.JavaBean.Task.TaskDetail.UserData;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

@RuntimePermissions
public class EventsDetailActivity extends CommonActivity implements View.OnClickListener {

    // pending action, progress and dialog
    int pendingAction;
    RelativeLayout progressLayout;
    /**
     * Created once in onCreate and reused for every delete confirmation; its confirm and cancel
     * listeners are replaced each time it is shown.
     */
    YesNoDialog confirmDialog;

    LayoutInflater layoutInflater;

    // button
    private ImageButton backButton;
    private ImageButton shareButton;

    // view holder
    DetailViewHolder detailViewHolder;

    // comment container
    private LinearLayout commentLayout;
    EditText commentEditText;
    Button commentButton;

    PullToRefreshListView listView;
    /**
     * This object is the adapter of the outer pull-to-refresh list, while commentAdapter and
     * applicantAdapter are swapped into the list held by detailViewHolder by the tab clicks.
     */
    EventDetailAdapter refreshListener;
    CommentListAdapter commentAdapter;
    UserListAdapter applicantAdapter;

    // comment reply
    String replyToUserId = null;
    /**
     * Both stay null when a comment targets the task itself; dispatchTouchEvent clears both when
     * the bar is left with an empty field, and only replyToUserId is sent with a new comment.
     */
    String replyToName = null;

    // task info
    private TaskDetailRequest taskDetailRequest;
    String taskId;
    /**
     * task, comments and applicants are null until assigned; navigateToEvent, shareTask and the
     * tab clicks read them without a null check, so they must be set before those run.
     */
    TaskData task;
    ArrayList<CommentData> comments;
    ArrayList<UserData> applicants;

    /**
     * Read only by loadTaskDetail, where it makes the loading overlay appear for the first request
     * alone.
     */
    private Boolean firstLoad = true;

    InputMethodManager inputMethodManager;

    public LocationClient locationClient;
    private EventLocationListener locationListener;
    /**
     * Location is requested in high-accuracy mode, in the "bd09ll" coordinate type and with
     * addresses; these options are applied once in onCreate.
     */
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coordType = "bd09ll";

    // collapsed description height
    double collapsedHeight;
    /**
     * Tracks whether the description web view is at full height; contentButton toggles it, and
     * markExpanded sets it without resizing anything.
     */
    boolean expanded;

    // image loader
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    // current position
    double longitude;
    /**
     * Both start at 0.0 and serve as the route origin in navigateToEvent and as the coordinates
     * loadTabData sends for requestType 2.
     */
    double latitude;
    /**
     * Chooses what the join click does: 1 sends the apply request at once, 2 starts a location
     * request; any other value, including the initial 0, sends nothing.
     */
    int requestType;
    {
        requestType = 0;
        expanded = false;
        // The ImageLoader singleton is taken here, and images are shown with displayOptions, which
        // is built in onCreate.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_events_detail_activity);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        backButton = (ImageButton) findViewById(R.id.backImageButton);
        shareButton = (ImageButton) findViewById(R.id.shareImageButton);

        commentLayout = (LinearLayout) findViewById(R.id.commentLinearLayout);
        commentEditText = (EditText) findViewById(R.id.commentEditText);
        commentButton = (Button) findViewById(R.id.commentButton);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        GpsCoordinateConverter mapHelper = new GpsCoordinateConverter();

        // The client gets its options and listener here but is started only by the position and
        // join clicks, and it is stopped in onDestroy.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(coordType);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationListener = new EventLocationListener(this);
        locationClient.registerLocationListener(locationListener);

        //配置下载显示图片的配置
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Images fall back to the avatar drawable for an empty URI or a failed load, are cached in
        // memory and on disk, are decoded as RGB_565 with in-sample scaling, and are drawn with
        // rounded corners.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius))
                .build();

        // 6% of the screen height
        collapsedHeight = getWindowManager().getDefaultDisplay().getHeight() * 0.06;

        // get task id from previous
        Intent intent = getIntent();
        // The id comes only from the "taskId" extra; without it, getStringExtra returns null and
        // the request is built with a null id.
        taskId = intent.getStringExtra("taskId");
        taskDetailRequest = new TaskDetailRequest();
        taskDetailRequest.setTaskId(taskId);

        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // Setting a click listener makes the overlay clickable, so while it is visible it takes
        // taps instead of the views beneath it.
        progressLayout.setOnClickListener(new NoOpClickListener());

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        confirmDialog = new YesNoDialog(this);
        commentEditText.addTextChangedListener(new CommentTextWatcher(this));

        detailViewHolder = new DetailViewHolder();
        refreshListener = new EventDetailAdapter(this, (byte) 0);
        commentAdapter = new CommentListAdapter(this, (byte) 0);
        applicantAdapter = new UserListAdapter(this, (byte) 0);

        listView.setAdapter(refreshListener);
        // Only a pull down from the top of the list triggers PullRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullRefreshListener(this));

        loadTaskDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one setting causes one reload; when it is false
        // nothing is fetched, since onCreate has already loaded.
        if (AppConfig.needReload) {
            AppConfig.needReload = false;
            loadTaskDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared queue is cancelled as a whole, so any request still pending from this screen
        // is dropped when it closes.
        MyGsonQueue.getInstance().cancelAllRequest();
        locationClient.stop();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the fields and the views in
        // detailViewHolder; a view with no matching branch is ignored.
        if (v == backButton) {
            finish();
        } else if (v == detailViewHolder.commentRelativeLayout) {
            // A tab whose indicator is already visible is left alone, so repeated taps do not
            // reset its adapter.
            if (detailViewHolder.commentImageView.getVisibility() != View.VISIBLE) {
                detailViewHolder.commentTextView.setTextColor(getResources().getColor(R.color.text_color));
                detailViewHolder.applyTextView.setTextColor(getResources().getColor(R.color.mycar_text_color));

                detailViewHolder.commentImageView.setVisibility(View.VISIBLE);
                detailViewHolder.applyImageView.setVisibility(View.GONE);

                // adapter
                detailViewHolder.listView.setAdapter(commentAdapter);
                detailViewHolder.nullLinearLayout.setVisibility(View.GONE);
                // comments must already be set here; an empty list shows the placeholder with the
                // no-comments text.
                if (comments.size() == 0) {
                    detailViewHolder.nullLinearLayout.setVisibility(View.VISIBLE);
                    detailViewHolder.nullTextView.setText(R.string.events_comment_null);
                }
            }
        } else if (v == detailViewHolder.applyRelativeLayout) {
            detailViewHolder.nullLinearLayout.setVisibility(View.GONE);
            if (detailViewHolder.applyImageView.getVisibility() != View.VISIBLE) {
                detailViewHolder.commentTextView.setTextColor(getResources().getColor(R.color.mycar_text_color));
                detailViewHolder.applyTextView.setTextColor(getResources().getColor(R.color.text_color));

                detailViewHolder.commentImageView.setVisibility(View.GONE);
                detailViewHolder.applyImageView.setVisibility(View.VISIBLE);

                // adapter
                detailViewHolder.listView.setAdapter(applicantAdapter);
                detailViewHolder.nullLinearLayout.setVisibility(View.GONE);
                // Same as the comment tab: applicants must be set, and an empty list shows the
                // no-applicants placeholder.
                if (applicants.size() == 0) {
                    detailViewHolder.nullLinearLayout.setVisibility(View.VISIBLE);
                    detailViewHolder.nullTextView.setText(R.string.events_apply_null);
                }
            }
        } else if (v == shareButton) {
            // Guests get the login prompt; others go through the generated dispatcher, which runs
            // shareTask once READ_PHONE_STATE is held or onPhoneStateDenied if it is refused.
            if (!AppConfig.isGuest) {
                EventsDetailActivityPermissionsDispatcher.shareTaskWithPermissionCheck(this);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        } else if (v == detailViewHolder.deleteImageView) {
            confirmDialog.show();
            // The size is set after show(), giving a window as wide as the display whose height
            // wraps its content.
            confirmDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            confirmDialog.titleView.setText(R.string.events_delete);

            // New listeners are attached on every show, each holding the activity.
            confirmDialog.confirmView.setOnClickListener(new SubmitClickListener(this));
            confirmDialog.cancelView.setOnClickListener(new CancelClickListener(this));
        } else if (v == detailViewHolder.positionImageView) {
            // pendingAction records which click started the location request: 2 from the position
            // icon here, 1 from the join text.
            pendingAction = 2;
            progressLayout.setVisibility(View.VISIBLE);
            // start() is called on every tap before requestLocation(), because the client does not
            // run before the first tap.
            locationClient.start();
            locationClient.requestLocation();
        } else if (v == detailViewHolder.joinTextView) {
            pendingAction = 1;
            if (!AppConfig.isGuest) {
                progressLayout.setVisibility(View.VISIBLE);
                // With requestType 0 the overlay is shown but no request follows.
                switch (requestType) {
                    case 1:
                        loadTabData();
                        break;
                    case 2:
                        locationClient.start();
                        locationClient.requestLocation();
                        break;
                }
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        } else if (v == commentButton) {
            // send message
            if (!"".equals(commentEditText.getText().toString().trim())) {
                if (!NetworkChecker.isBlocked()) {
                    // stop multi click
                    commentButton.setOnClickListener(null);
                    progressLayout.setVisibility(View.VISIBLE);
                    // send message
                    TaskCommentRequest request = new TaskCommentRequest();
                    // The text is sent untrimmed: the trim above only decides whether there is
                    // anything to send, so "  hi " passes and goes out with its spaces.
                    request.setCommentContent(commentEditText.getText().toString());
                    request.setTaskId(taskId);
                    // Without a reply target the comment goes to the task alone.
                    if (replyToUserId != null) {
                        request.setReplyToUserId(replyToUserId);
                    }
                    GsonRequest gsonRequest = new GsonRequest<>(this,
                            ApiUrls.ADD_COMMENT_URL,
                            request,
                            ResponseBean.class,
                            new CommentResponseListener(this),
                            new CommentErrorListener(this));

                    MyGsonQueue.getInstance().addRequest(gsonRequest);
                }
            } else {
                Toast.makeText(this, R.string.myinformation_note_note_send_null, Toast.LENGTH_SHORT).show();
            }

        } else if (v == detailViewHolder.contentButton) {
            // pull or push event
            if (!expanded) {
                expanded = true;
                detailViewHolder.contentButton.setImageResource(R.drawable.events_detail_content_push);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailViewHolder.contentWebView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                detailViewHolder.contentWebView.setLayoutParams(params);
            } else if (expanded) {
                expanded = false;
                detailViewHolder.contentButton.setImageResource(R.drawable.events_detail_content_pull);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailViewHolder.contentWebView.getLayoutParams();
                // collapsedHeight is cut to an int here, e.g. a 1920-pixel-high display gives
                // 115.2 and a 115-pixel web view.
                params.height = (int) collapsedHeight;
                detailViewHolder.contentWebView.setLayoutParams(params);
            }
        }
    }

    // request
    final void loadTaskDetail() {
        // Only the first call shows the overlay; later calls, such as the one from onResume,
        // refresh without it.
        if (firstLoad) {
            progressLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // load task detail
        GsonRequest request = new GsonRequest<>(this,
                ApiUrls.TASK_INFO_URL,
                taskDetailRequest,
                TaskDetailResponse.class,
                new TaskDetailResponseListener(this),
                new TaskDetailErrorListener(this));

        // taskDetailRequest is reused, so any coordinates and map type written by loadTabData are
        // sent with this request too.
        MyGsonQueue.getInstance().addRequest(request);
    }

    /**
     * Picks the endpoint from requestType. Type 2 first writes longitude, latitude and map type 3
     * into the shared taskDetailRequest, and these are 0.0 if no position has been stored. For any
     * other type url stays null and nothing is sent.
     */
    final void loadTabData() {
        String url = null;
        switch (requestType) {
            case 1:
                url = ApiUrls.TASK_DETAIL_URL;
                break;
            case 2:
                url = ApiUrls.TASK_DETAIL_NEARBY_URL;
                taskDetailRequest.setLongitude(longitude);
                taskDetailRequest.setLatitude(latitude);
                taskDetailRequest.setMapType(3);
                break;
        }
        if (url != null) {
            // Both endpoints reply with a plain ResponseBean, handled by the apply listeners
            // holding this activity.
            GsonRequest request = new GsonRequest<ResponseBean>(this,
                    url,
                    taskDetailRequest,
                    ResponseBean.class,
                    new ApplyResponseListener(this),
                    new ApplyErrorListener(this));
            MyGsonQueue.getInstance().addRequest(request);
        }
    }

    // delete one comment of the task
    static void deleteComment(EventsDetailActivity activity, int position, String commentId) {
        // The comment id goes into the request, and the row position goes to the response
        // listener; failures use the same error listener as deleteTask.
        activity.progressLayout.setVisibility(View.VISIBLE);
        TaskCommentRequest request = new TaskCommentRequest();
        request.setTaskCommentId(commentId);
        GsonRequest gsonRequest = new GsonRequest<>(activity,
                ApiUrls.DELETE_COMMENT_URL,
                request,
                ResponseBean.class,
                new DeleteCommentResponseListener(activity, position),
                new DeleteEventErrorListener(activity));
        MyGsonQueue.getInstance().addRequest(gsonRequest);
    }

    /**
     * Sets the flag only; the web view keeps its height and contentButton keeps its image, and the
     * result is always true.
     */
    static boolean markExpanded(EventsDetailActivity activity) {
        activity.expanded = true;
        return true;
    }

    // delete the task itself
    static void deleteTask(EventsDetailActivity activity) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        // The task is deleted through a TaskCommentRequest that carries only the task id.
        TaskCommentRequest request = new TaskCommentRequest();
        request.setTaskId(activity.taskId);
        GsonRequest gsonRequest = new GsonRequest<>(activity,
                ApiUrls.DELETE_TASK_URL,
                request,
                ResponseBean.class,
                new DeleteTaskResponseListener(activity),
                new DeleteEventErrorListener(activity));
        MyGsonQueue.getInstance().addRequest(gsonRequest);
    }

    // open a route from the current position to the event location
    static void navigateToEvent(EventsDetailActivity activity) {
        // Exactly 0.0, 0.0 is taken as no destination and only shows a toast; a destination of
        // (0.0, 12.5) is still routed.
        if (activity.task.getLatitude() == 0.0 && activity.task.getLongitude() == 0.0) {
            Toast.makeText(activity, activity.getString(R.string.src_cannotgetdes), Toast.LENGTH_SHORT).show();
        } else {
            LatLng destination = new LatLng(activity.task.getLatitude(), activity.task.getLongitude());
            // In this branch the origin is the activity's stored latitude and longitude, which
            // stay 0.0 until set.
            if (AppConfig.useBaiduMap) {
                try {
                    Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + activity.latitude + ","
                            + activity.longitude + "|name:start&destination=latlng:" + destination.latitude + ","
                            + destination.longitude
                            + "|name:destination&mode=walking&src=ExampleVendor&coord_type=wgs84#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    // If the Baidu map app is missing, the route opens as a web page, and the same
                    // page is the fallback when building or starting the intent throws.
                    if (AppConfig.isAppInstalled("com.baidu.BaiduMap")) {
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://m.amap.com/?from=" + activity.latitude + "," + activity.longitude
                                        + "(from)&to=" + destination.latitude + "," + destination.longitude + "(to)&dev=1")));
                    }
                } catch (Exception e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://m.amap.com/?from=" + activity.latitude + "," + activity.longitude
                                    + "(from)&to=" + destination.latitude + "," + destination.longitude + "(to)&dev=1")));
                }
            } else {
                // Otherwise a Google Maps URL opens, with the stored origin and the task's own
                // coordinates as destination.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + activity.latitude + ","
                                + activity.longitude + "&daddr=" + activity.task.getLatitude() + ","
                                + activity.task.getLongitude())));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide keyboard
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only presses while an EditText has focus are inspected; every event is still passed
            // on at the end.
            View view = getCurrentFocus();
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                commentLayout.getLocationInWindow(location);

                int left = location[0];
                int top = location[1];
                int bottom = commentLayout.getHeight() + top;
                int right = commentLayout.getWidth() + left;

                // The bounds are strict, so with the bar at (0, 1700) and sized 1080 by 120, a
                // press at y 1760 counts as inside but one at y 1700 does not.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    // A press inside the bar prompts a guest to log in and leaves the keyboard up.
                    if (AppConfig.isGuest) {
                        LoginPrompt.getInstance().showLoginPrompt(this);
                    }
                } else {
                    // Leaving the bar with an empty field drops the reply target and restores the
                    // default hint; typed text keeps the target.
                    if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                        replyToUserId = null;
                        replyToName = null;
                        commentEditText.setHint(getString(R.string.events_comment_comment));
                    }
                    inputMethodManager.hideSoftInputFromWindow(commentEditText.getApplicationWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    final void shareTask() {
        // Needs task to be loaded, since its name and id are shared.
        ShareHelper.share(this, task.getTaskName(), null, task.getTaskId());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run shareTask or onPhoneStateDenied after the user
        // answers the permission request.
        EventsDetailActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    final void onPhoneStateDenied() {
        Toast.makeText(this,
                getString(R.string.permission_phonestate_deny),
                Toast.LENGTH_SHORT)
                .show();
    }

}
