/*
 * Shows one app-wide, non-cancellable loading dialog with an eight-second limit, keeping all state
 * in static fields. showLoading creates the dialog, or reuses it when the context matches, and
 * starts a fresh Timer. hideLoading cancels the dialog and the timer. LoadingTimeoutTask calls
 * hideLoading when the limit passes.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.dormelin.ble.R;

import java.util.Timer;
import java.util.TimerTask;

public final class LoadingDialogUtil {

	/** 加载框 */
    private static Dialog loadingDialog;
	/** 加载框超时 */
	private static Timer timeoutTimer = new Timer();
	/** 超时检查 */
	private static TimerTask timeoutTask = null;
	
    
    public static void showLoading(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.probar, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		
		// The dialog is reused only for the same context; a different context gets a new dialog
		// built from the freshly inflated layout.
		if (loadingDialog != null){
			if (loadingDialog.getContext() != context){
				loadingDialog = new Dialog(context,R.style.loading_dialogStyle);
		 		loadingDialog.setContentView(layout,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			}
		}else{
			loadingDialog = new Dialog(context,R.style.loading_dialogStyle);
	 		loadingDialog.setContentView(layout,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		}
		
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		
		// Each call restarts the countdown, so showing at 0 s and again at 5 s hides the dialog at
		// 13 s. A cancelled Timer cannot schedule again, so a new one is made each time.
		if (timeoutTimer != null){
			timeoutTimer.cancel();
		}
		timeoutTimer = new Timer();
		timeoutTask = new LoadingTimeoutTask();
		timeoutTimer.schedule(timeoutTask,8000);
    }
    
    public static void hideLoading(){
    	
    	if (loadingDialog != null){
    		loadingDialog.cancel();
    	}
    	if (timeoutTimer != null){
	    	// The timer is cancelled only when a task exists, which is the case after any
	    	// showLoading call.
	    	if (timeoutTask != null){
	    		timeoutTask.cancel();
	    		timeoutTimer.cancel();
	    	}
		}
    }
}
