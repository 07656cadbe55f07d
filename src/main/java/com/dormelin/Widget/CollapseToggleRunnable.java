/*
 * Applies one step of CollapsibleTextView's expand and collapse state each time it runs. State 0
 * hides the toggle and allows 7 lines, and the state stays 0. State 2 collapses the text to 6
 * lines, shows expandLabel and moves to 1. State 1 shows every line, shows collapseLabel and moves
 * to 2, so repeated runs switch between 1 and 2.
 */
package com.dormelin.Widget;

import android.view.View;

final class CollapseToggleRunnable implements Runnable {
    private CollapsibleTextView textView;

    CollapseToggleRunnable(final CollapsibleTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        if (textView.state == 0) {
            textView.toggleTextView.setVisibility(View.GONE);
            textView.contentTextView.setMaxLines(7);
        } else if (textView.state == 2) {
            textView.contentTextView.setMaxLines(6);
            textView.toggleTextView.setVisibility(View.VISIBLE);
            textView.toggleTextView.setText(textView.expandLabel);
            textView.state = 1;
        } else if (textView.state == 1) {
            textView.contentTextView.setMaxLines(Integer.MAX_VALUE);
            textView.toggleTextView.setVisibility(View.VISIBLE);
            textView.toggleTextView.setText(textView.collapseLabel);
            textView.state = 2;
        }
    }
}
