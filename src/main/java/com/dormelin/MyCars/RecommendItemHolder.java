/*
 * Caches the text and divider views of a preset-light row for reuse.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.TextView;

final class RecommendItemHolder {
    public View lastDivider;
    TextView text;
    public View divider;
}
