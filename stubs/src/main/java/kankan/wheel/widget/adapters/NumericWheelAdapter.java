// Stand-in for android-wheel's NumericWheelAdapter: the numbers from min to max as wheel items.
// setTextSize(int) sets the text size in sp, setLabel(String) a label put after each number,
// configureTextView(TextView) styles an item, getItemText(int) gives an item's text.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NumericWheelAdapter {
    protected final Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 24;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    protected void configureTextView(TextView view) {
        view.setTextSize(textSize);
        view.setTextColor(0xFF101010);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? (minValue + index) + label : null;
    }

    /** An item's view, styled by configureTextView. */
    public TextView getItem(int index) {
        TextView view = new TextView(context);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
