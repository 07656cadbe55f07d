package com.dormelin.MyCars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Half-circle seek bar of the drive-limit dialog (forward speed): the knob runs along the upper
 * arc from left (1) to right (MAX). Touching or dragging on the arc sets the progress and tells
 * the listener.
 */
public class CircularSeekBarUp extends View {
	/** Highest limit step (inferred: three, the default, is the middle one). */
	static final int MAX = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress = 1;
	private SeekBarUpListener listener;

	public CircularSeekBarUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(12);
	}

	public void setOnChangeListener(SeekBarUpListener l) {
		listener = l;
	}

	public void reset() {
		progress = 1;
		invalidate();
	}

	public void setProgress(int value) {
		progress = Math.max(1, Math.min(MAX, value));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	/** True when the arc opens downwards (the lower half). */
	boolean lowerHalf() {
		return false;
	}

	void notifyChanged() {
		if (listener != null) {
			listener.onUpChanged(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth() / 2f, getHeight()) - 12;
		float cx = getWidth() / 2f, cy = lowerHalf() ? 12 : getHeight() - 12;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF888888);
		canvas.drawArc(oval, lowerHalf() ? 0 : 180, 180, false, paint);
		float sweep = 180f * (progress - 1) / (MAX - 1);
		paint.setColor(0xFFFA591E);
		canvas.drawArc(oval, lowerHalf() ? 180 : 180, lowerHalf() ? -sweep : sweep, false, paint);
		double a = Math.toRadians(lowerHalf() ? 180 - sweep : 180 + sweep);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), 16, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cx = getWidth() / 2f, cy = lowerHalf() ? 12 : getHeight() - 12;
		double deg = Math.toDegrees(Math.atan2(Math.abs(event.getY() - cy), cx - event.getX()));
		int value = 1 + (int) Math.round(deg / 180 * (MAX - 1));
		if (value != progress) {
			setProgress(value);
			notifyChanged();
		}
		return true;
	}
}
