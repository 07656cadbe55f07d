package com.dormelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.JavaBean.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of a V6 light effect: draws the current frame's lights as a grid of dots, 7 to a row,
 * and plays the frames in a loop, one every frameInterval seconds (BrightLightsV6FrameHandler).
 */
public class BrightLightsPreViewForV6 extends View {
    /** Lights in a row of the grid (a frame holds 42 lights, 6 rows of 7). */
    private static final int COLUMNS = 7;

    int frameIndex;
    List<FrameData> frameList = new ArrayList<>();
    FrameData currentFrame;
    /** Seconds between frames. */
    float frameInterval;
    Handler frameHandler = new BrightLightsV6FrameHandler(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightLightsPreViewForV6(Context context) {
        super(context);
    }

    public BrightLightsPreViewForV6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first frame and plays the rest in a loop; an empty list shows nothing. */
    public void setFrames(List<FrameData> frames, float interval) {
        frameHandler.removeMessages(1);
        frameList = frames;
        frameInterval = interval;
        frameIndex = 0;
        currentFrame = frames.isEmpty() ? null : frames.get(0);
        invalidate();
        if (currentFrame != null) {
            frameHandler.sendEmptyMessageDelayed(1, (long) (frameInterval * 1000));
        }
    }

    /** Back to the first frame once the last has played. */
    static void access$3600(BrightLightsPreViewForV6 view) {
        view.frameIndex = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        frameHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentFrame == null) {
            return;
        }
        int[] colors = currentFrame.getColors();
        int rows = (colors.length + COLUMNS - 1) / COLUMNS;
        float cell = Math.min(getWidth() / (float) COLUMNS, getHeight() / (float) Math.max(rows, 1));
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i] | 0xFF000000);
            canvas.drawCircle((i % COLUMNS + 0.5f) * cell, (i / COLUMNS + 0.5f) * cell, cell * 0.4f, paint);
        }
    }
}
