/*
 * Draws a route and a car marker on a SurfaceView and holds the state that route playback shares
 * across threads. The constructor parses and scales the route points. Once the surface changes,
 * the two receivers are registered and drawRoute paints the route, its end markers and the car
 * arrow at carX, carY and heading. startAnimation resets the pose and starts both the periodic
 * CommandSender and a RouteAnimator thread, while the receivers update the pose and redraw;
 * stopAnimation clears running and shuts the executor down.
 */
package com.dormelin.MyCars.Paint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RouteView extends SurfaceView implements SurfaceHolder.Callback{
	
	private Paint paint = null;
	private Path path = null;
	private Canvas canvas;
	//Bezier曲线的控制坐标
	private float controlX = 0.0f;
	private float controlY = 0.0f;
	//经过插值运算的路径中下一个点的坐标
	private float lastX = 0.0f;
	private float lastY = 0.0f;
	/**
	 * Car position in view pixels; written by both receivers and by drawRoute, and read by the
	 * RouteAnimator thread.
	 */
	float carX = 0.0f;
	float carY = 0.0f;
	/**
	 * Heading in radians; PI/2 is the starting value, restored by startAnimation and by drawRoute
	 * while the route is not playing.
	 */
	float heading = (float) (Math.PI/2);
	/**
	 * Copied from the first route point by drawRoute; startAnimation reads them, so a frame must
	 * have been drawn first or they are still 0.
	 */
	float startX,startY;
	/**
	 * Parallel lists of scaled route coordinates, one entry per point in input order.
	 */
	ArrayList<Float> pointsX = new ArrayList<Float>();
	ArrayList<Float> pointsY = new ArrayList<Float>();
	/**
	 * Volatile, so a clear by stopAnimation is seen by the animator thread; drawRoute also reads
	 * it to decide whether to reset the pose.
	 */
	volatile Boolean running = false;
	private boolean receiversRegistered;
	int scale;
	private Context context;
	
	Handler handler;
	
	private SurfaceHolder holder;
	
	private Bitmap startBitmap;
	private Bitmap endBitmap;
	private Bitmap arrowBitmap;
	
	private StringTokenizer pointTokenizer;
	
	PaintPlayDeviceCommands controller;
	
	private ScheduledThreadPoolExecutor executor;
	
	private BroadcastReceiver positionReceiver = new PositionReceiver(this);
	private BroadcastReceiver headingReceiver = new HeadingReceiver(this);
	
	private IntentFilter paintFilter;
	private IntentFilter positionFilter;
	
	/**
	 * Divisor in PositionReceiver's integer expression 1000/interval, so it must not be 0; the
	 * default 10 scales each step by 100.
	 */
	int interval = 10;
	
	BleManager bleManager;
	
	
	public RouteView(Context context, int scale, PaintPlayDeviceCommands info, String routePoints, Handler handler) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		this.context = context;
		this.handler = handler;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(5);
		path = new Path();
		this.scale = scale;
		this.controller = info;
		startBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycars_action_recorder_start_point);
		endBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycars_action_recorder_end_point);
		arrowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycars_action_recorder_direction);
		// Points are "x,y" pairs separated by "|", each scaled by scale: "1,2|3,4" with scale 10
		// yields (10,20) and (30,40); a pair missing a number throws NoSuchElementException.
		pointTokenizer = new StringTokenizer(routePoints,"|");
		while(pointTokenizer.hasMoreTokens()){
			String point = pointTokenizer.nextToken();
			StringTokenizer coordinateTokenizer = new StringTokenizer(point,",");
			pointsX.add(scale*Float.parseFloat(coordinateTokenizer.nextToken()));
			pointsY.add(scale*Float.parseFloat(coordinateTokenizer.nextToken()));
		}
		paintFilter = new IntentFilter();
		paintFilter.addAction(AppConfig.ACTION_PAINT_POSITION);
		positionFilter = new IntentFilter();
		positionFilter.addAction(AppConfig.ACTION_CAR_ACTION);
		// bleManager stays null unless AppConfig.bluetoothSupported is set; CommandSender reads it.
		if(AppConfig.bluetoothSupported)
			bleManager = BleManager.getInstance();
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Receivers are registered once the surface exists, once however often it changes, and
		// unregistered in surfaceDestroyed; the frame is drawn here.
		if (!receiversRegistered) {
			context.registerReceiver(headingReceiver, paintFilter);
			context.registerReceiver(positionReceiver, positionFilter);
			receiversRegistered = true;
		}
		drawRoute();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		context.unregisterReceiver(headingReceiver);
		context.unregisterReceiver(positionReceiver);
		receiversRegistered = false;
	}
	
	public final void setInterval(int interval){
		this.interval=interval;
	}
	
	final void drawRoute(){
		try {
			canvas = holder.lockCanvas();
			// The surface is cleared and then filled with light grey, so each frame is drawn from
			// scratch.
			canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
			canvas.drawRGB(248, 248, 248);
			//得到起点的横纵坐标
			if(pointsX.size() != 0 && pointsY.size() != 0){
				startX = pointsX.get(0);
				startY = pointsY.get(0);
			}
			//将画笔移至路径的起始点
			path.reset();
			path.moveTo(startX, startY);
			controlX = startX;
			controlY = startY;
			lastX = startX;
			lastY = startY;
			// The car stays where the receivers put it while the route plays.
			if (!running) {
				carX = startX;
				carY = startY;
				heading = (float) (Math.PI/2);
			}
			// The control point always equals the segment's start, so each quadTo traces the
			// straight line between consecutive points; with one point or none, only the markers
			// are drawn.
			for(int index=1;index<pointsX.size();index++){
				//动态更新Bezier曲线的结束点的横纵坐标
				lastX = pointsX.get(index);
				lastY = pointsY.get(index);
				path.quadTo(controlX, controlY, lastX, lastY);
				controlX = lastX;
				controlY = lastY;
			}
			//画经过差值运算生成的路径
			canvas.drawPath(path, paint);
			//画经过差值运算生成的路径的起始点
			Matrix matrix = new Matrix();
			matrix.postTranslate(startX - startBitmap.getWidth()/2, startY - startBitmap.getHeight()/2);
			canvas.drawBitmap(startBitmap, matrix, null);
			//画经过差值运算生成的路径的结束点和小车
			matrix.reset();
			matrix.postTranslate(lastX - startBitmap.getWidth()/2, lastY - startBitmap.getHeight()/2);
			canvas.drawBitmap(endBitmap, matrix, null);
			matrix.reset();
			// Rotation is 90° minus heading in degrees about the bitmap's centre: heading π/2
			// leaves the arrow unrotated, and heading π turns it by −90°.
			matrix.postRotate((float) Math.toDegrees(-heading)+90,arrowBitmap.getWidth()/2,arrowBitmap.getHeight()/2);
			matrix.postTranslate(carX-arrowBitmap.getWidth()/2,carY - arrowBitmap.getHeight()/2);
			canvas.drawBitmap(arrowBitmap, matrix, null);
		} catch (Exception e) {
		} finally{
			try {
				if(canvas!=null)
					holder.unlockCanvasAndPost(canvas);
			} catch (Exception e) {
			}
		}
	}
	
	public final void startAnimation() {
		// Any touch listener is removed for playback; the pose reset here matches the one
		// drawRoute applies while running is false.
		setOnTouchListener(null);
		carX = startX;
		carY = startY;
		heading = (float) (Math.PI/2);
		running=true;
		SocketPacket command = new SocketPacket();
		command.type=8;
		command.length=0x0f550113;
		command.flag=5;
		command.reserved[0]=24;
		command.reserved[1]=0;
		command.reserved[2]=0;
		command.reserved[3]=0;
		command.reserved[4]=0;
		command.reserved[5]=0;
		command.reserved[6]=0;
		command.reserved[7]=0;
		executor = new ScheduledThreadPoolExecutor(5);
		// CommandSender runs at once and then 100 ms after each run ends, matching the animator's
		// 100 ms pace.
		executor.scheduleWithFixedDelay(new CommandSender(this, command), 0, 100, TimeUnit.MILLISECONDS);
		new Thread(new RouteAnimator(this)).start();
	}
	
	public final void stopAnimation(){
		// Clearing running ends the animator's loop at its next check; nulling the executor makes
		// a repeated call do nothing.
		running=false;
		if(executor != null && !executor.isShutdown()){
			executor.shutdown();
			executor = null;
		}
	}
}
