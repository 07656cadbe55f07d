/*
 * Hosts a list fragment and a map fragment in a pager and fills them from one task-list request of
 * up to 100 tasks. onCreate shows the loading overlay, builds the fragments, sets the pager
 * adapter and calls loadTasks; onRestart calls it again, and onDestroy cancels queued requests.
 * The add and publish buttons open other screens only for users who are not guests and show the
 * login prompt to guests.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.JavaBean.Task.TaskList.TaskListRequest;
import com.dormelin.JavaBean.Task.TaskList.TaskListResponse;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.GoogleMapFragment;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.LoginPrompt;
import com.dormelin.module.SOLOWHEEL.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * Same layout and buttons as the location-based screen, but it never locates. Tasks are requested
 * on creation and in onRestart, and the request carries no position.
 */
public class EventsListGoogleFragmentActivity extends BaseActivity implements View.OnClickListener {

    // header
    private ImageButton backButton;
    private TextView addButton;

    // viewpager
    private NoScrollViewPager viewPager;

    // fragment
    public ArrayList<Fragment> fragments = new ArrayList<>();

    // user action
    private ImageButton publishButton;

    // loading
    RelativeLayout progressLayout;

    // task data
    ArrayList<TaskData> tasks;

    EventsListFragment listFragment;
    /**
     * The list is added to fragments before this map fragment, so they sit at indexes 0 and 1.
     */
    private GoogleMapFragment mapFragment;

    private EventsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_events_fragment_activity);

        backButton = (ImageButton) findViewById(R.id.backImageButton);
        addButton = (TextView) findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.eventsViewpager);
        publishButton = (ImageButton) findViewById(R.id.publishImageButton);
        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        progressLayout.setOnClickListener(new NoOpClickListener());

        // show loading
        progressLayout.setVisibility(View.VISIBLE);

        // fragments
        listFragment = new EventsListFragment();
        mapFragment = new GoogleMapFragment();
        fragments.add(listFragment);
        fragments.add(mapFragment);

        listFragment.setReloadListener(new NoOpReloadListener());
        pagerAdapter = new EventsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The overlay shown above stays until the first list arrives.
        loadTasks();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadTasks();
    }

    final void loadTasks() {
        TaskListRequest request = new TaskListRequest();
        request.setNoDescription(1);
        // Each request asks for a single page of at most 100 tasks, with the noDescription flag
        // set to 1.
        request.setPageSize(100);
        GsonRequest gsonRequest = new GsonRequest<>(this,
                ApiUrls.taskListUrl,
                request,
                TaskListResponse.class,
                new TaskListResponseListener(this),
                new GoogleTaskListErrorListener(this));
        // Replies go to TaskListResponseListener and failures to GoogleTaskListErrorListener, both
        // holding this activity.
        MyGsonQueue.getInstance().addRequest(gsonRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared queue drops any list request still pending when the screen closes.
        MyGsonQueue.getInstance().cancelAllRequest();
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            // event list page
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(this, MyEventsListFragmentActivity.class);
                startActivity(intent);
                // The slide animation applies only to opening the my-events screen; the publish
                // screen opens with the default transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        } else if (view == backButton) {
            finish();
        } else if (view == publishButton) {
            // publish page
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(this, PublishEventsActivity.class);
                startActivity(intent);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        }
    }

}
