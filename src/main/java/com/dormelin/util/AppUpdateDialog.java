/*
 * Dialog for an app update notice. onCreate inflates dialog_app_update and exposes its title,
 * description web view, container and two buttons as public fields for the caller to fill and wire
 * up. These fields stay null until onCreate runs, which Dialog does when the dialog is first
 * created or shown, so callers set text and listeners after show().
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class AppUpdateDialog extends Dialog {

	public TextView titleView;
	public WebView descriptionView;
	public TextView confirmView;
	public TextView cancelView;
	public LinearLayout webViewContainer;

	public AppUpdateDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_update);
		// Touching outside the dialog does not dismiss it.
		setCanceledOnTouchOutside(false);
		titleView = (TextView) findViewById(R.id.titleTv);
		webViewContainer = (LinearLayout) findViewById(R.id.webviewly);
       
        descriptionView =(WebView) findViewById(R.id.description);
        
        // Lets a long title scroll inside its TextView.
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmView = (TextView) findViewById(R.id.confirmTv);
		cancelView = (TextView) findViewById(R.id.cancleTv);
	}

}
