/*
 * Draws an element icon centered in the view with a thin colored ring around it, choosing the
 * element from the integer XML attribute element in the app's res-auto namespace. applyAttributes
 * maps that value to an icon and color from AppConfig and builds the paint. onSizeChanged derives
 * the ring radius from the shorter side, and onDraw paints the icon and ring. Only the
 * constructors that receive an AttributeSet run applyAttributes.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;

public class ElementView extends View {

    private Paint paint;
    private int color;
    private Bitmap icon;
    private int radius;

    private int elementType;

    private int viewWidth;
    private int viewHeight;

    /**
     * Code-only construction skips applyAttributes, so paint, icon and color stay at their default
     * values.
     */
    public ElementView(Context context) {
        super(context);
    }

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    public ElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // A missing attribute reads as 0; values outside 0 to 4 match no case and leave icon null
        // and color 0.
        this.elementType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "element", 0);
        switch (this.elementType) {
            case 0:
                this.icon = AppConfig.materialIcon1;
                this.color = AppConfig.materialColor1;
                break;
            case 1:
                this.icon = AppConfig.materialIcon2;
                this.color = AppConfig.materialColor2;
                break;
            case 2:
                this.icon = AppConfig.materialIcon3;
                this.color = AppConfig.materialColor3;
                break;
            case 3:
                this.icon = AppConfig.materialIcon4;
                this.color = AppConfig.materialColor4;
                break;
            case 4:
                this.icon = AppConfig.materialIcon5;
                this.color = AppConfig.materialColor5;
                break;
        }

        this.paint = new Paint();

        this.paint.setColor(this.color);
        // This 20 dp width is replaced by 1 dp in every onDraw before the ring is drawn.
        this.paint.setStrokeWidth(DensityUtil.dpToPx(20));
        this.paint.setStyle(Paint.Style.STROKE);

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
        this.viewHeight = h;

        // The radius is half the shorter side, so for example a 100 by 80 view gives 40 and the
        // circle fits the view.
        if (this.viewWidth > this.viewHeight) {
            this.radius = this.viewHeight / 2;
        } else {
            this.radius = this.viewWidth / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.color);
        // The icon is drawn with a null paint, so the fill style and color set just above do not
        // affect it.
        canvas.drawBitmap(this.icon, this.viewWidth / 2 - this.icon.getWidth() / 2, this.viewHeight / 2 - this.icon.getHeight() / 2, null);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DensityUtil.dpToPx(1));
        // The radius is reduced by 0.2 dp so the ring's stroke stays inside the view's edges.
        canvas.drawCircle(this.viewWidth / 2, this.viewHeight / 2, this.radius - DensityUtil.dpToPx(0.2f), this.paint);
    }

}
