package com.dormelin.ble;

/**
 * The app's styleable attribute sets under the names its views read them by (res/values
 * carsmusic_attrs.xml declares them).
 */
public final class StyleableAttrs {

    /** baseColor, progressColor, strokeWidth, textColor, textSize, max, showText, style. */
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;

    private StyleableAttrs() {
    }
}
