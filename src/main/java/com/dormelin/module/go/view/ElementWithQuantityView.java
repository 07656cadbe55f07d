/*
 * Draws one of five element icons inside a colored halo with a quantity label under it, taking the
 * element from the res-auto attribute element. applyAttributes picks the icon resource along with
 * a translucent fill color and an opaque text color. onSizeChanged records the width, and onDraw
 * lays everything out around the point (width/2, width/2). The figure is therefore centered
 * horizontally and sits at the top of a view taller than it is wide. The label is always the fixed
 * string 0.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

public class ElementWithQuantityView extends View {

    private Paint paint;
    private int fillColor;
    private int textColor;
    private Bitmap bitmap;

    private int viewWidth;

    private int elementType;

    /**
     * Skips applyAttributes, which leaves bitmap and paint unset.
     */
    public ElementWithQuantityView(Context context) {
        super(context);
    }

    public ElementWithQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    public ElementWithQuantityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Reads 0 when the attribute is absent; values outside 0 to 4 leave bitmap null and both
        // colors 0.
        this.elementType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "element", 0);
        switch (this.elementType) {
            case 0:
                // The cast requires each resource to resolve to a BitmapDrawable; otherwise
                // construction throws ClassCastException.
                this.bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.game_metal)).getBitmap();
                this.fillColor = Color.argb(0x33, 0xFF, 0xEB, 0x01);
                this.textColor = Color.rgb(0xFF, 0xEB, 0x01);
                break;
            case 1:
                this.bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.game_wood)).getBitmap();
                this.fillColor = Color.argb(0x33, 0x48, 0xDF, 0x60);
                this.textColor = Color.rgb(0x02, 0xDF, 0x60);
                break;
            case 2:
                this.bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.game_water)).getBitmap();
                this.fillColor = Color.argb(0x33, 0x01, 0xEC, 0xEC);
                this.textColor = Color.rgb(0x01, 0xEC, 0xEC);
                break;
            case 3:
                this.bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.game_fire)).getBitmap();
                this.fillColor = Color.argb(0x40, 0xE3, 0x29, 0x0B);
                this.textColor = Color.rgb(0xE3, 0x29, 0x0B);
                break;
            case 4:
                this.bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.game_earth)).getBitmap();
                this.fillColor = Color.argb(0x7F, 0x62, 0x3F, 0x0B);
                this.textColor = Color.rgb(0x62, 0x3F, 0x0B);
                break;
        }

        this.paint = new Paint();

        this.paint.setColor(this.fillColor);
        this.paint.setStrokeWidth(DensityUtil.dpToPx(20));
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制外圈中心填充色
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.fillColor);
        // The outer disc is 6 dp wider than half the icon and the dark disc drawn next is 5 dp
        // wider, so only a 1 dp ring of the element's color stays visible around the dark backing.
        canvas.drawCircle(this.viewWidth / 2, this.viewWidth / 2, this.bitmap.getWidth() / 2 + DensityUtil.dpToPx(6), this.paint);

        //绘制中圈中心填充色
        this.paint.setColor(Color.rgb(0x1C, 0x22, 0x37));
        canvas.drawCircle(this.viewWidth / 2, this.viewWidth / 2, this.bitmap.getWidth() / 2 + DensityUtil.dpToPx(5), this.paint);

        //绘制元素图标
        canvas.drawBitmap(this.bitmap, this.viewWidth / 2 - this.bitmap.getWidth() / 2, this.viewWidth / 2 - this.bitmap.getHeight() / 2, null);

        //绘制元素数目文字
        this.paint.reset();
        this.paint.setTextAlign(Paint.Align.CENTER);        //文字居中显示
        this.paint.setTextSize(DensityUtil.spToPx(12));        //文字大小
        this.paint.setColor(this.textColor);            //元素文字颜色
        // The baseline sits 20 dp below the icon's bottom edge; for example, a width of 120 with a
        // 48 px icon puts the icon at y 36 to 84 and the baseline at 84 plus 20 dp.
        canvas.drawText("0", this.viewWidth / 2, this.viewWidth / 2 + this.bitmap.getHeight() / 2 + DensityUtil.dpToPx(20), this.paint);
    }

}
