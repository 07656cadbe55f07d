// Stand-in for android-wheel's NumericWheelAdapter (obfuscated kankan.wheel.widget.a.c in the
// app): the numbers from min to max as wheel items. The app's names: c(int) text size in sp,
// a(String) a label put after each number, a(TextView) styles an item, a(int) an item's text.
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class c {
    protected final Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 24;
    private String label = "";

    public c(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void c(int textSize) {
        this.textSize = textSize;
    }

    public void a(String label) {
        this.label = label == null ? "" : label;
    }

    protected void a(TextView view) {
        view.setTextSize(textSize);
        view.setTextColor(0xFF101010);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    public CharSequence a(int index) {
        return index >= 0 && index < getItemsCount() ? (minValue + index) + label : null;
    }

    /** An item's view, styled by a(TextView). */
    public TextView getItem(int index) {
        TextView view = new TextView(context);
        a(view);
        view.setText(a(index));
        return view;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
