package com.dormelin.club;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button whose fill colour is set from code (the lucky-money send button turns pale while
 * the amounts can't be sent).
 */
public class ColorButton extends Button {

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonColor(int color) {
        setBackgroundColor(color);
    }
}
