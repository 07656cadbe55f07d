/*
 * Holds one finger stroke and either draws it or drives the car along it. Touch events store
 * points divided by scale, onDraw multiplies them back, and redraw paints through the
 * SurfaceHolder whenever the points, the scale or the surface change. startPlayback runs drive on
 * a new thread that reads the same points, and the volatile playing flag links that thread to the
 * UI thread.
 */
package com.dormelin.MyCars.Paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The painting canvas: a finger stroke is kept as points in route units (pixels divided by the
 * scale, the "1:n" setting) and drawn; getDrawCommand gives them as "x,y|x,y|..." (the form
 * RouteView reads back for replay). Playback drives the car along the points with
 * PaintDeviceCommands, steering by the heading change of each segment, then sends message 0 to
 * the handler.
 */
final class RouteInfoStore extends SurfaceView implements SurfaceHolder.Callback {
    private final int width, height;
    private final PaintDeviceCommands commands;
    private final Handler handler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<float[]> points = new ArrayList<float[]>();
    private int scale = 10;
    private volatile boolean playing;

    RouteInfoStore(Context context, int width, int height, PaintDeviceCommands commands, Handler handler) {
        super(context);
        this.width = width;
        this.height = height;
        this.commands = commands;
        this.handler = handler;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.RED);
        getHolder().addCallback(this);
    }

    final void setScale(int scale) {
        this.scale = scale;
        // Points keep their route units, so a point stored as x 25 is redrawn at 500 pixels after
        // setScale(20).
        redraw();
    }

    final StringBuffer getDrawCommand() {
        StringBuffer command = new StringBuffer();
        for (float[] p : points) {
            if (command.length() > 0) {
                command.append('|');
            }
            // Each coordinate is rounded: points (12.3, 5.6) and (13.5, 7.0) give "12,6|14,7", and
            // no points give an empty buffer.
            command.append(Math.round(p[0])).append(',').append(Math.round(p[1]));
        }
        return command;
    }

    /** The drawing as a JPEG in the app's cache folder. */
    final File getImageFile() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(bitmap));
        File file = new File(getContext().getCacheDir(), "paint_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    final void startPlayback() {
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                drive();
            }
        }).start();
    }

    final void stopPlayback() {
        playing = false;
    }

    private void drive() {
        commands.sendStart();
        // The start heading of pi/2 points up the screen, since dy below is taken with screen y
        // reversed.
        double heading = Math.PI / 2;
        for (int i = 1; i < points.size() && playing; i++) {
            float dx = points.get(i)[0] - points.get(i - 1)[0];
            float dy = points.get(i - 1)[1] - points.get(i)[1];
            double target = Math.atan2(dy, dx);
            // The change is wrapped into -pi..pi: from heading pi/2, a segment with dx 1 and dy 0
            // has target 0, so turn is -pi/2 and turnRate is (short)(0.5 * getReverseRate()).
            double turn = Math.IEEEremainder(target - heading, 2 * Math.PI);
            heading = target;
            short turnRate = (short) (turn / Math.PI * (turn >= 0 ? commands.getBaseRate() : -commands.getReverseRate()));
            commands.sendRateCommand(commands.getRate(), turnRate);
            // The length is truncated before scaling: dx 3 and dy 4 with scale 10 wait 100 + 5 *
            // 10 = 150 ms.
            sleep(100 + (long) Math.hypot(dx, dy) * scale);
        }
        // Reached when the stroke ends or when stopPlayback clears playing; with fewer than two
        // points, only start, a zero rate and stop are sent.
        commands.sendRateCommand(0, (short) 0);
        commands.sendStop();
        playing = false;
        handler.sendEmptyMessage(0);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While playing, touches are consumed without changing the points the playback thread is
        // reading.
        if (playing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new press starts a fresh stroke, and every later event appends a point; for
            // example, x 250 at scale 10 is stored as 25.
            points.clear();
        }
        points.add(new float[]{event.getX() / scale, event.getY() / scale});
        redraw();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRGB(248, 248, 248);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i)[0] * scale, y = points.get(i)[1] * scale;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void redraw() {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null before the surface exists, and surfaceCreated redraws once it
        // does.
        if (canvas != null) {
            onDraw(canvas);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
