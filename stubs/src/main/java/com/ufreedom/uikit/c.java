// Stand-in for FloatingText's FloatingTextBuilder (obfuscated com.ufreedom.uikit.c in the app).
// The app's names: c(int) text size in px, b(int) text colour, a(int) how far the text rises
// in px, a(String) the text, g() builds the FloatingText (b_2).
package com.ufreedom.uikit;

import android.app.Activity;
import android.graphics.Color;

public class c {
    private final Activity activity;
    private int textSize = 40;
    private int textColor = Color.RED;
    private int offsetY = 100;
    private String text = "";

    public c(Activity activity) {
        this.activity = activity;
    }

    public c c(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public c b(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public c a(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public c a(String text) {
        this.text = text;
        return this;
    }

    public b_2 g() {
        return new b_2(activity, text, textSize, textColor, offsetY);
    }
}
