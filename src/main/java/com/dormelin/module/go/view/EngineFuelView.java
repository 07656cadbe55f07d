/*
 * Draws a horizontal gauge made of a rounded outline, inset by one stroke width, and a rounded
 * filled bar inside it whose length is fuelLevel percent of the inner width. Sizes come from
 * onSizeChanged and from the dp-based constants set in initPaint. onDraw recomputes the bar on
 * every frame from the public fuelLevel field.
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
 * 引擎燃料箱
 */
public class EngineFuelView extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int strokeWidth;    //边框的宽度
    private int cornerRadius;   //圆角的半径
    private int fillWidth;
    private int trackColor;
    private int fillColor;

    /**
     * Fill level in percent, read only in onDraw; assigning it does not trigger a redraw by
     * itself, and values above 100 draw no bar at all.
     */
    public int fuelLevel;

    public EngineFuelView(Context context) {
        super(context);
        initPaint();
    }

    public EngineFuelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EngineFuelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        this.cornerRadius = DensityUtil.dpToPx(20);
        this.strokeWidth = DensityUtil.dpToPx(1);

        this.trackColor = Color.argb(0xFF, 0x26, 0xA4, 0xE0);   //引擎燃料箱的边框
        this.fillColor = Color.argb(0xC8, 0x09, 0x59, 0x88);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制边框
        RectF rectf = new RectF(this.strokeWidth, this.strokeWidth, this.viewWidth - this.strokeWidth, this.viewHeight - this.strokeWidth);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.trackColor);

        canvas.drawRoundRect(rectf, this.cornerRadius, this.cornerRadius, this.paint);

        if (this.fuelLevel <= 100) {
            // Uses integer arithmetic over the inner width; for example, a width of 300 px with a
            // 3 px stroke and a level of 50 gives 50 * 294 / 100 = 147.
            this.fillWidth = (this.fuelLevel * (this.viewWidth - this.strokeWidth * 2)) / 100;

            //绘制填充
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.fillColor);

            // The bar starts 1.5 strokes in from the top-left and ends at fillWidth, measured from
            // the view's left edge. Its corner radius is 0.9 of the border's so it nests inside
            // the outline.
            RectF rectf2 = new RectF((float)(this.strokeWidth * 1.5), (float)(this.strokeWidth * 1.5), (float) this.fillWidth, (float)(this.viewHeight - this.strokeWidth * 1.5));
            canvas.drawRoundRect(rectf2, (float)(this.cornerRadius * 0.9), (float)(this.cornerRadius * 0.9), this.paint);
        }


    }

}
