/*
 * Shows the user's joined or published events in a pull-to-refresh list. onCreateView builds the
 * views and the adapter, then calls loadTasks, which sends one list request through the shared
 * Volley queue. MyTaskListResponseListener replaces taskList and toggles the empty view, while
 * MyTaskListErrorListener ends the refresh and shows a toast. The package-private fields are the
 * state that those listeners and MyTaskListAdapter read and write, so onCreateView must have run
 * before any of them is used.
 */
package com.dormelin.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.JavaBean.Task.TaskList.TaskListRequest;
import com.dormelin.JavaBean.Task.TaskList.TaskListResponse;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.BaseFragment;

import java.util.ArrayList;

/**
 * A fragment to show events list
 */
public final class MyEventsListFragment extends BaseFragment {
    LayoutInflater inflater;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    PullToRefreshListView listView;
    MyTaskListAdapter adapter;
    /**
     * MyTaskListResponseListener replaces this whole list on each successful load. The adapter
     * reads the field on every call, so it must never be left null.
     */
    ArrayList<TaskData> taskList;
    RelativeLayout progressLayout;
    LinearLayout emptyLayout;
    private int type;
    /**
     * Stays true until the first loadTasks call, which is the only call that shows the full-screen
     * progress overlay.
     */
    private boolean firstLoad = true;
    private TextView emptyTextView;

    /** For the framework, which re-creates the fragment and hands its arguments back. */
    public MyEventsListFragment() {
    }

    /**
     * Type 1 lists events the user joined and type 2 events the user published. Other values send
     * no filter and fall back to the published-empty text. The type is kept in the arguments, so
     * a re-created fragment lists the same events.
     */
    public MyEventsListFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type is read back from the arguments rather than taken from the field, because the
        // framework re-creates the fragment through the no-argument constructor.
        type = getArguments().getInt("type");
        View eventsListView = inflater.inflate(R.layout.find_events_list_fragment, null);
        listView = (PullToRefreshListView) eventsListView.findViewById(R.id.listView);
        // MyTaskListAdapter inflates every row with this inflater.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        taskList = new ArrayList<>();
        emptyLayout = (LinearLayout) eventsListView.findViewById(R.id.noEventsLinearLayout);
        emptyTextView = (TextView) eventsListView.findViewById(R.id.noEventsTextView);
        if (type == 1) {
            emptyTextView.setText(R.string.my_events_join_null);
        } else {
            emptyTextView.setText(R.string.my_events_publish_null);
        }
        // 异步加载图片相关设置
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 配置加载图片
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar).showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory().cacheOnDisc().considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(newOpts)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius)).build();

        // 设置listView显示的监听和adapter
        adapter = new MyTaskListAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
        // 设置下拉刷新
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullDownRefreshListener(this));
        // 设置上拉加载
        listView.setOnPullEventListener(new PullUpLoadListener(this));

        progressLayout = (RelativeLayout) eventsListView.findViewById(R.id.progressLayout);
        // While the overlay is visible it takes every click, so the list under it cannot be tapped
        // during the first load.
        progressLayout.setOnClickListener(new ProgressLayoutClickListener());
        loadTasks();
        return eventsListView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Lets other code reload the list without the overlay, since firstLoad is already false once
     * onCreateView has run.
     */
    public final void refresh() {
        loadTasks();
    }

    /**
     * 加载任务列表
     */
    final void loadTasks() {
        // Only the first load covers the screen; later loads, from refresh() or from
        // pull-to-refresh, run without the overlay.
        if (firstLoad) {
            progressLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        TaskListRequest taskListRequest = new TaskListRequest();
        // Asks for one page of up to 100 tasks and sets no page index here, so the list holds at
        // most what this single request returns.
        taskListRequest.setPageSize(100);
        // Both types ask for finish status -1 and differ only in the publish flag, which is 0 for
        // type 1 and 1 for type 2. Any other type sends neither field.
        if (type == 1) {
            taskListRequest.setFinishStatus(-1);
            taskListRequest.setMyPublishTask(0);
        } else if (type == 2) {
            taskListRequest.setFinishStatus(-1);
            taskListRequest.setMyPublishTask(1);
        }
        taskListRequest.setNoDescription(1);
        GsonRequest<TaskListResponse> taskListRequestGson = new GsonRequest<>(getActivity(),
                ApiUrls.taskListUrl, taskListRequest, TaskListResponse.class,
                new MyTaskListResponseListener(this),
                new MyTaskListErrorListener(this));
        // MyTaskListResponseListener handles the result and MyTaskListErrorListener handles failure.
        // Both hide the overlay.
        MyGsonQueue.getInstance().addRequest(taskListRequestGson);
    }
}
