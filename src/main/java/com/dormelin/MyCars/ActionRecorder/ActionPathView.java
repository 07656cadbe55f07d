/*
 * Draws a dead-reckoned track, computed from left and right wheel readings, on a SurfaceView and
 * can export it as a JPEG. startRecording resets the track and schedules FrameSendTask to send one
 * fixed frame every 100 ms. ActionReceiver is registered only while the surface exists; it turns
 * each ACTION_CAR_ACTION broadcast into a new point in xPoints/yPoints, advances heading and calls
 * redraw. Points are kept in unscaled units anchored at the start point and mapped to pixels
 * through pixelScale, which redraw shrinks as the track nears an edge.
 */
package com.dormelin.MyCars.ActionRecorder;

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
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ActionPathView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Current position, starting at the start point. ActionReceiver adds each step unscaled, so
     * offsets from startX/startY are multiplied by pixelScale only when drawn.
     */
    float posX = 0;
    float posY = 0;
    /**
     * Parallel lists where entry i of each forms one point; ActionReceiver appends to both
     * together and startRecording clears both together.
     */
    ArrayList<Float> xPoints = new ArrayList<Float>();
    ArrayList<Float> yPoints = new ArrayList<Float>();
    
    /**
     * -1 means no reading yet or recording stopped; UiUpdateHandler shows zero distance for that
     * value.
     */
    double speed = -1;
    /**
     * Divisor for the raw wheel values in ActionReceiver: 1000 for productType "30", 3812
     * otherwise, including null.
     */
    double unitScale = 3812;
    
    private int width;         
    private int height;
    private SurfaceHolder holder;
    private Paint paint =null;
    private float lastX=0,lastY=0,currentX=0,currentY=0;
    private Canvas canvas;
    private Path path=null;
    private Context context;
    private float startX, startY;

    /**
     * Gets one "left,right|" entry per ActionReceiver update; startRecording replaces it with an
     * empty buffer.
     */
    StringBuffer coordinateLog;

    private IntentFilter filter;
    /**
     * Registered in surfaceCreated and unregistered in surfaceDestroyed, so updates arrive only
     * while the surface exists.
     */
    private BroadcastReceiver receiver = new ActionReceiver(this);

    BleManager bleManager;
    /**
     * Heading in radians; π/2 points up the screen.
     */
    float heading;

    /**
     * Stays null when external storage is not mounted.
     */
    private File saveDir;
    private Bitmap startPointBitmap;
    
    private Bitmap directionBitmap;
    private Matrix scaleMatrix;
	private ScheduledThreadPoolExecutor executor;
    
    /**
     * The start point is the horizontal middle, two-thirds down; for example 1080x1920 gives (540,
     * 1280) and pixelScale 1080/12 = 90.
     */
    public ActionPathView(Context context, int width, int height, String productType) {
        super(context);
        
        if (productType != null) {
        	if (productType.equals("30")) {
        		unitScale = 1000;
        	} else {
        		unitScale = 3812;
        	}
        }
        
        holder = this.getHolder();
        holder.addCallback(this);
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);//设置画笔为抗锯齿
        paint.setDither(true);//设置是否使用抖动
        paint.setStyle(Paint.Style.STROKE);//设置画笔风格为空心

        paint.setStrokeCap(Paint.Cap.ROUND);//帽子形状是园形


        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        
        path=new Path();
        path.moveTo((float) (width/2.0), (float) (height*2.0/3.0));

        // bleManager is set only when Bluetooth is supported, and FrameSendTask sends through it.
        if (AppConfig.bluetoothSupported) {
            bleManager = BleManager.getInstance();
		}
        
        this.width = width;
        this.height = height;
        // Integer division: 1080 gives 90, 1000 gives 83.
        pixelScale = width / 12;
        
        startX = (float) (width/2.0);
        startY = (float) (height*2.0/3.0);
        path.moveTo(startX, startY);
        posX = startX;
        posY = startY;
        heading = (float) Math.PI / 2;
        
        lastX = startX;
        lastY = startY;
        currentX = startX;
        currentY = startY;

        new StringBuilder().append((float) (width/2.0)).append(" ").append((float)(height*2.0/3.0));

        scaleMatrix = new Matrix();
        scaleMatrix.postScale(10, 10, startX, startY);

        coordinateLog = new StringBuffer();

        filter = new IntentFilter();
        filter.addAction(AppConfig.ACTION_CAR_ACTION);
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String pathName = Environment.getExternalStorageDirectory().getPath()+"//InMotion";
            saveDir = new File(pathName);
            if (!saveDir.exists() || !saveDir.isDirectory()) {
                saveDir.mkdir();
            }
        }
    }
   

    
	@Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * Registers the receiver and decodes the two marker bitmaps, which redraw and saveImage also
     * use. It then repaints any points already recorded, for example when the surface is
     * recreated.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.context.registerReceiver(receiver, filter);

        canvas = this.holder.lockCanvas();
        canvas.drawRGB(248, 248, 248);

        directionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mycars_action_recorder_direction);
        startPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mycars_action_recorder_start_point);
        
        if(xPoints.size()!=0){
            Path path = new Path();
            path.moveTo(startX, startY);
            lastX = startX;
            lastY = startY;
            currentX = startX;
            currentY = startY;
            for (int i = 0; i < xPoints.size(); i++) {
                currentX = (xPoints.get(i) - startX) * pixelScale + startX;
                currentY = (yPoints.get(i) - startY) * pixelScale + startY;

                // Using the previous point as the control point makes each quad segment a straight
                // line between consecutive points.
                path.quadTo(lastX, lastY, currentX, currentY);

                lastX = currentX;
                lastY = currentY;

            }
            canvas.drawPath(path, paint);
        }
        
        Matrix pointMatrix = new Matrix();
        pointMatrix.postTranslate(startX - startPointBitmap.getWidth() / 2, startY - startPointBitmap.getHeight() / 2);
        canvas.drawBitmap(startPointBitmap, pointMatrix, null);
        
        pointMatrix.reset();
        // At the starting heading π/2, toDegrees(-π/2) + 90 = 0, so the arrow is drawn as stored;
        // larger headings turn it counterclockwise on screen.
        pointMatrix.postRotate((float) Math.toDegrees(-heading) + 90, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
        // The arrow sits at the last point, or at whatever currentX/currentY last held when the
        // list is empty.
        pointMatrix.postTranslate(currentX - directionBitmap.getWidth() / 2, currentY - directionBitmap.getHeight() / 2);
        
        canvas.drawBitmap(directionBitmap, pointMatrix, null);

        this.holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.context.unregisterReceiver(receiver);
    }

    /**
     * Clears the track and restores the start position and heading, then runs FrameSendTask at
     * once and again 100 ms after each run ends. Every call makes a new executor, so calls must
     * alternate with stopRecording; ControlClickListener calls this only while not recording.
     */
    public final void startRecording() {
        xPoints.clear();
        yPoints.clear();
        coordinateLog = null;
        coordinateLog = new StringBuffer();
        
        posX = startX;
        posY = startY;
        heading = (float) Math.PI / 2;
        lastX = startX;
        lastY = startY;
        currentX = startX;
        currentY = startY;
        
        // Built once and shared by every send.
        SocketPacket frame = new SocketPacket();
        frame.type = 8;
        frame.length = 257229075;
        frame.flag = 5;

        frame.reserved[0] = 24;
        frame.reserved[1] = 64;
        frame.reserved[2] = 0;
        frame.reserved[3] = 0;
        frame.reserved[4] = 0;
        frame.reserved[5] = 0;
        frame.reserved[6] = 0;
        frame.reserved[7] = 0;

        executor = new ScheduledThreadPoolExecutor(5);
        executor.scheduleWithFixedDelay(new FrameSendTask(this, frame), (long) 0, (long) 100, TimeUnit.MILLISECONDS);
    }
    
    /**
     * shutdown lets a send in progress finish but runs no more; speed returns to -1, so
     * UiUpdateHandler shows zero.
     */
    public final void stopRecording() {
    	if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
			executor = null;
		}
    	speed = -1;
    }

    /**
     * Returns the live buffer itself, so later appends show in it.
     */
    public final StringBuffer getCoordinateLog() {
        return coordinateLog;
    }

    public final double getSpeed () {
        return speed;
    }
    
    /**
     * Pixels per track unit; starts at width/12, only ever shrinks in redraw, and startRecording
     * does not restore it.
     */
    private float pixelScale;
    
    /**
     * Paints the track, start marker and arrow into an off-screen bitmap of the view's size and
     * writes it as a JPEG at quality 100 into saveDir. The file is returned even if writing threw.
     * surfaceCreated must have run first, because the marker bitmaps are decoded there. The cursor
     * fields lastX, lastY, currentX and currentY are overwritten.
     */
    public final File saveImage() {
        Bitmap imageBitmap = Bitmap.createBitmap(width, height,  
                Bitmap.Config.ARGB_8888);
        
        Canvas imageCanvas = new Canvas(imageBitmap);

        imageCanvas.drawRGB(248, 248, 248);

        Path path = new Path();
        path.moveTo(startX, startY);
        lastX = startX;
        lastY = startY;
        currentX = startX;
        currentY = startY;
        for (int i = 0; i < xPoints.size(); i++) {
            currentX = (xPoints.get(i) - startX) * pixelScale + startX;
            currentY = (yPoints.get(i) - startY) * pixelScale + startY;

            path.quadTo(lastX, lastY, currentX, currentY);

            lastX = currentX;
            lastY = currentY;
        }
        imageCanvas.drawPath(path, paint);

        Matrix pointMatrix = new Matrix();
        pointMatrix.postTranslate(startX - startPointBitmap.getWidth() / 2, startY - startPointBitmap.getHeight() / 2);
        imageCanvas.drawBitmap(startPointBitmap, pointMatrix, null);
        
        pointMatrix.reset();
        pointMatrix.postRotate((float) Math.toDegrees(-heading) + 90, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
        pointMatrix.postTranslate(currentX - directionBitmap.getWidth() / 2, currentY - directionBitmap.getHeight() / 2);
        imageCanvas.drawBitmap(directionBitmap, pointMatrix, null);
        
        new DateFormat();
        // kk is 24-hour, so saves in the morning and afternoon of one day get different names.
        String currentDate = DateFormat.format("yyyyMMdd_kkmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        
        // Names have one-second resolution, so two saves in the same second write the same file.
        File jpegFile = new File(saveDir, currentDate);
        
        try {
            FileOutputStream output = new FileOutputStream(jpegFile);
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jpegFile;
    }
    
    /**
     * Rebuilds the whole track from the point lists on each update, reusing the path field. Any
     * exception, including one from a null canvas when the surface is not ready, is swallowed, and
     * the canvas is posted only when it is non-null.
     */
    final void redraw() {
        try {
            canvas = holder.lockCanvas();
            
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRGB(248, 248, 248);
            
            path.reset();
            path.moveTo(startX, startY);
            lastX = startX;
            lastY = startY;
            currentX = startX;
            currentY = startY;
            for (int i = 0; i < xPoints.size(); i++) {
                currentX = (xPoints.get(i) - startX) * pixelScale + startX;
                currentY = (yPoints.get(i) - startY) * pixelScale + startY;

                path.quadTo(lastX, lastY, currentX, currentY);

                lastX = currentX;
                lastY = currentY;

            }
            
            // Shrink the scale when the track gets close to the view's edges
            if (currentX >= width - width / 27 || currentX <= width / 27
                    || currentY >= height - width / 27 || currentY <= width / 27) {
                // The edge test uses the last point at the old scale, so a smaller scale shows
                // from the next redraw, and both axes use the width/27 margin. For width 1080 the
                // margin is 40 px and the step is 5, so 90 drops to 85; when the step would leave
                // 0 or less, the scale halves instead.
                if (pixelScale - (width / 216) > 0) {
                    pixelScale -= (width / 216);
                } else {
                    pixelScale /= 2;
                }
            }
            
            canvas.drawPath(path, paint);
            
            Matrix pointMatrix = new Matrix();
            pointMatrix.postTranslate(startX - startPointBitmap.getWidth() / 2, startY - startPointBitmap.getHeight() / 2);
            canvas.drawBitmap(startPointBitmap, pointMatrix, null);
            
            pointMatrix.reset();
            pointMatrix.postRotate((float) Math.toDegrees(-heading) + 90, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
            pointMatrix.postTranslate(currentX - directionBitmap.getWidth() / 2, currentY - directionBitmap.getHeight() / 2);
            
            canvas.drawBitmap(directionBitmap, pointMatrix, null);
        } catch (Exception e) {
        } finally { 
            try {
                if(canvas != null){
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e1) {
            }
        }

    }

}
