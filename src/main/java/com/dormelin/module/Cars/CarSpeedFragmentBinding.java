/*
 * Connects a CarSpeedFragment to the views of its layout. The constructor finds each view by id,
 * stores it in the fragment's fields, and gives each of the five clickable views a debouncing
 * listener that forwards to the fragment's onClick. Those five views are also kept here so that
 * unbind() can remove their listeners. unbind() clears every field the constructor set and then
 * drops the target, so a second call throws IllegalStateException.
 */
package com.dormelin.module.Cars;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 汽车速度Fragment的ButterKnife绑定类
 */
public final class CarSpeedFragmentBinding<T extends CarSpeedFragment> implements Unbinder
{
    /**
     * source is the object the finder searches for views. The required lookups fail when an id is
     * missing, and the quoted description names the field or method in that error.
     */
    public CarSpeedFragmentBinding(T target, Finder finder, Object source)
    {
        this.target = target;

        View view;
        // Clickable views are first found as a plain View and then cast to the field type. The
        // same object then receives the listener and is remembered for unbind().
        view = finder.findRequiredView(source, com.dormelin.ble.R.id.otherButton, "field 'mOtherButton' and method 'onClick'");
        target.mOtherButton = finder.castView(view, com.dormelin.ble.R.id.otherButton, "field 'mOtherButton'", ImageView.class);
        otherButtonView = view;
        view.setOnClickListener(new OtherButtonClickListener(target));
        view = finder.findRequiredView(source, com.dormelin.ble.R.id.closeBtn, "field 'mCloseBtn' and method 'onClick'");
        target.mCloseBtn = finder.castView(view, com.dormelin.ble.R.id.closeBtn, "field 'mCloseBtn'", TextView.class);
        closeButtonView = view;
        view.setOnClickListener(new CloseButtonClickListener(target));
        // Views that need only a field are looked up and cast in one call.
        target.mTitleTx = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.titleTx, "field 'mTitleTx'", ImageView.class);
        target.mLinearLayout1 = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.linearLayout1, "field 'mLinearLayout1'", RelativeLayout.class);
        target.mPbCarBattery = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.pb_car_battery, "field 'mPbCarBattery'", ProgressBar.class);
        target.mPbCarBatterySmall = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.pb_car_battery_small, "field 'mPbCarBatterySmall'", ProgressBar.class);
        target.mRlBaterryPower = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.rl_baterry_power, "field 'mRlBaterryPower'", AutoRelativeLayout.class);
        view = finder.findRequiredView(source, com.dormelin.ble.R.id.tv_car_head_light, "field 'mTvCarHeadLight' and method 'onClick'");
        target.mTvCarHeadLight = finder.castView(view, com.dormelin.ble.R.id.tv_car_head_light, "field 'mTvCarHeadLight'", TextView.class);
        headLightView = view;
        view.setOnClickListener(new HeadLightClickListener(target));
        view = finder.findRequiredView(source, com.dormelin.ble.R.id.tv_car_lock, "field 'mTvCarLock' and method 'onClick'");
        target.mTvCarLock = finder.castView(view, com.dormelin.ble.R.id.tv_car_lock, "field 'mTvCarLock'", TextView.class);
        lockView = view;
        view.setOnClickListener(new LockClickListener(target));
        view = finder.findRequiredView(source, com.dormelin.ble.R.id.tv_car_side_lights, "field 'mTvCarSideLights' and method 'onClick'");
        target.mTvCarSideLights = finder.castView(view, com.dormelin.ble.R.id.tv_car_side_lights, "field 'mTvCarSideLights'", TextView.class);
        sideLightsView = view;
        view.setOnClickListener(new SideLightsClickListener(target));
        target.mVpCarSpeed = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.vp_car_speed, "field 'mVpCarSpeed'", ViewPager.class);
        // These two fields are plain View, so no cast is needed.
        target.mVSpeedVp1 = finder.findRequiredView(source, com.dormelin.ble.R.id.v_speed_vp_1, "field 'mVSpeedVp1'");
        target.mVSpeedVp2 = finder.findRequiredView(source, com.dormelin.ble.R.id.v_speed_vp_2, "field 'mVSpeedVp2'");
        target.mTvCarBattery = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.tv_car_battery, "field 'mTvCarBattery'", TextView.class);
        target.mTvCarType = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
        target.mLlIndicate = finder.findRequiredViewAsType(source, com.dormelin.ble.R.id.ll_indicate, "field 'mLlIndicate'", LinearLayout.class);
    }

    @Override
    public final void unbind()
    {
        // Working on a local copy lets the null check and the clearing use one reference.
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mOtherButton = null;
        target.mCloseBtn = null;
        target.mTitleTx = null;
        target.mLinearLayout1 = null;
        target.mPbCarBattery = null;
        target.mPbCarBatterySmall = null;
        target.mRlBaterryPower = null;
        target.mTvCarHeadLight = null;
        target.mTvCarLock = null;
        target.mTvCarSideLights = null;
        target.mVpCarSpeed = null;
        target.mVSpeedVp1 = null;
        target.mVSpeedVp2 = null;
        target.mTvCarBattery = null;
        target.mTvCarType = null;
        target.mLlIndicate = null;

        // Removing the listeners stops clicks from reaching the fragment after unbinding, because
        // each listener holds the fragment.
        otherButtonView.setOnClickListener(null);
        otherButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        headLightView.setOnClickListener(null);
        headLightView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        sideLightsView.setOnClickListener(null);
        sideLightsView = null;

        // Clearing target last is what makes a repeated unbind() throw.
        this.target = null;
    }

    /**
     * The target is null after unbind(), and that null marks the binding as cleared.
     */
    private T target;
    private View otherButtonView;
    private View closeButtonView;
    private View headLightView;
    private View lockView;
    private View sideLightsView;
}
