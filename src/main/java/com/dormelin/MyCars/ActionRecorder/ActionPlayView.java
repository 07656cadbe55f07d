package com.dormelin.MyCars.ActionRecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;

import java.util.ArrayList;

/**
 * Replays a recorded action: the record's "left,right|" wheel samples (one per 100 ms, as
 * ActionReceiver logs them) are sent to the car one per frame (RefreshTask) through
 * ActionRecorderCommander, and the path driven so far is drawn by dead reckoning.
 */
public final class ActionPlayView extends SurfaceView implements SurfaceHolder.Callback {
	boolean isPlaying;
	BleManager ble;
	private final ActionRecorderPlayActivity activity;
	private final ActionRecorderCommander commander = new ActionRecorderCommander(this);
	private final ArrayList<float[]> samples = new ArrayList<float[]>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int width, height;
	private int index;
	/** Raw speed units per metre in 0.1 s: 36 times ActionPathView's unit scale for the car type. */
	private final double unitsPerSample;

	public ActionPlayView(ActionRecorderPlayActivity activity, int width, int height, ActionRecord action, String carType) {
		super(activity);
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.unitsPerSample = ("30".equals(carType) ? 1000 : 3812) * 36.0;
		for (String sample : action.getAction().split("\\|")) {
			String[] wheels = sample.split(",");
			if (wheels.length == 2) {
				samples.add(new float[]{Float.parseFloat(wheels[0]), Float.parseFloat(wheels[1])});
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(Color.RED);
		if (AppConfig.bluetoothSupported) {
			ble = BleManager.getInstance();
		}
		getHolder().addCallback(this);
	}

	final void startPlayback() {
		index = 0;
		isPlaying = true;
		commander.sendStartRecording();
		new Thread(new RefreshTask(this)).start();
	}

	final void stopPlayback() {
		if (isPlaying) {
			isPlaying = false;
			commander.sendStopRecording();
		}
	}

	/**
	 * Sends the next sample (mean wheel distance, and the right-left difference as the turn), back in
	 * the car's raw speed units: a sample is metres per 0.1 s, as ActionReceiver logs it.
	 */
	static void refreshFrame(ActionPlayView view) {
		if (view.index >= view.samples.size()) {
			view.stopPlayback();
			view.activity.handler.sendEmptyMessage(2);
			return;
		}
		float[] s = view.samples.get(view.index++);
		view.commander.sendParameters((int) ((s[0] + s[1]) / 2 * view.unitsPerSample), (short) ((s[1] - s[0]) * view.unitsPerSample));
		view.redraw();
	}

	private void redraw() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawRGB(248, 248, 248);
		Path path = new Path();
		float x = width / 2f, y = height * 2f / 3f;
		double heading = Math.PI / 2;
		path.moveTo(x, y);
		for (int i = 0; i < samples.size() && (!isPlaying || i < index); i++) {
			float[] s = samples.get(i);
			heading += (s[1] - s[0]) / 100.0;
			x += (float) (Math.cos(heading) * (s[0] + s[1]) / 20);
			y -= (float) (Math.sin(heading) * (s[0] + s[1]) / 20);
			path.lineTo(x, y);
		}
		canvas.drawPath(path, paint);
		getHolder().unlockCanvasAndPost(canvas);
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
