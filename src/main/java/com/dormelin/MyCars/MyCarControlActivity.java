/*
 * Runs the remote-drive screen for the current car: a touch control view built around a
 * ControlSender fills the lower area, and a smoothed line chart of recent speed fills the top
 * quarter. onCreate sizes both areas, picks unit and wheel factors from user and car data,
 * registers a receiver for remote-information broadcasts and, when the Bluetooth link is up,
 * starts a thread that sends a fixed frame. updateStatus turns a status payload into speed, drive
 * mode and car state, stores them on the shared car record and shifts the chart one slot. The
 * static AppConfig flags fastInfoMode and altFastInfoMode are switched in onCreate, onStart,
 * onDestroy and leaveControlMode, so they follow whether this screen is open.
 */
package com.dormelin.MyCars;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.module.go.common.DebugUtil;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.DriveMode;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.CanConfig;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MyCarControlActivity extends CommonActivity
{ 
	
	CarControlView controlView;
	
	int speedLimit = 3;
	int turnLimit = 3;
	
	/**
	 * Created in the constructor, registered in onCreate for the remote-information action and
	 * unregistered in onDestroy, so registration and removal must stay paired.
	 */
	private BroadcastReceiver statusReceiver;
	Handler uiHandler;
	
	/**
	 * Set true in onCreate and cleared at the start of onDestroy, marking whether the screen is
	 * alive.
	 */
	boolean running = true;
	
	ControlConfigDialog speedGauge;
	TextView distanceLabel;
	TextView speedLabel;
	/**
	 * Distance unit multiplier: 1.0 for kilometres, and also when the user data or its metric is
	 * null; 0.62 for miles.
	 */
	double unitFactor = 1.0;
	
	TextView labelOne;
	TextView labelTwo;
	TextView labelThree;
	TextView labelFour;
	
	CircularSeekBarUp upSeekBar;
	CircularSeekBarDown downSeekBar;
	
	private int screenWidth, screenHeight;
	
	int scale = 1;
	
	private FrameLayout controlFrame;
	ControlSender controller;
		
	/*速度曲线数据*/
	XYSeries speedSeries;
	/*将speedSeries添加到dataset数据集中*/
	XYMultipleSeriesDataset chartDataset;

	/*绘图渲染器，设置画图的一些样式，控制图形显示效果 */
	private XYMultipleSeriesRenderer chartRenderer;
	
	/*图表视图*/
	GraphicalView chartView;
	
	private FrameLayout speedTableFrame;
	
	
	private UserData userData = AppConfig.userData;
	
	/**
	 * Scratch buffers for the chart shift in updateStatus, which copies at most 50 points,
	 * matching their length.
	 */
	int[] speedHistoryX = new int[50];
	int[] speedHistoryY = new int[50];
	
	/**
	 * Last values parsed by updateStatus; copies are also written into carData, and onDestroy
	 * reads those copies.
	 */
	CarState controlMode;
	CarData carData;
	double speed;
	DriveMode driveMode;
	boolean metricSet = false;
	
	/**
	 * Taken from the launching intent's "type" extra, 0 when there are no extras; leaveControlMode
	 * acts only when it is 1.
	 */
	private int mode = 0;
	
	/**
	 * Divisor base for speed in updateStatus; onCreate sets 1000 for brand "30" and 3812 for every
	 * other brand.
	 */
	int wheelCircumference = 3812;
	
	ImageButton backButton, settingButton;
	TextView turnOnText;
	
	/**
	 * One listener shared by the back, turn-on and settings controls, dispatching on the clicked
	 * view's id.
	 */
	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			Intent intent;
			switch(v.getId())
			{
			case R.id.backBtn:
				// Restores the fast-info flag before closing, the same path the back key takes in
				// onKeyDown.
				leaveControlMode();  
				finish();
				break;
				
			case R.id.turnOnTv:
				// With no link the tap starts the heartbeat instead of sending; once connected the
				// same tap is passed to ControlClickListener.
				if(BleManager.getInstance().isConnected() == false)
					BleManager.getInstance().startHeartbeat();
				else new ControlClickListener(MyCarControlActivity.this, (byte) 0).onClick(v);
				break;
				
			case R.id.settingImageButton:
				new ControlClickListener(MyCarControlActivity.this, (byte) 0).onClick(v);
				break;
			}
		}
	}
	
	/**
	 * The receiver and handler get a reference to this activity here, before onCreate registers
	 * the receiver.
	 */
	public MyCarControlActivity()
	{
		new DecimalFormat("#.#");
		statusReceiver = new FastInfoReceiver(this);
		uiHandler = new InfoHandler(this);
	}
	
	/**
	 * 发送一个字节的控制命令
	 */
	static void sendControlValue(MyCarControlActivity activity, byte value)
	{
		// When the link is down the value is dropped without notice and the caller gets no result;
		// bleLink must already be assigned, which onCreate does.
		if(activity.bleLink.isConnected())
		{
			SocketPacket packet = new SocketPacket();
			packet.type = (byte) 0x08;
			packet.length = 0x0F550116;
			packet.flag = (byte) 0x05;
			packet.reserved[0] = (byte) 0xB2;
			packet.reserved[1] = (byte) 0x00;
			packet.reserved[2] = (byte) 0x00;
			packet.reserved[3] = (byte) 0x00;
			// The one-byte command is the only varying field; every other byte of the frame is
			// fixed.
			packet.reserved[4] = value;
			packet.reserved[5] = (byte) 0x00;
			packet.reserved[6] = (byte) 0x00;
			packet.reserved[7] = (byte) 0x00;
			packet.compression = CanConfig.frameFormat;
			activity.bleLink.send(packet);
		}
	}
	
	/**
	 * 根据车辆返回的数据更新速度、模式和速度曲线
	 */
	static void updateStatus(MyCarControlActivity activity, byte[] data)
	{
		int count = 50;
		DebugUtil.output(activity.getApplicationContext(), data.toString());
		// Sum of two readings over twice the wheel value: readings 3812 and 3812 with the default
		// 3812 give 7624 / 7624 = 1.0.
		activity.speed = (AppConfig.readInt(0, data) + AppConfig.readInt(4, data)) / (activity.wheelCircumference * 2.0);
		activity.carData.setSpeed(activity.speed);
		// Brand "170" has its own branch, but its drive mode is read with the same parser, as
		// CarDataCodec reads it for series 9 and 170. The car state parser is the same for both.
		if("170".equals(activity.carData.getBrand()))
		{
			activity.driveMode = AppConfig.parseDriveMode(AppConfig.readInt(8, data));
			activity.controlMode = AppConfig.parseCarState(AppConfig.readInt(8, data));
		}
		else
		{
			activity.driveMode = AppConfig.parseDriveMode(AppConfig.readInt(8, data));
			activity.controlMode = AppConfig.parseCarState(AppConfig.readInt(8, data));
		}
		// Stores the parsed values on the shared car record; onDestroy decides whether to
		// deactivate from these copies.
		activity.carData.setSettings(activity.driveMode);
		activity.carData.setDeviceInfo(activity.controlMode);
		
		// Stop label when the car reports remote control or balance mode, start label otherwise.
		if(activity.controlMode != CarState.remoteControl && activity.driveMode != DriveMode.balance)
		{
			activity.turnOnText.setText(R.string.mycar_control_start);
		}
		else
		{
			activity.turnOnText.setText(R.string.mycar_control_stop);
		}
		
		//曲线整体左移一格，新数据放在最右边
		activity.chartDataset.removeSeries(activity.speedSeries);
		int itemCount = activity.speedSeries.getItemCount();
		// count is capped at 50 to fit the history buffers; with 50 or more stored points the
		// rebuilt series holds 51, so it never grows past that.
		if(itemCount <= 50)
		{
			count = itemCount;
		}
		for(int k = 0; k < count; k++)
		{
			// Each old point moves one slot left: a point at (50, 3) becomes (49, 3).
			activity.speedHistoryX[k] = (int) (activity.speedSeries.getX(k) - 1.0);
			activity.speedHistoryY[k] = (int) activity.speedSeries.getY(k);
		}
		activity.speedSeries.clear();
		// The newest speed sits at x = 50, the right edge of the 0..50 x axis set in onCreate; the
		// value is truncated, so 2.7 plots as 2.
		activity.speedSeries.add(50.0, (int) activity.carData.getSpeed());
		for(int k = 0; k < count; k++)
		{
			activity.speedSeries.add(activity.speedHistoryX[k], activity.speedHistoryY[k]);
		}
		activity.chartDataset.addSeries(activity.speedSeries);
		activity.chartView.invalidate();
	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		this.setContentView(R.layout.mycar_control_activity);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			mode = extras.getInt("type", 0);
		}

		
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		
		int titleHeight = BitmapFactory.decodeResource(getResources(), R.drawable.title_backgroud).getHeight();
		int bottomHeight = screenHeight/10;
		
		speedTableFrame = (FrameLayout)findViewById(R.id.speedTableFrameLayout);
		controlFrame = (FrameLayout)findViewById(R.id.controlFrameLayout);
		
		int speedTableHeight = screenHeight/4;
		// Remaining height for the control view, e.g. screen 1920 and title 144 give bottom 192,
		// chart 480 and control 1920 - 144 - 192 - 480 = 1104.
		int controlHeight = screenHeight - titleHeight - bottomHeight - speedTableHeight;
		
		
		// Only the chart frame gets an explicit height; the control view receives controlHeight
		// through its constructor.
		LinearLayout.LayoutParams temp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, speedTableHeight);
		speedTableFrame.setLayoutParams(temp1);
		
		controller = new ControlSender(this);
		controlView = new CarControlView(this, screenWidth, controlHeight, controller);
		controlFrame.addView(controlView);
		
		// carData must be set before the brand checks below and before updateStatus writes to it.
		carData = MyApplication.getInstance().getCurrentCar();
		
		backButton = (ImageButton) findViewById(R.id.backBtn);
		turnOnText = (TextView) findViewById(R.id.turnOnTv);
		settingButton = (ImageButton) findViewById(R.id.settingImageButton);
		
		ButtonClickListener buttonListener = new ButtonClickListener();
		backButton.setOnClickListener(buttonListener);
		turnOnText.setOnClickListener(buttonListener);
		settingButton.setOnClickListener(buttonListener);
		
		if(BleManager.getInstance().isConnected())
			BleManager.getInstance().startHeartbeat();
		
		Bitmap seekUp = BitmapFactory.decodeResource(getResources(), R.drawable.mycar_control_setting_seekbar_up);
		Bitmap seekBtn = BitmapFactory.decodeResource(getResources(), R.drawable.mycar_control_setting_seekbar_btn);
		
		// Bitmap sizes are decoded once here and kept in the fields declared after onKeyDown.
		upBarWidth = seekUp.getWidth();
		upBarHeight = seekUp.getHeight();
		
		knobHeight = seekBtn.getHeight();
		
		infoIconWidth = BitmapFactory.decodeResource(getResources(), R.drawable.mycar_control_setting_information).getWidth();
		displayWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		GamePreferences gamePreferences = new GamePreferences(getApplicationContext(), AppConfig.userName);
		String infoVersion = gamePreferences.getVersion(carData.getName());
		// metricSet is false only for brand "0" when the saved info version sorts before
		// AppConfig.carColorInfoVersion; String.compareTo compares character by character.
		if(carData.getBrand().equals("0") && infoVersion.compareTo(AppConfig.carColorInfoVersion) < 0){
			metricSet = false;
		}else{			
			metricSet = true;
		}
		
		if(userData!=null){
			if(userData.getMetric()!=null){
				if(userData.getMetric() == DistanceUnit.KM){
					unitFactor = 1.0;
				}else if(userData.getMetric() == DistanceUnit.MILE){
					unitFactor = 0.62;
				}
			}
		}
		
		if(carData.getBrand().equals("30")){
			wheelCircumference = 1000;
		}else{
			wheelCircumference = 3812;
		}
		
		running = true;
		// 注册状态接收器
		IntentFilter s1 = new IntentFilter();
		s1.addAction(AppConfig.ACTION_REMOTE_INFORMATION);
		registerReceiver(statusReceiver, s1);
		
		// Stays true while the screen exists; onDestroy clears it.
		AppConfig.altFastInfoMode = true;
		
		// Set on every path: the buttons and senders use it once the link is up.
		bleLink = BleManager.getInstance();
		//在后台线程中向车辆发送一条命令
		if(BleManager.getInstance().isConnected() != false)
		{
			final SocketPacket packet = new SocketPacket();
			packet.type = (byte) 0x08;
			packet.length = 0x0F550113;
			packet.flag = (byte) 0x05;
			packet.reserved[0] = (byte) 0x18;
			packet.reserved[1] = (byte) 0x00;
			packet.reserved[2] = (byte) 0x01;
			packet.reserved[3] = (byte) 0x00;
			packet.reserved[4] = (byte) 0x00;
			packet.reserved[5] = (byte) 0x00;
			packet.reserved[6] = (byte) 0x00;
			packet.reserved[7] = (byte) 0x00;
			
			// The frame goes to SendLoopRunnable on a new thread; when the link is down no thread
			// is started.
			new Thread(new SendLoopRunnable(this, packet)).start();
		}
		
		// updateStatus removes and re-adds this same series object on every update, so it must
		// stay the one held in chartDataset.
		speedSeries = new XYSeries(this.getString(R.string.mycar_control_speed));
		chartDataset = new XYMultipleSeriesDataset();
		chartDataset.addSeries(speedSeries);
		
		PointStyle chartPointStyle = PointStyle.CIRCLE;
		XYSeriesRenderer lineChartSeriesRenderer;
		
		lineChartSeriesRenderer = new XYSeriesRenderer();
		lineChartSeriesRenderer.setColor(0xffffffff);
		lineChartSeriesRenderer.setPointStyle(chartPointStyle);
		lineChartSeriesRenderer.setFillPoints(true);
		lineChartSeriesRenderer.setLineWidth(5);
		chartRenderer = new XYMultipleSeriesRenderer();
		chartRenderer.addSeriesRenderer(lineChartSeriesRenderer);
		
		chartRenderer.setXTitle("");
		chartRenderer.setYTitle("");
		// The x range 0..50 matches the slots updateStatus assigns, newest at 50; the y range is
		// fixed at -7..7 whatever the speed.
		chartRenderer.setXAxisMin(0);
		chartRenderer.setXAxisMax(50);
		chartRenderer.setYAxisMin(-7); 
		chartRenderer.setYAxisMax(7);
		chartRenderer.setAxesColor(0xffffffff);
		chartRenderer.setLabelsColor(0xffffffff);
		chartRenderer.setShowGrid(true);
		// Zero x labels hides x tick values, as x positions are sample slots rather than measured
		// quantities.
		chartRenderer.setXLabels(0);
		chartRenderer.setYLabels(6);//设置Y轴刻度个数  
		chartRenderer.setShowGridX(true);//设置是否显示X轴网格  
		chartRenderer.setShowGridY(true);//设置是否显示Y轴网格  
		chartRenderer.setShowLabels(true);//设置显示坐标轴刻度值  
		// Sizes scale with screen width: 1080 pixels give padding 10, label text 30 and side
		// margins 51.
		chartRenderer.setYLabelsPadding(screenWidth/108);//设置Y轴刻度与轴线之间的距离  
		chartRenderer.setLabelsTextSize(screenWidth/36); //设置轴刻度字体大小  
		chartRenderer.setApplyBackgroundColor(true);
		chartRenderer.setBackgroundColor(0xFFFA591E);  //最上面图表标题区与数值坐标区
		chartRenderer.setMarginsColor(0xFFFA591E);  //图（除数值坐标区外）的背景色
		chartRenderer.setYLabelsAlign(Paint.Align.RIGHT);  //设置刻度显示位置 
		chartRenderer.setPointSize(2);
		chartRenderer.setLegendTextSize(screenWidth/36);
		chartRenderer.setMargins(new int[]{0, screenWidth/21, 0, screenWidth/21});
		
		chartRenderer.setPanEnabled(false, false); //设置是否能拖动缩放
		chartRenderer.setZoomEnabled(false, false);
		
		// Cubic smoothing of 0.3 rounds the line between the integer points.
		chartView = ChartFactory.getCubeLineChartView(this, chartDataset, chartRenderer, 0.3f);
		speedTableFrame.addView(chartView); 
		
	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		// Each start clears fastInfoMode; onDestroy sets it back to true.
		AppConfig.fastInfoMode = false;
	}
	
	
	BleManager bleLink;
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		running = false;
		
		// Both flags are reset on every path out, whatever mode the screen was opened with.
		AppConfig.altFastInfoMode = false;
		
		if(BleManager.getInstance().isConnected() != false)
		{
			// Sends a deactivate only when the car is in remote control state or balance mode. The
			// screen holds no request slot, so the other screens' slots stay.
			if(carData.getDeviceInfo() == CarState.remoteControl || carData.getSettings() == DriveMode.balance)
			{
				controller.sendDeactivate();
			}
		}
		this.unregisterReceiver(statusReceiver);
		AppConfig.fastInfoMode = true;
	}
	
	/**
	 * 按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press counts, so a held key cannot finish the screen more than once;
		// returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			leaveControlMode();
			this.finish();
	        return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	int upBarWidth, upBarHeight, knobHeight;
	
	int infoIconWidth;  //BitmapFactory.decodeResource(getResources(), R.drawable.mycar_control_setting_information)宽度
	int displayWidth;
	
	
	/**
	 * Sets fastInfoMode back to true only for mode 1; onDestroy sets it true afterwards on every
	 * path anyway.
	 */
	public final void leaveControlMode()
	{
		if(mode == 1)
			AppConfig.fastInfoMode = true;
	}
}
