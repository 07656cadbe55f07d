/*
 * Shows the user's lucky money records in a list refreshed by pulling up, with a received tab and
 * a sent tab. Each tab click sets the request URL and receiveMode, restyles both tabs and calls
 * loadRecords, which empties the shared record list and asks for page 1 of 30 items through one
 * lazily made Volley queue, tagging the request with the activity.
 * LuckyMoneyRecordResponseListener gets the reply and MyLuckyMoneyRefreshListener handles pulls
 * from the list end. onDestroy cancels everything tagged with the activity and stops the queue.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.HttpConnect.DataParamStringRequest;
import com.dormelin.JavaBean.Club.ClubLuckyMoneyHistoryRecord;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyLuckyMoneyRecordActivity extends CommonActivity implements View.OnClickListener {

    TextView descriptionView;
    TextView totalAmountView;
    PullToRefreshListView recordList;
    /**
     * The same list instance is handed to LuckyMoneyRecordAdapter, so clearing or filling it
     * changes what the list shows after notifyDataSetChanged.
     */
    List<ClubLuckyMoneyHistoryRecord> records;
    LuckyMoneyRecordAdapter adapter;
    int firstPage;
    int lastPage;
    int totalCount;
    String requestUrl;

    private ImageButton backButton;
    private TextView receiveTab;
    private TextView sendTab;
    private ImageView avatarView;
    private TextView receiveDescription;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * True while the received tab is selected, false for sent.
     */
    boolean receiveMode = true;

    /**
     * Reset to 1 by every loadRecords call.
     */
    int pageIndex = 1;

    /**
     * Created on the first loadRecords call and reused; every request added to it carries this
     * activity as tag.
     */
    private RequestQueue requestQueue;

    static {
        MyLuckyMoneyRecordActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_lucky_money_record);

        records = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A missing or failed avatar URI shows new_avatar; bitmaps are cached in memory and on
        // disk, subsampled by an integer factor when decoded and held as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

        backButton = (ImageButton)findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        receiveTab = (TextView)findViewById(R.id.lucky_money_receive);
        receiveTab.setOnClickListener(this);

        sendTab = (TextView)findViewById(R.id.lucky_money_send);
        sendTab.setOnClickListener(this);

        avatarView = (ImageView)findViewById(R.id.avatar);
        // The header avatar is the logged-in user's, read from AppConfig.userData.
        imageLoader.displayImage(AppConfig.userData.getAvatar(), avatarView, displayOptions);

        descriptionView = (TextView)findViewById(R.id.lucky_money_description);
        totalAmountView = (TextView)findViewById(R.id.total_lucky_money);

        recordList = (PullToRefreshListView)findViewById(R.id.listView);
        // Only pulling up from the bottom of the list triggers a refresh.
        recordList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
        recordList.setOnRefreshListener(new MyLuckyMoneyRefreshListener(this));

        adapter = new LuckyMoneyRecordAdapter(this, records);
        recordList.setAdapter(adapter);

        // The screen opens on the received tab, styled the same way as a click on it.
        requestUrl = ApiUrls.receivedLuckyMoneyUrl;
        receiveDescription = (TextView)findViewById(R.id.lucky_money_receive_description);
        // Both tab backgrounds are cast to GradientDrawable, so the layout must give them shape
        // drawables or this throws ClassCastException.
        GradientDrawable receiveDrawable = (GradientDrawable)receiveTab.getBackground();
        GradientDrawable sendDrawable = (GradientDrawable)sendTab.getBackground();
        receiveDrawable.setColor(getResources().getColor(android.R.color.white));
        sendDrawable.setColor(getResources().getColor(android.R.color.transparent));
        receiveTab.setTextColor(getResources().getColor(R.color.luckymoney_red));
        sendTab.setTextColor(Color.WHITE);
        receiveDescription.setVisibility(View.VISIBLE);
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar takes the red colour again each time the screen
        // comes back.
        com.dormelin.util.StatusBarHelper.setColor(this, getResources().getColor(R.color.luckymoney_red), 38);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after loadRecords has run; cancelAll(this) matches the tag every
        // request gets.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        GradientDrawable receiveDrawable = (GradientDrawable)receiveTab.getBackground();
        GradientDrawable sendDrawable = (GradientDrawable)sendTab.getBackground();
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.lucky_money_receive:
                // A tab click switches the URL and reloads the list from its first page.
                requestUrl = ApiUrls.receivedLuckyMoneyUrl;
                receiveMode = true;
                receiveDrawable.setColor(getResources().getColor(android.R.color.white));
                sendDrawable.setColor(getResources().getColor(android.R.color.transparent));
                receiveTab.setTextColor(getResources().getColor(R.color.luckymoney_red));
                sendTab.setTextColor(Color.WHITE);
                receiveDescription.setVisibility(View.VISIBLE);
                loadRecords();
                break;
            case R.id.lucky_money_send:
                // The sent tab mirrors the received branch and also hides the received
                // description.
                requestUrl = ApiUrls.sentLuckyMoneyUrl;
                receiveMode = false;
                sendDrawable.setColor(getResources().getColor(android.R.color.white));
                receiveDrawable.setColor(getResources().getColor(android.R.color.transparent));
                receiveDescription.setVisibility(View.GONE);
                sendTab.setTextColor(getResources().getColor(R.color.luckymoney_red));
                receiveTab.setTextColor(Color.WHITE);
                loadRecords();
                break;
        }
    }

    private void loadRecords() {
        // The shared list is emptied before every request, including on a tab switch, so the
        // request starts again at the first page.
        records.clear();
        adapter.notifyDataSetChanged();
        // Paging restarts at page 1 with 30 records per page.
        pageIndex = 1;
        JSONObject data = new JSONObject();
        try {
            data.put("pageIndex", pageIndex);
            data.put("pageSize", 30);
        } catch (Exception e) {
            new StringBuilder("出错").append(e);
            e.printStackTrace();
        }
        // The JSON goes in as a string; LuckyMoneyRecordResponseListener handles the reply and
        // SilentErrorListener handles errors.
        DataParamStringRequest stringRequest = new DataParamStringRequest(requestUrl, data.toString(),
                new LuckyMoneyRecordResponseListener(this),
                new SilentErrorListener());
        // All loads share one Volley request queue; a new load cancels the pending one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.cancelAll(this);
        // The tag lets this load be cancelled by the next loadRecords call or by onDestroy.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
}
