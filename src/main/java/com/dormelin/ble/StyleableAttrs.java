package com.dormelin.ble;

/**
 * Attribute sets of the app's custom views, in the index order their constructors read them.
 */
public final class StyleableAttrs {
    /** RoundProgressBar: 0 ring colour, 1 progress colour, 2 ring width, 3 text colour, 4 text size, 5 max, 6 show text, 7 style. */
    public static final int[] RoundProgressBar = {R.attr.roundColor, R.attr.roundProgressColor, R.attr.roundWidth,
            R.attr.roundTextColor, R.attr.roundTextSize, R.attr.roundMax, R.attr.roundTextIsDisplayable, R.attr.roundStyle};

    private StyleableAttrs() {
    }
}
