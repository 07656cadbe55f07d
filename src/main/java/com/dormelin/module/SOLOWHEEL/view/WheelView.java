/*
 * Draws a filled wedge of the remaining dial, running clockwise from the angle set by setProgress
 * to the fixed end at 45 degrees. At -225 the wedge spans 270 degrees, and each setProgress call
 * redraws it.
 */
package com.dormelin.module.SOLOWHEEL.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.ble.R;

/**
 * 圆环进度条
 */

public class WheelView extends View {
    private int width;
    private int height;
    private Paint paint;
    /**
     * In canvas degrees 0 points right and angles grow clockwise, so -225 is lower left.
     */
    private float startAngle = -225;

    public final void setProgress(float f) {
        this.startAngle = f;
        invalidate();
    }

    public WheelView(Context context) {
        super(context);
        initPaint();
    }

    public WheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public WheelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arc edge.
        this.paint = new Paint(1);
        this.paint.setColor(getResources().getColor(R.color.l8_wheel_view_color));
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.width = i;
        this.height = i2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep is 45 minus the start, so at -135 it is 180; useCenter set to true closes the
        // wedge to the middle, and a non-square view yields an oval.
        canvas.drawArc(new RectF(0,0,width,height), startAngle, 45 - startAngle, true, this.paint);
    }


}
