/*
 * Draws a translucent pie-shaped countdown shadow inside a thin circular ring, both sized to the
 * smaller side of the view and anchored at its top-left corner. setProgress turns a current/max
 * pair into the pie's start and sweep angles and triggers a redraw, while onSizeChanged supplies
 * the diameter both shapes use.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.util.DensityUtil;

public class CountShadowView extends View {

    private Paint paint;
    /**
     * Starts at the top (-90) with a full sweep, so the whole disc is shaded until setProgress is
     * first called.
     */
    private long startAngle = -90;
    private long sweepAngle = 360;

    private int viewWidth;
    private int viewHeight;

    private int diameter;
    private int ringColor;
    private int shadowColor;

    public CountShadowView(Context context) {
        super(context);
        initPaint();
    }

    public CountShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CountShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * 初始化画笔属性
     */
    private void initPaint() {
        this.paint = new Paint();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        this.ringColor = Color.argb(0xFF, 0xB4, 0xE7, 0xFF);   //圆环边的颜色
        this.shadowColor = Color.argb(0x78, 0x43, 0xB7, 0xED);   //加载倒计时阴影的颜色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
        this.viewHeight = h;

        if (this.viewWidth < this.viewHeight) {
            this.diameter = this.viewWidth;
        } else {
            this.diameter = this.viewHeight;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制阴影区域
        this.paint.setColor(shadowColor);
        this.paint.setStyle(Paint.Style.FILL);

        // The square starts at the origin, so in a non-square view the disc sits flush with the
        // top-left corner rather than centered.
        RectF rectf = new RectF(0, 0, this.diameter, this.diameter);
        // Passing useCenter as true draws a filled wedge out to the center instead of a chord
        // segment.
        canvas.drawArc(rectf, this.startAngle, this.sweepAngle, true, this.paint);

        //绘制圆环
        this.paint.setColor(this.ringColor);
        this.paint.setStrokeWidth(DensityUtil.dpToPx(0.2f));
        this.paint.setStyle(Paint.Style.STROKE);

        // The radius is pulled in by the stroke width so the 0.2 dp stroke stays inside the
        // square.
        canvas.drawCircle(this.diameter / 2, this.diameter / 2, this.diameter / 2 - DensityUtil.dpToPx(0.2f), this.paint);

        super.onDraw(canvas);
    }

    public final void setProgress(long cur, long max) {
        // The shaded wedge always ends at 270, which is back at the top. For example, cur 25 of
        // 100 gives start 0 and sweep 270, cur 0 gives start -90 and a full 360, and cur equal to
        // max gives sweep 0. The angle is computed in double and truncated to whole degrees, and
        // max must be nonzero for it to be finite.
        this.startAngle = (long)((360.0 * cur / max)) - 90;
        this.sweepAngle = 270 - this.startAngle;

        this.invalidate();
    }

}
