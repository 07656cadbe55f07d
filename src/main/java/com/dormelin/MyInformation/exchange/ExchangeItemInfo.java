/*
 * Holds a label string and a value string for one item; both start empty, and each setter stores
 * whatever it is given, null included.
 */
package com.dormelin.MyInformation.exchange;

public final class ExchangeItemInfo {
    private String label = "";

    public final String getLabel() {
        return label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    private String value = "";
}
