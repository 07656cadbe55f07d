/*
 * Draws a 30 by 30 grid of outlined cells that fills the view. onSizeChanged splits the current
 * width and height into equal cell sizes. onDraw then strokes one rectangle per cell with the
 * single paint set up in the constructor, so the grid stretches with the view.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.ble.R;

public class MyView extends View {
    private Paint paint;

    private int columns = 30;
    private int rows = 30;
    private float cellWidth;
    private float cellHeight;

    private Context context;

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setColor(this.context.getResources().getColor(R.color.game_manor));
        paint.setAntiAlias(true);
        // SRC mode writes the stroke color over the destination pixels instead of blending with
        // them.
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Float division keeps the fractions: a 400 px wide view gives 400 / 30 = 13.33 px per
        // column, so the last column ends exactly at 400.
        cellWidth = (float) w / columns;
        cellHeight = (float) h / rows;
    }

   @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                RectF rectF = new RectF(cellWidth * i, cellHeight * j, cellWidth * (i + 1), cellHeight * (j + 1));
                canvas.drawRect(rectF, paint);
            }
        }
    }


}
