/*
 * Dispatches load-screen messages on the handler's thread. Message 1 makes advImage open the
 * ShareInfo carried in msg.obj, 13 shows the skip text, and 14, sent by LoadCheckRunnable, starts
 * the jump animation; other codes are ignored.
 */
package com.dormelin.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LoadHandler extends Handler {
	final LoadActivity activity;
	
	LoadHandler(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        switch (msg.what) {
        	case 1:
        		// Message 1 must carry a ShareInfo in obj, or this cast fails.
        		ShareInfo shareInfo = (ShareInfo) msg.obj;
        		activity.advImage.setOnClickListener(new ShareClickListener(this, shareInfo));
        		break;
            case 13:
                activity.jumpText.setVisibility(View.VISIBLE);
                break;
            case 14:
            	activity.playJumpAnimation();
            	break;
            default:
                break;
        }
	}

}
