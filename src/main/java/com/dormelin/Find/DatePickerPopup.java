/*
 * Lets the user pick a month, day, hour and minute on four cyclic wheels, starting at the current
 * time with the hour two ahead, and hands the result to the caller's Handler. Each wheel change
 * runs updateDate through WheelChangeListener, which resizes the day wheel to the chosen month and
 * rewrites selectedTime as year-MM-dd HH:mm, always using the current year. A tap on the sure view
 * sends that string under "time", with what set to type, when type is 100 or 200. Every click
 * dismisses the popup.
 */
package com.dormelin.Find;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dormelin.ble.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public final class DatePickerPopup extends PopupWindow implements View.OnClickListener {
	
	/**日期选择器*/
	WheelView wheelMonth; 
	WheelView wheelDay; 
	WheelView wheelHour; 
	WheelView wheelMinute; 
	private DateWheelAdapter dayAdapter;
	private DateWheelAdapter monthAdapter;
	private DateWheelAdapter hourAdapter;
	private DateWheelAdapter minuteAdapter;
	private String[] dateStrings;
	private int year;
	/**
	 * Calendar months are 0-based, which matches the month wheel's item index; the + 1 is added
	 * only when formatting.
	 */
	private int month;
	private int day;
	private int hour;
	private int minute;

	private String selectedTime;
	private Activity activity;
	private int type;
	private Handler handler;
	
	private View view;
	private TextView sureView;

	/**FlipperView*/
	private ViewFlipper flipper;
	private Button submitButton;
	private Button cancelButton;

	public DatePickerPopup(Activity activity, int type, Handler handler) {
		super(activity);
		this.handler = handler;
		this.type = type;
		this.activity = activity;

		Calendar instance=Calendar.getInstance();
		year = instance.get(Calendar.YEAR);
		month = instance.get(Calendar.MONTH);
		day = instance.get(Calendar.DAY_OF_MONTH);
		hour = instance.get(Calendar.HOUR_OF_DAY);
		minute = instance.get(Calendar.MINUTE);

		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.select_date, null);

		flipper = new ViewFlipper(activity);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sureView = (TextView) view.findViewById(R.id.sure);
		wheelMonth = (WheelView) view.findViewById(R.id.month);
		wheelDay = (WheelView) view.findViewById(R.id.day);
		wheelHour = (WheelView) view.findViewById(R.id.hour);
		wheelMinute = (WheelView) view.findViewById(R.id.minute);
		submitButton = (Button) view.findViewById(R.id.submit);
		cancelButton = (Button) view.findViewById(R.id.cancel);
		wheelMonth.setCyclic();
		wheelDay.setCyclic();
		wheelHour.setCyclic();
		wheelMinute.setCyclic();

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureView.setOnClickListener(this);

		WheelChangeListener wheelListener =new WheelChangeListener(this);

		// Entries 1 to 4 label the month, day, hour and minute wheels, so the array needs at least
		// five items.
		dateStrings=this.activity.getResources().getStringArray(R.array.date);

		// Item index i shows i + 1 on this wheel, so setCurrentItem(month) with the 0-based month
		// shows the right number.
		monthAdapter= new DateWheelAdapter(activity,1,12);
		monthAdapter.setLabel(dateStrings[1]);
		wheelMonth.setViewAdapter(monthAdapter);
		wheelMonth.setBackgroundResource(R.color.white);
		wheelMonth.setCurrentItem(month);
		wheelMonth.addChangingListener(wheelListener);

		hourAdapter = new DateWheelAdapter(activity,0,23);
		hourAdapter.setLabel(dateStrings[3]);
		wheelHour.setViewAdapter(hourAdapter);
		wheelHour.setBackgroundResource(R.color.white);
		// Starts two hours ahead and wraps past midnight: 10 gives 12, 22 gives 0 and 23 gives 1.
		// The day is not moved on.
		hour = hour + 2 > 23 ? hour + 2 - 24 : hour + 2;
		wheelHour.setCurrentItem(hour);
		wheelHour.addChangingListener(wheelListener);

		minuteAdapter = new DateWheelAdapter(activity,0,59);
		minuteAdapter.setLabel(dateStrings[4]);
		wheelMinute.setViewAdapter(minuteAdapter);
		wheelMinute.setBackgroundResource(R.color.white);
		wheelMinute.setCurrentItem(minute);
		wheelMinute.addChangingListener(wheelListener);

		// The first call builds the day adapter for the current month so the day index fits; the
		// second rewrites selectedTime with that day.
		updateDate(wheelMonth, wheelDay, wheelHour, wheelMinute);
		wheelDay.setCurrentItem(day - 1);
		updateDate(wheelMonth, wheelDay, wheelHour, wheelMinute);
		wheelDay.addChangingListener(wheelListener);

		flipper.addView(view);
		// The interval is in milliseconds, so 6000000 is 100 minutes between flips.
		flipper.setFlipInterval(6000000);
		setContentView(flipper);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		update();
	}

	@Override
	public final void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		flipper.startFlipping();
	}
	
	/**
	 * Reads the length of the chosen month in the current year, swaps in a day adapter running
	 * from 1 to that length, and pulls the day back if it no longer fits. For example, day 31
	 * becomes 30 on a move to June, and February gives 28 or 29 depending on this year. Hour and
	 * minute are formatted as their indexes, month and day as index + 1.
	 */
	final void updateDate(WheelView wheelMonth, WheelView wheelDay, WheelView wheelHour, WheelView wheelMinute){
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		// Day 1 is set before the month so that when today is the 31st and April is on the wheel,
		// the date does not roll into May before the maximum is read.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, wheelMonth.getCurrentItem());
		int maxDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.get(Calendar.DAY_OF_MONTH);
		dayAdapter = new DateWheelAdapter(activity, 1, maxDayCount);
		dayAdapter.setLabel(dateStrings[2]);
		wheelDay.setViewAdapter(dayAdapter);
		int curDay = Math.min(maxDayCount, wheelDay.getCurrentItem() + 1);
		wheelDay.setCurrentItem(curDay - 1);
		
		selectedTime = year + "-" + padTwoDigits(wheelMonth.getCurrentItem() + 1) + "-"
		+ padTwoDigits(wheelDay.getCurrentItem() + 1) + " " 
		+ padTwoDigits(wheelHour.getCurrentItem())
		+ ":" + padTwoDigits(wheelMinute.getCurrentItem());
	}

	/**
	 * Zero-pads 0 to 9, so 7 becomes "07" while 12 stays "12".
	 */
	private static String padTwoDigits(int value) {
		if (value < 10) {
			return "0" + String.valueOf(value);
		} else {
			return String.valueOf(value);
		}
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.sure) {
			if(100 == type){
				Message message = new Message();
				message.what = 100;
				Bundle bundle = new Bundle();
				bundle.putString("time", selectedTime);
				message.setData(bundle);
				handler.sendMessage(message);
			}else if(200 == type){
				Message message = new Message();
				message.what = 200;
				Bundle bundle = new Bundle();
				bundle.putString("time", selectedTime);
				message.setData(bundle);
				handler.sendMessage(message);
			}
			this.dismiss();
		}  else {
			this.dismiss();
		}
	}
}
