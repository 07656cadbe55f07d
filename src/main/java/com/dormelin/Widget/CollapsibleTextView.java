package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * A text block that shows at most 6 lines, with a toggle under it that expands it fully and
 * collapses it again. Text of 6 lines or fewer shows whole, without the toggle.
 * CollapseToggleRunnable applies each state after layout, once the line count is known.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    /** Longest text shown whole without a toggle. */
    private static final int MAX_COLLAPSED_LINES = 6;

    /** 0: short text, no toggle; 1: collapsed (the toggle expands); 2: expanded (it collapses). */
    int state;
    public TextView contentTextView;
    TextView toggleTextView;
    String expandLabel;
    String collapseLabel;
    /** False until the layout after setContent or a toggle tap has posted its state. */
    private boolean laidOut;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        expandLabel = context.getString(R.string.collapsible_text_expand);
        collapseLabel = context.getString(R.string.collapsible_text_collapse);
        contentTextView = new TextView(context);
        addView(contentTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleTextView = new TextView(context);
        toggleTextView.setTextColor(getResources().getColor(R.color.collapsible_text_toggle));
        toggleTextView.setVisibility(View.GONE);
        toggleTextView.setOnClickListener(this);
        addView(toggleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** New text starts collapsed if it is longer than 6 lines. */
    public final void setContent(CharSequence text) {
        contentTextView.setText(text);
        state = 2;
        laidOut = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        laidOut = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            laidOut = true;
            if (contentTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
                state = 0;
            }
            post(new CollapseToggleRunnable(this));
        }
    }
}
