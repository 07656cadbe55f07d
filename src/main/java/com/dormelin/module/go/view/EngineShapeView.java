/*
 * Draws a ring of one stroked inner circle and two opposite 60-degree outer arcs. When the view is
 * inflated from XML, the color comes from the layout attributes red, green and blue. onSizeChanged
 * stores the size and half of the smaller side, and onDraw reads those values, so drawing needs a
 * size to have been assigned first.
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

/**
 * 利用自定义view 画一个内圆和两段外圆弧
 */
public class EngineShapeView extends View {

    private Paint paint;

    // viewWidth 实际宽度,viewHeight 实际高度
    private int viewWidth, viewHeight;

    // radius 宽高中较小者的一半
    private int radius;

    public EngineShapeView(Context context) {
        super(context);
        initPaint(null);
    }

    public EngineShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs);
    }

    public EngineShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(attrs);
    }

    private void initPaint(AttributeSet attrs) {
        int red, green, blue;

        paint = new Paint();

        paint.setColor(Color.argb(255, 38, 164, 224));
        // 设置画笔线的宽度
        paint.setStrokeWidth(DensityUtil.dpToPx(5));
        // 设置画笔抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔抖动
        paint.setDither(true);
        // When attrs is present, any channel missing from the layout reads as 0. A view that
        // declares none of them is drawn black instead of the blue set above.
        if (attrs != null) {
            red = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "red", 0);
            green = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "green", 0);
            blue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "blue", 0);
            paint.setColor(Color.argb(255, red, green, blue));
        }
    }

    @Override
    protected void onSizeChanged(int mViewWidth, int mViewHeight, int oldw, int oldh) {
        super.onSizeChanged(mViewWidth, mViewHeight, oldw, oldh);
        // 获取实际宽度
        viewWidth = mViewWidth;
        // 获取实际高度
        viewHeight = mViewHeight;
        // 获取外圆弧半径
        if (viewWidth > viewHeight) {
            // Example: a 300 by 200 view gives radius 100. Only the inner circle uses radius; the
            // arcs use the full bounds.
            radius = viewHeight / 2;
        } else radius = viewWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画内圆
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔线的宽度
        paint.setStrokeWidth(DensityUtil.dpToPx(4));
        // The center comes from integer division, so a width of 301 centers at 150. Style and
        // width are set on every draw because one paint serves all three shapes.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - DensityUtil.dpToPx(13), paint);

        paint.setStrokeWidth(DensityUtil.dpToPx(4));
        // The oval covers the full width and height inset by 4 dp on each side, so on a non-square
        // view the arcs are elliptical while the inner circle stays round.
        RectF oval = new RectF(DensityUtil.dpToPx(4), DensityUtil.dpToPx(4), viewWidth - DensityUtil.dpToPx(4), viewHeight - DensityUtil.dpToPx(4));
        // Angles run clockwise from 3 o'clock, so this arc covers 285 to 345 degrees (upper right)
        // and the next covers 105 to 165 (lower left), mirrored through the center.
        canvas.drawArc(oval, 285, 60, false, paint);
        canvas.drawArc(oval, 105, 60, false, paint);
    }
}
