/*
 * Shows the current speed and odometer as text and animates a 270-degree dial to match.
 * updateSpeed turns the speed into a target angle, cancels any running animation and starts a 500
 * ms run from the stored angle. SpeedImageAnimListener then updates the WheelView and the pointer
 * on each frame and writes the reached angle back into progressAngle.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.module.SOLOWHEEL.view.WheelView;

import java.math.BigDecimal;

public class SpeedImageFragment extends Fragment {

    @BindView(R.id.tv_car_travelled)
    TextView mTvCarTravelled;


    @BindView(R.id.tv_speed)
    TextView mTvSpeed;

    @BindView(R.id.tv_speed_unit)
    TextView mTvSpeedUnit;
    @BindView(R.id.wv_speed_progress)
    WheelView mWvSpeedProgress;
    @BindView(R.id.iv_speed_sign)
    ImageView mIvSpeedSign;
    private ValueAnimator animator;

    /**
     * The angle the dial rests at between runs, shared with the listener; -225 means zero speed.
     */
    public float progressAngle;
    public float animatedDelta;
    private float targetAngle;

    public final void updateSpeed(CarData carData) {

        // Needs onCreateView to have run first, since that is where these views are bound; values
        // round half up to one decimal, so 12.25 shows as 12.3.
        mTvCarTravelled.setText(String.valueOf(new BigDecimal(carData.getOdometer() * DisplayUnits.unitFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + DisplayUnits.distanceLabel);
        mTvSpeed.setText(String.valueOf(new BigDecimal(carData.getSpeed() * DisplayUnits.unitFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()));
        mTvSpeedUnit.setText(DisplayUnits.speedLabel);
        // Nine degrees per display unit from the -225 start: 10 gives -135, and 30 gives 45, the
        // dial's end.
        targetAngle = (float) (Math.abs(carData.getSpeed() * DisplayUnits.unitFactor) * 9.0 - 225.0);
        // Cancelling stops the old listener from also writing progressAngle and the views.
        if (animator != null) {
            animator.cancel();
        }
        final float delta = targetAngle - progressAngle;
        animator = ValueAnimator.ofFloat(0.0f, delta);
        animator.setDuration(500);
        animator.addUpdateListener(new SpeedImageAnimListener(this, delta));
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_speed_image, container, false);
        ButterKnife.bind(this, inflate);
        progressAngle = -225;
        animator = new ObjectAnimator();
        animator.setDuration(500);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
