/*
 * Handles ElapsedTimeTicker's message 1, refreshing the recorder screen each second. It derives
 * distance from the path view's speed field, formats the elapsed clock as mm:ss and computes the
 * average. Once 60 seconds pass, it takes the same stop and naming-dialog steps as
 * ControlClickListener.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.dormelin.ble.R;

import java.util.Calendar;
import java.util.Locale;

final class UiUpdateHandler extends Handler {
    final ActionRecorderActivity activity;
    
    UiUpdateHandler(ActionRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The first valid reading after a start becomes the base distanceValue. Later readings
            // show their difference from it as averageSpeedValue, and -1 resets it to 0. On the
            // tick that takes the base, averageSpeedValue is left unchanged.
            if (activity.actionView.getSpeed() != -1 && !activity.hasBaseDistance) {
                activity.distanceValue = activity.actionView.getSpeed();
                activity.hasBaseDistance = true;
            } else if (activity.actionView.getSpeed() == -1) {
                activity.averageSpeedValue = 0.0;
            } else {
                activity.averageSpeedValue = activity.actionView.getSpeed() - activity.distanceValue;
            }

            if (activity.averageSpeedValue != 0) {
                activity.distanceTextView.setText(activity.decimalFormat.format(activity.averageSpeedValue * activity.metricFactor));
            } else {
                activity.distanceTextView.setText("0.0"); 
            }

            
            // Whole seconds split into four digits: 75 seconds gives 0,1 and 1,5, shown as 01:15.
            activity.elapsedTime = (System.currentTimeMillis() - activity.startTime)/1000;  
            activity.timeTextView.setText(activity.elapsedTime/60/10 + "" + 
                                 activity.elapsedTime/60%10 + ":" +   
                                 (activity.elapsedTime%60)/10 + "" + 
                                 activity.elapsedTime%60%10);  
            
            // Auto-stop at 60 seconds. Clearing running ends ElapsedTimeTicker, and the dialog
            // gets HandlerSave and HandlerCancel listeners in place of earlier ones.
            if (activity.elapsedTime >= 60){
                activity.running = false;

                activity.startButton.setImageResource(R.drawable.mycars_action_recorder_start_btn);
                activity.actionView.stopRecording();
                activity.recording = false;
                activity.hasBaseDistance = false;
                
                activity.progressDialog.show();
                activity.progressDialog.getWindow().setLayout(activity.windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                new DateFormat();
                CharSequence currentDate = DateFormat.format("yyyyMMdd",
                        Calendar.getInstance(Locale.CHINA));  
                
                String defaultName = activity.getString(R.string.mycar_action_action) + currentDate;
                activity.actionNameEdit.setText(defaultName);
                
                activity.dialogTitleTextView.setOnClickListener(new HandlerSaveClickListener(UiUpdateHandler.this));
                activity.dialogHintTextView.setOnClickListener(new HandlerCancelClickListener(UiUpdateHandler.this));
                
            }

            // Scaled distance divided by seconds: 6.0 after 30 seconds with metricFactor 1 gives
            // 0.2. A zero on either side shows 0.0 and avoids dividing by zero.
            if (activity.averageSpeedValue != 0 && activity.elapsedTime != 0) {
                activity.averageSpeedTextView.setText(activity.decimalFormat.format((activity.averageSpeedValue * activity.metricFactor) / activity.elapsedTime));
            } else {
                activity.averageSpeedTextView.setText("0.0");
            }
            
            break;
        }
    }
    
}
