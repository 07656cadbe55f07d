// Stand-in for FloatingText's FloatingText (obfuscated com.ufreedom.uikit.b_2 in the app): a
// text laid over the activity's window. a() attaches it to the window; a(View) shows it above
// that view, rising and fading out, then removes it.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class b_2 {
    private final Activity activity;
    private final TextView textView;
    private final int offsetY;

    b_2(Activity activity, String text, int textSize, int textColor, int offsetY) {
        this.activity = activity;
        this.offsetY = offsetY;
        textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setVisibility(View.INVISIBLE);
    }

    public void a() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void a(View anchor) {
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
}
