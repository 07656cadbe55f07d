/*
 * Applies check progress and results to the check screen, using three message kinds. Message 1
 * updates the counter and moves a highlight across three rows. Message 2 ends the check and marks
 * each result group. Message 3 resets the screen to phase 0. It reads and writes the activity's
 * fields directly, so the views, icons, dialog, fault list and report must exist before messages
 * arrive.
 */
package com.dormelin.module.Cars;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * CheckForCActivity的handler对象，响应检测线程需要更新UI的消息
 */
final class CheckResultHandler extends Handler
{
    final CheckForCActivity activity;

    CheckResultHandler(CheckForCActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) //响应检测进度的更新UI消息
    {
        if (msg.what == 1)
        {
            activity.circleText.setText(String.valueOf(msg.arg1));
            activity.currentLayout.setBackgroundResource(R.color.white);
            // The remainder of arg1 divided by 3 cycles the highlight: counts 0, 3 and 6 light row
            // 1, counts 1 and 4 light row 2, and counts 2 and 5 light row 3. The previous row is
            // reset to white first, and only a negative arg1 reaches the default.
            switch (msg.arg1 % 3)
            {
                case 0:
                    activity.currentLayout = activity.checkLayout1;
                    break;
                case 1:
                    activity.currentLayout = activity.checkLayout2;
                    break;
                case 2:				
                    activity.currentLayout = activity.checkLayout3;
                    break;
                default:
                    activity.currentLayout = activity.checkLayout1;
                    break;
            }
            activity.currentLayout.setBackgroundResource(R.color.light_white);
        }
        else if (msg.what == 2) //检测结束
        {
            activity.checkPhase = 2;
            // A checkState of -1 means the check failed, so only a toast appears and the icons are
            // left untouched.
            if(activity.checkState == -1) //检测失败
                Toast.makeText(activity, R.string.mycar_check_faile, Toast.LENGTH_SHORT).show();
            else
            {			
                activity.checkPhase = 2;
                activity.checkIcon1.setVisibility(View.VISIBLE);
                activity.checkIcon2.setVisibility(View.VISIBLE);
                activity.checkIcon3.setVisibility(View.VISIBLE);
                // All three icons start as OK and are switched to error by fault-id group. Ids 0
                // to 3 mark the first icon, ids 5, 8, 9, 10, 12 and 13 the second, and ids 24 to
                // 27 the third, while other ids change nothing. For example, faults [2, 25] mark
                // icons 1 and 3.
                activity.checkIcon1.setImageResource(R.drawable.myinformation_check_ok);
                activity.checkIcon2.setImageResource(R.drawable.myinformation_check_ok);
                activity.checkIcon3.setImageResource(R.drawable.myinformation_check_ok);
                for(Integer id : activity.faultIds)
                {
                    switch(id)
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            activity.checkIcon1.setImageResource(R.drawable.myinformation_check_error);
                            break;
                        case 5:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                            activity.checkIcon2.setImageResource(R.drawable.myinformation_check_error);
                            break;
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            activity.checkIcon3.setImageResource(R.drawable.myinformation_check_error);
                            break;
                    }
                }                            
                // Any fault opens the report dialog, even one outside the three groups. The
                // dialog's width is set to screenWidth with wrapped height, and tapping its status
                // text closes it.
                if(activity.faultIds.size() != 0) //有故障需要显示故障信息
                {
                    activity.progressDialog.show();
                    activity.progressDialog.getWindow().setLayout(activity.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    activity.titleText.setText(activity.reportBuffer.toString());
                    activity.statusText.setOnClickListener(new DismissDialogClickListener(this));
                }
            }
        }
        else if (msg.what == 3) //重置检测
        {
            // Returning to phase 0 makes the next button tap start a new check. The first circle
            // layout is shown again in place of the second.
            activity.checkPhase = 0;
            activity.circleText.setText("0");
            activity.currentLayout.setBackgroundResource(R.color.white);
            activity.circleLayout1.setVisibility(View.VISIBLE);
            activity.circleLayout2.setVisibility(View.GONE);
        }
    }
}
