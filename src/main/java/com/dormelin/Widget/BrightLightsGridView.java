package com.dormelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The light editors' LED grid: one frame's lights as dots, 7 to a row like the previews. It
 * draws the frame's own colour array, so setColor(x, y, color) changes that frame. A touched
 * light is reported to the SizeCallback as its column and row.
 */
public class BrightLightsGridView extends View {
    private static final int COLUMNS = 7;

    private int[] colors = new int[42];
    private SizeCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightLightsGridView(Context context) {
        super(context);
    }

    public BrightLightsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeCallback(SizeCallback callback) {
        this.callback = callback;
    }

    /** Shows this array (a frame's colours) and edits it in place from now on. */
    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Sets the light in column x, row y. */
    public void setColor(int x, int y, int color) {
        int i = y * COLUMNS + x;
        if (x >= 0 && x < COLUMNS && i >= 0 && i < colors.length) {
            colors[i] = color;
            invalidate();
        }
    }

    private float cell() {
        int rows = (colors.length + COLUMNS - 1) / COLUMNS;
        return Math.min(getWidth() / (float) COLUMNS, getHeight() / (float) Math.max(rows, 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cell();
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null && cell > 0) {
            int x = (int) (event.getX() / cell);
            int y = (int) (event.getY() / cell);
            if (x < COLUMNS && y * COLUMNS + x < colors.length) {
                callback.onSizeChanged(x, y);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        for (int i = 0; i < colors.length; i++) {
            // An unlit light (0) shows dark grey so that the grid stays visible.
            paint.setColor(colors[i] == 0 ? 0xFF333333 : colors[i] | 0xFF000000);
            canvas.drawCircle((i % COLUMNS + 0.5f) * cell, (i / COLUMNS + 0.5f) * cell, cell * 0.4f, paint);
        }
    }
}
