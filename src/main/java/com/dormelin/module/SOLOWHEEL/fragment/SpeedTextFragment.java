/*
 * Shows trip statistics as text: average and top speed, trip distance and ride time. onCreateView
 * inflates the layout and binds the four text views. showCarStats needs those views and fills them
 * from a CarData snapshot, converted by the shared DisplayUnits factor and labels.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

import java.math.BigDecimal;

public class SpeedTextFragment extends Fragment {


    @BindView(R.id.tv_car_last_time)
    TextView mTvCarLastTime;
    @BindView(R.id.tv_car_trip)
    TextView mTvCarTrip;
    @BindView(R.id.tv_average_speed)
    TextView mTvAverageSpeed;
    @BindView(R.id.tv_car_max_speed)
    TextView mTvCarMaxSpeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_speed_text, container, false);
        // showCarStats relies on the views bound here.
        ButterKnife.bind(this, inflate);

        return inflate;
    }

    /**
     * 显示数据
     *
     * @param carData
     */
    public final void showCarStats(CarData carData) {
        // Each value is scaled to display units, rounded half up to one decimal and given its unit
        // label.
        mTvAverageSpeed.setText(String.valueOf(new BigDecimal(carData.getAvgSpeed()*DisplayUnits.unitFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + DisplayUnits.speedLabel);
        mTvCarMaxSpeed.setText(String.valueOf(new BigDecimal(carData.getMaxSpeed()*DisplayUnits.unitFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + DisplayUnits.speedLabel);
        mTvCarTrip.setText(String.valueOf(new BigDecimal(carData.getTripDistance()*DisplayUnits.unitFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + DisplayUnits.distanceLabel);
        // Ride time is read as seconds and takes its unit by size: 45 shows as 45 s, 90 as 1.5
        // min, and 5400 as 1.5 h.
        double lastTime = carData.getRideTime();
        if(lastTime<60){
            // The int cast truncates, so 59.9 shows as 59 s.
            mTvCarLastTime.setText(String.valueOf((int)lastTime)+" s");
        }else if(lastTime<3600){
            mTvCarLastTime.setText(String.valueOf(new BigDecimal(lastTime/60).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())+" min");
        }else{
            mTvCarLastTime.setText(String.valueOf(new BigDecimal(lastTime/3600).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())+" h");
        }
    }
}
