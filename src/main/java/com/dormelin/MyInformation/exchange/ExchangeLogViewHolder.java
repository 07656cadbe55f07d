/*
 * Caches one log row's name, amount and time text views for reuse.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.TextView;

final class ExchangeLogViewHolder {
    TextView nameText;
    TextView moneyText;
    TextView timeText;
}
