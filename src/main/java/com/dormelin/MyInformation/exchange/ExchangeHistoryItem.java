/*
 * Holds one exchange history entry: a name, a raw date string and an amount, each starting empty
 * or 0.
 */
package com.dormelin.MyInformation.exchange;

import com.dormelin.util.DeviceInfo;

import java.text.ParseException;

public final class ExchangeHistoryItem {
    private String name;
    private String date;
    private int amount;

    public ExchangeHistoryItem() {
        name = "";
        date = "";

        amount = 0;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(final int amount) {
        this.amount = amount;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * An empty date is returned as is. Any other date goes through DeviceInfo.formatDate. A date
     * that fails to parse is logged and replaced by DeviceInfo.currentDate(), so a bad value still
     * yields a date instead of an error.
     */
    public final String getDate() {
        String formatted;
        if (!date.equals("")) {
            try {
                formatted = DeviceInfo.formatDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
                formatted = DeviceInfo.currentDate();
            }
        } else {
            formatted = date;
        }
        return formatted;
    }

    public final void setDate(final String date) {
        this.date = date;
    }
}
