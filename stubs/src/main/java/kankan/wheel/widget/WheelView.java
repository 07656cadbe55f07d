// Stand-in for android-wheel's WheelView: shows five items of its adapter around the current one
// and turns by dragging. setViewAdapter sets the adapter, setCurrentItem the current item
// (listeners hear of a change), getCurrentItem reads it, addChangingListener adds a change
// listener, setCyclic() makes it cyclic (the app's calls lost setCyclic's argument, true).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Handles touch only by dragging: android-wheel's fling and its scroll to settle on the nearest
 * item are not here.
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private NumericWheelAdapter adapter;
    private int current;
    private boolean cyclic;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private float lastY;
    private float drag;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Always makes the wheel cyclic, unlike android-wheel's setCyclic(boolean), which can also
     * turn cycling off.
     */
    public void setCyclic() {
        cyclic = true;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            // On a wheel that is not cyclic, an out-of-range index is clamped to the first or last
            // item here, while android-wheel leaves the current item unchanged.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index == current) return;
        int old = current;
        current = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this, old);
        }
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (VISIBLE * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) return;
        TextView style = adapter.getItem(current);
        TextPaint paint = style.getPaint();
        paint.setColor(style.getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        int h = itemHeight();
        int count = adapter.getItemsCount();
        float centreY = getHeight() / 2f + drag;
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = current + i;
            if (cyclic) index = ((index % count) + count) % count;
            CharSequence text = adapter.getItemText(index);
            if (text == null) continue;
            float y = centreY + i * h - (paint.descent() + paint.ascent()) / 2;
            paint.setAlpha(i == 0 ? 255 : 110);
            canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
        }
        linePaint.setColor(0xFF888888);
        canvas.drawLine(0, getHeight() / 2f - h / 2f, getWidth(), getHeight() / 2f - h / 2f, linePaint);
        canvas.drawLine(0, getHeight() / 2f + h / 2f, getWidth(), getHeight() / 2f + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                drag += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (drag / itemHeight());
                if (steps != 0) {
                    drag -= steps * itemHeight();
                    setCurrentItem(current - steps);
                }
                invalidate();
                return true;
            // Releasing drops any part-item drag at once instead of scrolling the wheel to the
            // nearest item as android-wheel does.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
