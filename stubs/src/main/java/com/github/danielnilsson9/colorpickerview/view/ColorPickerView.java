// Stand-in for ColorPickerView: a saturation/value square beside a hue bar; a touch picks a
// colour and tells the OnColorChangedListener (set with setOnColorChangedListener); setColor
// sets the colour shown (without telling the listener).
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the square and the hue bar straight into the view, with no alpha slider or panel borders.
 */
public class ColorPickerView extends View {
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint();
    private final Paint marker = new Paint();
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    private float squareWidth() {
        return getWidth() * 0.85f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = squareWidth(), h = getHeight();
        int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader sat = new LinearGradient(0, 0, w, 0, Color.WHITE, hue, Shader.TileMode.CLAMP);
        Shader val = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(val, sat, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, w, h, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(w + getWidth() * 0.03f, 0, getWidth(), h, paint);
        marker.setStyle(Paint.Style.STROKE);
        marker.setColor(Color.WHITE);
        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * h, 10, marker);
        canvas.drawLine(w, hsv[0] / 360f * h, getWidth(), hsv[0] / 360f * h, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        float h = Math.max(1, getHeight());
        // Which part a touch changes is decided afresh on every event from its x, so a drag that
        // crosses the edge switches from the square to the hue bar; the library keeps a drag on
        // the panel where it began.
        if (x <= squareWidth()) {
            hsv[1] = x / Math.max(1, squareWidth());
            hsv[2] = 1 - y / h;
        } else {
            hsv[0] = Math.min(359.9f, y / h * 360f);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
        return true;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
