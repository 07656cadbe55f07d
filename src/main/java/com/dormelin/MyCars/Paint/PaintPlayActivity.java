/*
 * Replays a saved doodle received as the intent's "paint" string. It reuses the drawing screen's
 * layout, hides the save area and the list button, and places a RouteView built from the screen
 * width, the doodle data, a PaintPlayDeviceCommands and a PaintPlayEndHandler. Clicks go to
 * PaintPlayActivityClickListener, and both seek bars go to PlaySeekBarListener, which changes the
 * command rate and the playback interval through routeInfoListener and paintView. Unit and version
 * handling follow the same rules as the drawing screen.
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
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.MyApplication;
import com.dormelin.util.GamePreferences;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>名称：PaintPlayActivity.java</p>
 * <p/>
 * <p>描述：涂鸦动画播放</p>
 */
public class PaintPlayActivity extends CommonActivity {

    private FrameLayout paintContainer;// 涂鸦布局容器
    LinearLayout playLayout;
    private LinearLayout saveLayout;
    LinearLayout settingLayout;
    ImageButton backButton;
    private ImageButton paintListButton;
    ImageButton playButton;
    private ImageButton saveButton;
    ImageButton settingButton;
    TextView playTextView;
    private PaintPlayActivityClickListener clickListener;
    LinearLayout settingGetHeightLayout, settingShowLayout;
    // 涂鸦视图
    RouteView paintView;
    PaintPlayDeviceCommands routeInfoListener;
    // 记录播放中状态
    boolean playing = false;
    private PlaySeekBarListener seekBarListener;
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
    // 版本判断结果
    boolean metricFlag = false;
    // 数据
    private GamePreferences dataStore;
    // 车型信息
    private CarData car;
    // 黑底框
    RelativeLayout darkLayout;
    private int screenWidth;// 轨迹画布宽
    // 传递过来的数据
    private String paintData;
    // 用户数据
    private UserData userData = AppConfig.userData;
    //速度比例
    double speedRatio = 1;
    // 蓝牙管理者
    BleManager paintManager;
    // 到结束时候点用到
    private Handler endHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the drawing screen, so the same view ids are looked up.
        setContentView(R.layout.mycars_paint_activity);

        paintContainer = (FrameLayout) findViewById(R.id.paintFrameLayout);
        playLayout = (LinearLayout) findViewById(R.id.playLinearLayout);
        saveLayout = (LinearLayout) findViewById(R.id.saveLinearLayout);
        settingLayout = (LinearLayout) findViewById(R.id.settingLinearLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        paintListButton = (ImageButton) findViewById(R.id.paintListBtn);
        // INVISIBLE keeps the hidden views' space in the layout, unlike GONE, and invisible views
        // get no touches, so taps never reach the listeners attached to them below.
        saveLayout.setVisibility(View.INVISIBLE);
        paintListButton.setVisibility(View.INVISIBLE);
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

        // One listener handles all nine clickable views.
        clickListener = new PaintPlayActivityClickListener(this, (byte) 0);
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
        seekBarListener = new PlaySeekBarListener(this);
        // One listener serves both bars and tells them apart by identity.
        speedSeekBar.setOnSeekBarChangeListener(seekBarListener);
        scaleSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // 获取涂鸦数据更新速度回调
        routeInfoListener = new PaintPlayDeviceCommands(this);
        // paintManager stays null when Bluetooth is not supported.
        if (AppConfig.bluetoothSupported) {
            paintManager = BleManager.getInstance();
        }

        // The end handler exists before the RouteView that is given it; the "paint" extra read
        // next is null when absent, as getStringExtra returns, and it goes to RouteView as read.
        endHandler = new PaintPlayEndHandler(this);
        // 获取传过来的数据
        paintData = getIntent().getStringExtra("paint");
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
        int canvasHeight = getWindowManager().getDefaultDisplay().getHeight()
                - navigationBackgroundBitmapHeight - underLineBitmapHeight;
        // 初始化视图
        paintView = new RouteView(this, screenWidth, routeInfoListener,
                paintData, endHandler);
        // The view is added after its command object and end handler exist; PlaySeekBarListener
        // later sets the command rate on routeInfoListener and the interval on this view.
        paintContainer.addView(paintView);// 添加视图以重绘
        // 车型信息
        car = MyApplication.getInstance().getCurrentCar();
        // 初始化数据
        dataStore = new GamePreferences(this, AppConfig.userName);
        // 版本判断
        String version = dataStore.getVersion(car
                .getName());
        // metricFlag is false only for brand "0" whose stored version string sorts below
        // AppConfig.minVersion; the comparison is by characters, so "1.10" counts as below "1.9".
        if (car.getBrand().equals("0") && version.compareTo(AppConfig.minVersion) < 0) {
            metricFlag = false;
        } else {
            metricFlag = true;
        }

        // speedRatio is 1.00 for KM and 0.62 for MILE; with no user data or unit it stays 1 and
        // the unit label keeps its layout text.
        if (userData != null && userData.getMetric() != null) {
            if (userData.getMetric() == DistanceUnit.KM) {
                speedRatio = 1.00;
                speedUnitTextView.setText("km/h");
            } else if (userData.getMetric() == DistanceUnit.MILE) {
                speedRatio = 0.62;
                speedUnitTextView.setText(getString(R.string.mph));
            }
        }
        // Initial speed text for factor 1.00 times speedRatio, rounded half up to one decimal: "1"
        // for km and "0.6" for miles. The seek bar listener rewrites it as the bar moves.
        speedTextView.setText(decimalFormat.format(new BigDecimal(speedRatio * 1.00).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the animation is stopped here. This screen never changes fastInfoMode.
        paintView.stopAnimation();
    }
}
