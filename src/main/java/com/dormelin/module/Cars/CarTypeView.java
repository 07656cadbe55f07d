/*
 * Draws a filled tag with a centred white label. The shape runs from the origin 55dp right, slants
 * to 70dp across and 25dp down, then goes back to the left edge. The paints and path are built
 * once in initPaint, which every constructor calls.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.util.DensityUtil;

public class CarTypeView extends View {

	private Paint textPaint;
	private Paint fillPaint;

	/**
	 * Its points are in pixels, converted from dp once at construction, so the shape does not
	 * follow the view's measured size.
	 */
	private Path arrowPath;

	private String label = "";

	public CarTypeView(Context context) {
		super(context);
		initPaint();
	}

	public CarTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CarTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		fillPaint = new Paint();
		fillPaint.setColor(0xfff87340);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);

		arrowPath = new Path();
		arrowPath.moveTo(0, 0);
		arrowPath.lineTo(DensityUtil.dpToPx(55), 0);
		arrowPath.lineTo(DensityUtil.dpToPx(70), DensityUtil.dpToPx(25));
		arrowPath.lineTo(0, DensityUtil.dpToPx(25));
		arrowPath.lineTo(0, 0);



		textPaint = new Paint();
		textPaint.setColor(0xffffffff);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		// With CENTER alignment, the x of 27dp passed in onDraw is the middle of the text, not its
		// left edge.
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DensityUtil.spToPx(13));




	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(arrowPath, fillPaint);
		// The label goes 20dp down, which is its baseline, inside the 25dp-high tag.
		canvas.drawText(label, DensityUtil.dpToPx(27), DensityUtil.dpToPx(20), textPaint);
	}
}
