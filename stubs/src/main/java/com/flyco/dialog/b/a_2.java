// Stand-in for FlycoDialog's NormalDialog (obfuscated com.flyco.dialog.b.a_2 in the app): a
// message with a left and a right button. The app's names: a(String) content, a(String,String)
// button texts, a(left, right) button listeners (without one a button dismisses).
package com.flyco.dialog.b;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends com.flyco.dialog.b.a.a_2 {
    private String content = "";
    private String leftText = "Cancel";
    private String rightText = "OK";
    private com.flyco.dialog.a.a_2 leftListener;
    private com.flyco.dialog.a.a_2 rightListener;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;

    public a_2(Context context) {
        super(context);
    }

    public a_2 a(String content) {
        this.content = content;
        return this;
    }

    public a_2 a(String left, String right) {
        leftText = left;
        rightText = right;
        return this;
    }

    @Override
    public a_2 a(com.flyco.a.a_2 showAnim) {
        super.a(showAnim);
        return this;
    }

    @Override
    public a_2 b(com.flyco.a.a_2 dismissAnim) {
        super.b(dismissAnim);
        return this;
    }

    public void a(com.flyco.dialog.a.a_2 left, com.flyco.dialog.a.a_2 right) {
        leftListener = left;
        rightListener = right;
    }

    @Override
    public View a() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(40, 60, 40, 60);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) leftListener.a(); else dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) rightListener.a(); else dismiss();
            }
        });
        return root;
    }

    @Override
    public void b() {
        contentView.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }
}
