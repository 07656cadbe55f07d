/*
 * Builds the limits dialog, and in onCreate looks up its views and stores them into
 * MyCarControlActivity fields, which ControlClickListener and the seek-bar listeners then use. It
 * marks the current mode, sizes the filler layout and both circular seek bars from dimensions the
 * activity holds, loads the stored speed and turn limits into the bars, and shows them in display
 * units.
 */
package com.dormelin.MyCars;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.math.BigDecimal;

// settings dialog for the control mode and the speed and turn limits
public final class ControlConfigDialog extends AlertDialog {

	private MyCarControlActivity activity;
	
	public ControlConfigDialog(MyCarControlActivity a, Context context) {
		super(context, R.style.Translucent_NoTitle);
		activity = a;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_control_config_dialog);

		activity.speedLabel = (TextView) findViewById(R.id.controlTv);
		activity.distanceLabel = (TextView) findViewById(R.id.gravityTv);
		// scale 1 marks the control label red and 2 the gravity label; any other value leaves both
		// colours as the layout sets them.
		if(activity.scale == 1) {
			activity.speedLabel.setTextColor(activity.getResources().getColor(R.color.red));
			activity.distanceLabel.setTextColor(activity.getResources().getColor(R.color.black));
			
		} else if(activity.scale == 2) {
			activity.speedLabel.setTextColor(activity.getResources().getColor(R.color.black));
			activity.distanceLabel.setTextColor(activity.getResources().getColor(R.color.red));
		}
		
		activity.labelOne = (TextView) findViewById(R.id.controlMaxTextView);
		activity.labelTwo = (TextView) findViewById(R.id.turnMaxTextView);
		activity.labelThree = (TextView) findViewById(R.id.controlMaxUnitTextView);
		activity.labelFour = (TextView) findViewById(R.id.turnMaxUnitTextView);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.infoIconWidth, LayoutParams.WRAP_CONTENT);
		((LinearLayout) findViewById(R.id.fillLinearLayout)).setLayoutParams(params);
		
		activity.upSeekBar = (CircularSeekBarUp) findViewById(R.id.seekbarUp);
		activity.downSeekBar = (CircularSeekBarDown) findViewById(R.id.seekbarDown);
		// Both bars take the up-bar width, and a height of the up-bar height plus the knob height.
		activity.upSeekBar.setLayoutParams(new RelativeLayout.LayoutParams(activity.upBarWidth, activity.upBarHeight + activity.knobHeight));
		activity.downSeekBar.setLayoutParams(new RelativeLayout.LayoutParams(activity.upBarWidth, activity.upBarHeight + activity.knobHeight));
		// Each bar is reset before its progress is set from the activity's stored limit.
		activity.upSeekBar.reset();
		activity.upSeekBar.setProgress(activity.speedLimit);
		activity.downSeekBar.reset();
		activity.downSeekBar.setProgress(activity.turnLimit);
		
		// The shown number is limit × unitFactor rounded half up to a whole number, e.g. a product
		// of 15.5 shows 16 and 15.49 shows 15.
		activity.labelOne.setText(String.valueOf(new BigDecimal(activity.speedLimit * activity.unitFactor).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
		activity.labelTwo.setText(String.valueOf(new BigDecimal(activity.turnLimit * activity.unitFactor).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
	}
}
