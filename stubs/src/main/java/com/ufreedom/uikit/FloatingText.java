// Stand-in for FloatingText's FloatingText: a text laid over the activity's window.
// attach2Window() attaches it to the window; startFloating(View) shows it above that view,
// rising and fading out, then removes it. Its FloatingTextBuilder takes textSize(int) in px,
// textColor(int), offsetY(int) (how far the text rises, in px) and textContent(String), and
// build() makes the FloatingText.
package com.ufreedom.uikit;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {
    private final Activity activity;
    private final TextView textView;
    private final int offsetY;

    FloatingText(Activity activity, String text, int textSize, int textColor, int offsetY) {
        this.activity = activity;
        this.offsetY = offsetY;
        textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setVisibility(View.INVISIBLE);
    }

    public void attach2Window() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void startFloating(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        textView.setX(location[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2f);
        textView.setY(location[1] - textView.getMeasuredHeight());
        textView.setVisibility(View.VISIBLE);
        textView.animate().translationYBy(-offsetY).alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) textView.getParent();
                if (parent != null) parent.removeView(textView);
            }
        }).start();
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textSize = 40;
        private int textColor = Color.RED;
        private int offsetY = 100;
        private String text = "";

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingTextBuilder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatingTextBuilder textContent(String text) {
            this.text = text;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(activity, text, textSize, textColor, offsetY);
        }
    }
}
