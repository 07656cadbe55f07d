/*
 * Caches the single text view of a section title row for reuse.
 */
package com.dormelin.MyCars;

import android.widget.TextView;

final class TitleItemHolder {
    TextView text;
}
