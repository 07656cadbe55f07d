// Stand-in for FlycoDialog's BaseDialog (obfuscated com.flyco.dialog.b.a.a_2 in the app): a
// dialog whose subclass makes its view in a() (onCreateView) and sets it up in b() before each
// show (setUiBeforShow). a(float) is its width as a share of the screen's; a(anim)/b(anim) are
// the show and dismiss animations.
package com.flyco.dialog.b.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class a_2 extends Dialog {
    private float widthScale = 1f;
    private com.flyco.a.a_2 showAnim;
    private com.flyco.a.a_2 dismissAnim;
    private View content;
    private boolean dismissing;
    /** The context the dialog was made with (mContext). */
    public Context a;

    public a_2(Context context) {
        super(context);
        a = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View a();

    public abstract void b();

    public a_2 a(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public a_2 a(com.flyco.a.a_2 showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public a_2 b(com.flyco.a.a_2 dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = a();
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        b();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showAnim != null) {
            showAnim.playOn(content, null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) return;
        dismissing = true;
        dismissAnim.playOn(content, new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                content.setTranslationY(0);
                content.setAlpha(1f);
                dismissNow();
            }
        });
    }

    private void dismissNow() {
        super.dismiss();
    }
}
