/*
 * Lists the user's saved doodles and lets them be deleted or renamed through the server. onCreate
 * builds the adapter and list listeners and sets up the image-loader display options, then calls
 * loadPaintList, which posts the token and leaves the reply to PaintListLoadCallback. deletePaint
 * and renamePaint each show the progress overlay, post a JSON "data" field with the token, and
 * hand the reply to their own callback. The adapter, listeners and callbacks are given the
 * activity and work through its package-visible fields.
 */
package com.dormelin.MyCars.Paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.InputDialog;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：涂鸦列表</p>
 */
public class PaintListviewActivity extends CommonActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Handler handler = new PaintListHandler(this);
    private ImageButton backButton;
    LinearLayout noPaintLayout;
    // 输入对话框
    InputDialog dataStore;
    ListView listView;

    PaintListAdapter adapter;

    LayoutInflater inflater;
    ArrayList<PaintRecord> paintItems;
    View emptyView = null;
    LinearLayout listProgressLayout;
    // 屏幕宽度
    int screenWidth;
    // 进度视图
    RelativeLayout progressLayout;
    // 选项
    DisplayImageOptions displayOptions;
    // 滑动按钮图片宽度
    int imageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycars_paint_listview_activity);
        // 获取图片
        Bitmap scroll_viewBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.mycar_slide_btn_frame);
        imageWidth = scroll_viewBitmap.getWidth();
        // 创建涂鸦表
        paintItems = new ArrayList<PaintRecord>();

        listView = (ListView) findViewById(R.id.listview);
        // The adapter is given the activity and is set on the list before any data has been
        // requested.
        adapter = new PaintListAdapter(this);
        listView.setAdapter(adapter);// 设置行适配器
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 点击Item的监听器
        listView.setOnItemClickListener(new PaintListItemClickListener(PaintListviewActivity.this));
        // 返回
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new PaintBackClickListener(this));
        noPaintLayout = (LinearLayout) findViewById(R.id.noPaintLinearLayout);
        dataStore = new InputDialog(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // A listener makes the overlay clickable, so while it is visible it takes taps meant for
        // the list beneath.
        progressLayout.setOnClickListener(new PaintNoOpClickListener());
        // loadPaintList shows this layout, while deletePaint and renamePaint show progressLayout
        // instead.
        listProgressLayout = (LinearLayout) findViewById(R.id.listviewpProgressLayout);
        // 选项初始化
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Default BitmapFactory options are handed to the loader, and images are cached in memory
        // and on disc, stretched to exactly the target size, with EXIF orientation applied, and
        // decoded as RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options).build();

        // 加载列表
        loadPaintList();

    }

    final void loadPaintList() {
        listProgressLayout.setVisibility(View.VISIBLE);
        // 列表请求参数
        RequestParams params = new RequestParams();
        params.put("token", AppConfig.getToken());

        // 获取所有涂鸦轨迹的索引列表
        try {
            // Exceptions raised while starting the post are only printed; PaintListLoadCallback
            // handles whatever reply arrives.
            HttpUtils.postForm(ApiUrls.handDrawListUrl, params, new PaintListLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按编号删除涂鸦
    static void deletePaint(PaintListviewActivity activity, String handDrawId) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // If put throws, the error is printed and "data" is sent as an empty JSON object.
        JSONObject object = new JSONObject();
        try {
            object.put("handDrawId", handDrawId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", object.toString());
        params.put("token", AppConfig.getToken());
        try {
            // The delete reply goes to PaintListQueryCallback.
            HttpUtils.postForm(ApiUrls.deleteHandDrawUrl, params, new PaintListQueryCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 修改涂鸦名称
    static void renamePaint(PaintListviewActivity activity, String drawName, String handDrawId) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // Both keys go into one JSON string under "data"; a failing put is printed and the request
        // still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("handDrawId", handDrawId);
            object.put("drawName", drawName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", object.toString());
        params.put("token", AppConfig.getToken());
        try {
            // The rename reply goes to PaintListRefreshCallback, a separate class from the delete
            // callback.
            HttpUtils.postForm(ApiUrls.updateHandDrawUrl, params, new PaintListRefreshCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
