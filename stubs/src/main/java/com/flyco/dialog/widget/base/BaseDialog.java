// Stand-in for FlycoDialog's BaseDialog: a dialog whose subclass makes its view in onCreateView
// and sets it up in setUiBeforShow before each show. widthScale is its width as a share of the
// screen's; showAnim/dismissAnim are the show and dismiss animations.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog extends Dialog {
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View content;
    private boolean dismissing;
    /**
     * The context the dialog was made with. Protected in the library; public here because the
     * app's adapters and listeners, top-level classes in its own packages, read it.
     */
    public Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    public BaseDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public BaseDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public BaseDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = onCreateView();
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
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
