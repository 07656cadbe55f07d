/*
 * Wires an ActionListBaseFragmentActivity to its layout: the constructor looks up each required
 * view by ID, stores it in the activity's fields and gives four of them a debounced listener that
 * forwards clicks to the activity's onClick. unbind reverses this, nulling the activity's view
 * fields and detaching the listeners. It may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * T is bounded by the activity type so the binding can assign its view fields directly.
 */
public final class ActionListActivityBinding<T extends ActionListBaseFragmentActivity> implements Unbinder {

    private T target;
    /**
     * The four clickable views are kept here so unbind can still remove their listeners after the
     * activity's own fields are cleared.
     */
    private View titlebarBackView;
    private View button1View;
    private View button2View;
    private View playView;

    public ActionListActivityBinding(final T target, Finder finder, Object source) {

        this.target = target;

        View view;
        // findRequiredView fails with the given description when the ID is not in the layout;
        // castView then checks the view's type before the assignment.
        view = finder.findRequiredView(source, R.id.iv_titlebar_switch_back, "field 'mTitlebarBackIv' and method 'onClick'");
        target.mTitlebarBackIv = finder.castView(view, R.id.iv_titlebar_switch_back, "field 'mTitlebarBackIv'", ImageView.class);
        this.titlebarBackView = view;
        view.setOnClickListener(new BackClickListener(target));

        view = finder.findRequiredView(source, R.id.button_1, "field 'mButton1' and method 'onClick'");
        target.mButton1 = finder.castView(view, R.id.button_1, "field 'mButton1'", Button.class);
        this.button1View = view;
        view.setOnClickListener(new Button1ClickListener(target));

        view = finder.findRequiredView(source, R.id.button_2, "field 'mButton2' and method 'onClick'");
        target.mButton2 = finder.castView(view, R.id.button_2, "field 'mButton2'", Button.class);
        this.button2View = view;
        view.setOnClickListener(new Button2ClickListener(target));

        // Views without a click handler are found and cast in one step.
        target.mSwitchButtonLlayout = finder.findRequiredViewAsType(source, R.id.llayout_switch_button, "field 'mSwitchButtonLlayout'", LinearLayout.class);
        target.mTitlebarRightbuttonFlayout = finder.findRequiredViewAsType(source, R.id.fl_titlebar_rightbutton, "field 'mTitlebarRightbuttonFlayout'", FrameLayout.class);
        target.mViewpaper = finder.findRequiredViewAsType(source, R.id.viewpaper, "field 'mViewpaper'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.btn_play, "field 'mPlayBtn' and method 'onClick'");
        target.mPlayBtn = finder.castView(view, R.id.btn_play, "field 'mPlayBtn'", ImageButton.class);
        this.playView = view;
        view.setOnClickListener(new PlayClickListener(target));

        target.mPlayNameTv = finder.findRequiredViewAsType(source, R.id.tv_play_name, "field 'mPlayNameTv'", TextView.class);
        target.mPlaySeekBar = finder.findRequiredViewAsType(source, R.id.seekbar_play, "field 'mPlaySeekBar'", SeekBar.class);
        target.mPlayTimeTv = finder.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mPlayTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // View fields are cleared first, then each listener is detached from the view kept in
            // this object, so no listener is left holding the activity.
            t.mTitlebarBackIv = null;
            t.mButton1 = null;
            t.mButton2 = null;
            t.mSwitchButtonLlayout = null;
            t.mTitlebarRightbuttonFlayout = null;
            t.mViewpaper = null;
            t.mPlayBtn = null;
            t.mPlayNameTv = null;
            t.mPlaySeekBar = null;
            t.mPlayTimeTv = null;

            this.titlebarBackView.setOnClickListener(null);
            this.titlebarBackView = null;
            this.button1View.setOnClickListener(null);
            this.button1View = null;
            this.button2View.setOnClickListener(null);
            this.button2View = null;
            this.playView.setOnClickListener(null);
            this.playView = null;

            this.target = null;
        }

    }
}
