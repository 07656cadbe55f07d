/*
 * Turns numbered messages about a music send into updates on the owning
 * AddOfficialLightForV8Activity. What 1 (success) and 886 (failure) clear the activity's sending
 * flag, hide the progress layout and show a toast. What 6 updates the progress bar and percent
 * text, and what 3 hands arg1 back to the activity's resendPrepare. Any other number is ignored,
 * and every message is still passed to the base Handler.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class MusicSendHandler extends Handler {
	
	private AddOfficialLightForV8Activity activity; 
	   
    MusicSendHandler(AddOfficialLightForV8Activity theActivity) {
    	this.activity = theActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch(msg.what) {

	        case 1: // Sent Success
	        	activity.sending = false;
	        	activity.progressLayout.setVisibility(View.GONE);
	        	activity.progressBar.setProgress(0);
	            Toast.makeText(activity, activity.getString(R.string.src_sendmusicsuccess), Toast.LENGTH_SHORT).show();
	            break;
	            
	        case 3:
	            AddOfficialLightForV8Activity.resendPrepare(activity, msg.arg1);
	            break;
	            
	        case 6:
	        	// arg1 is divided by ten with integer division, so arg1 = 457 sets the bar to 45
	        	// and shows "45%".
	        	activity.progressBar.setProgress(msg.arg1 / 10);
	        	activity.percentText.setText((msg.arg1 / 10) + "%");
	        	break;
	            
	        case 886: 
	        	activity.progressLayout.setVisibility(View.GONE);
	        	Toast.makeText(activity, activity.getString(R.string.src_sendfail), Toast.LENGTH_SHORT).show();
	        	activity.sending = false;
	        	break;
	        	
	        default:
	        	break;
        }
        super.handleMessage(msg);
    }
}
