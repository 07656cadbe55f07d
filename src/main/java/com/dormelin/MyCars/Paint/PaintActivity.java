/*
 * Runs the doodle drawing screen. onCreate binds the views, sends every click to one
 * PaintClickListener and both seek bars to a PaintSeekBarListener, and sizes a RouteInfoStore
 * canvas to the display less the title and bottom-line images. The canvas is given
 * PaintDeviceCommands and a PaintActivityHandler, which resets the play controls and stops
 * playback. The package-visible fields are state that those helpers read and write through the
 * activity they were given. The global AppConfig.fastInfoMode is off from onStart until onDestroy,
 * and uploadPaint sends the drawing, with PaintUploadCallback handling the reply.
 */
package com.dormelin.MyCars.Paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.MyApplication;
import com.dormelin.util.InputDialog;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.network.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>名称：PaintActivity.java</p>
 * <p/>
 * <p>描述：涂鸦绘制</p>
 */
public class PaintActivity extends CommonActivity {

    // 图片存储
    File imageFile;
    // 速度格式化, #.#
    DecimalFormat decimalFormat = new DecimalFormat("#.#");
    // 速度值
    int playSpeed = 9;
    // 拉杆值
    int playScale = 9;
    // 速度
    TextView speedTextView;
    private TextView speedUnitTextView;
    // 播放缩放
    TextView scaleTextView;
    SeekBar speedSeekBar, scaleSeekBar;
    RelativeLayout progressLayout;
    // 版本判断结果
    boolean metricFlag = false;
    private FrameLayout paintContainer;// 涂鸦布局容器
    int screenWidth;// 轨迹画布宽
    private int canvasHeight;// 轨迹画布高
    LinearLayout playLayout, saveLayout, settingLayout;
    ImageButton backButton, paintListButton, playButton,
            saveButton, settingButton;
    TextView playTextView;
    private PaintClickListener clickListener;
    LinearLayout settingGetHeightLayout, settingShowLayout;
    // 涂鸦视图
    RouteInfoStore paintView;
    // 记录播放中状态
    boolean playing = false;
    private PaintSeekBarListener seekBarListener;
    // 数据
    private GamePreferences dataStore;
    // 车型信息
    CarData car;
    // 输入对话框
    InputDialog carInfoHelper;
    // 黑底框
    RelativeLayout darkLayout;
    // 用户数据
    private UserData userData = AppConfig.userData;
    //速度比例
    double speedRatio = 1;
    // 蓝牙管理者
    BleManager paintManager;
    // 处理者：播放回放结束后
    private Handler handler;
    // 发送命令方法
    PaintDeviceCommands paintController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycars_paint_activity);

        paintContainer = (FrameLayout) findViewById(R.id.paintFrameLayout);
        playLayout = (LinearLayout) findViewById(R.id.playLinearLayout);
        saveLayout = (LinearLayout) findViewById(R.id.saveLinearLayout);
        settingLayout = (LinearLayout) findViewById(R.id.settingLinearLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        paintListButton = (ImageButton) findViewById(R.id.paintListBtn);
        playButton = (ImageButton) findViewById(R.id.playButton);
        playTextView = (TextView) findViewById(R.id.playTextView);
        saveButton = (ImageButton) findViewById(R.id.saveButton);
        settingButton = (ImageButton) findViewById(R.id.settingButton);
        darkLayout = (RelativeLayout) findViewById(R.id.darkLayout);
        settingGetHeightLayout = (LinearLayout) findViewById(R.id.settingGetHeightLayout);
        settingShowLayout = (LinearLayout) findViewById(R.id.settingShowLayout);
        speedSeekBar = (SeekBar) findViewById(R.id.speedSeekBar);// 速度拉杆
        scaleSeekBar = (SeekBar) findViewById(R.id.scaleSeekBar);// 拉尾距离值
        speedTextView = (TextView) findViewById(R.id.speedTextView);// 数值
        scaleTextView = (TextView) findViewById(R.id.scaleTextView);// 拉尾距离值
        speedUnitTextView = (TextView) findViewById(R.id.speedUnitTextView);// 单位

        clickListener = new PaintClickListener(this, (byte) 0);
        playLayout.setOnClickListener(clickListener);
        saveLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        paintListButton.setOnClickListener(clickListener);
        darkLayout.setOnClickListener(clickListener);
        // 拉杆事件处理
        seekBarListener = new PaintSeekBarListener(this);
        speedSeekBar.setOnSeekBarChangeListener(seekBarListener);
        scaleSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Built before the canvas, because RouteInfoStore takes it as a constructor argument.
        paintController = new PaintDeviceCommands(this);
        // paintManager stays null when Bluetooth is not supported, so any code that uses it has to
        // allow for that.
        if (AppConfig.bluetoothSupported) {
            paintManager = BleManager.getInstance();
        }

        // 创建处理
        handler = new PaintActivityHandler(this);
        // 导航栏高度
        Bitmap navigationBackgroundBitmap = BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.title_backgroud);
        // 最底下横线的高度
        Bitmap underLineBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.mycar_paint_underline);
        int navigationBackgroundBitmapHeight = navigationBackgroundBitmap
                .getHeight();
        int underLineBitmapHeight = underLineBitmap.getHeight();
        // 获取屏幕尺寸
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Canvas height is the display height less the pixel heights of the two decoded images,
        // for example 1920 - 144 - 6 = 1770, while the width is the full display width.
        canvasHeight = getWindowManager().getDefaultDisplay().getHeight()
                - navigationBackgroundBitmapHeight - underLineBitmapHeight;
        // 初始化视图
        paintView = new RouteInfoStore(this, screenWidth, canvasHeight, paintController,
                handler);
        paintContainer.addView(paintView);// 添加视图以重绘
        carInfoHelper = new InputDialog(PaintActivity.this);
        // 车型信息
        car = MyApplication.getInstance().getCurrentCar();
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // Attaching a listener makes the progress overlay clickable, so while it is visible it
        // takes taps instead of letting them reach the views beneath.
        progressLayout.setOnClickListener(new PaintNoOpClickListener());
        // 初始化数据
        dataStore = new GamePreferences(this, AppConfig.userName);
        // 版本判断
        String version = dataStore.getVersion(car
                .getName());
        // metricFlag is false only for brand "0" with a stored version that sorts below
        // AppConfig.minVersion; compareTo compares the strings character by character, so "1.10"
        // counts as below "1.9".
        if (car.getBrand().equals("0") && version.compareTo(AppConfig.minVersion) < 0) {
            metricFlag = false;
        } else {
            metricFlag = true;
        }
        // With no user data, no unit, or a unit other than KM and MILE, speedRatio stays 1 and the
        // unit label keeps its layout text.
        if (userData != null && userData.getMetric() != null) {
            if (userData.getMetric() == DistanceUnit.KM) {
                speedRatio = 1.00;
                speedUnitTextView.setText("km/h");
            } else if (userData.getMetric() == DistanceUnit.MILE) {
                speedRatio = 0.62;
                speedUnitTextView.setText(getString(R.string.mph));
            }
        }
        // Shows the speed for the starting factor 1.00 times speedRatio, rounded half up to one
        // decimal: km gives 1.0, which the #.# pattern prints as "1", and miles give 0.62, printed
        // as "0.6".
        speedTextView.setText(decimalFormat.format(new BigDecimal(speedRatio * 1.00).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
    }

    // 进入涂鸦界面时关闭该标志
    @Override
    protected void onStart() {
        super.onStart();
        // The global fastInfoMode flag is off while this screen (and the replay it opens) is shown,
        // so the car's frames come as car actions; onDestroy turns it back on.
        AppConfig.fastInfoMode = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback on the canvas is stopped before the global flag is restored.
        paintView.stopPlayback();
        AppConfig.fastInfoMode = true;
    }

    // 上传涂鸦：名称、车型、绘制命令及图片
    static void uploadPaint(PaintActivity activity) {
        // The progress overlay is shown before the request is built, and PaintUploadCallback
        // receives the activity for the reply.
        activity.progressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            // The name comes from the text field of carInfoHelper, trimmed; if any put throws, the
            // error is printed and the keys already added are still sent.
            object.put("drawName", activity.carInfoHelper.nameInput.getText().toString().trim());
            object.put("carType", activity.car.getBrand());
            object.put("drawCommand", activity.paintView.getDrawCommand().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The image file is kept on the activity as well as being attached as the "image" part
        // below.
        activity.imageFile = activity.paintView.getImageFile();
        // The request carries two form fields: the JSON object as text under "data", and the
        // session token.
        params.put("data", object.toString());
        params.put("token", AppConfig.getToken());
        try {
            // Any exception while building or starting the multipart post is printed and not
            // rethrown.
            OkHttpUtils.post().url(ApiUrls.saveHandDrawUrl).params(params)
                    .addFile("image", activity.imageFile.getName(), activity.imageFile).build().execute(new PaintUploadCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
