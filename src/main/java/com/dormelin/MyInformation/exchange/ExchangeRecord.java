/*
 * Holds one exchange record: a name, a raw date string and an amount, each starting as an empty
 * string or 0.
 */
package com.dormelin.MyInformation.exchange;

import com.dormelin.util.DeviceInfo;

import java.text.ParseException;

public final class ExchangeRecord {
    private String name;
    private String date;
    private int amount;

    public ExchangeRecord() {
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
     * An empty date comes back unchanged. Any other value is formatted by DeviceInfo.formatDate.
     * If parsing fails, the error is logged and DeviceInfo.currentDate() is returned in its place.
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
