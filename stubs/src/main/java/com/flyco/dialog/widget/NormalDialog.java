// Stand-in for FlycoDialog's NormalDialog: a message (content) with a left and a right button
// (btnText, setOnBtnClickL; without a listener a button dismisses).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Builds its view in code, a white panel with the message over two buttons of equal width, and
 * fills the texts in just before each show; unlike the library's NormalDialog it shows no title
 * and has no middle button.
 */
public class NormalDialog extends BaseDialog {
    private String content = "";
    private String leftText = "Cancel";
    private String rightText = "OK";
    private OnBtnClickL leftListener;
    private OnBtnClickL rightListener;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog btnText(String left, String right) {
        leftText = left;
        rightText = right;
        return this;
    }

    @Override
    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        super.showAnim(showAnim);
        return this;
    }

    @Override
    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        super.dismissAnim(dismissAnim);
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL left, OnBtnClickL right) {
        leftListener = left;
        rightListener = right;
    }

    @Override
    public View onCreateView() {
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
                if (leftListener != null) leftListener.onBtnClick(); else dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) rightListener.onBtnClick(); else dismiss();
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        contentView.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }
}
