/*
 * Shows a service menu with three entries and a back button, all handled by one click method that
 * compares the clicked view. The answers entry opens WebViewActivity with a title and the
 * SERVICE_ANSWER address for every user. The service and feedback entries open their screens only
 * when AppConfig.isGuest is false and otherwise show the shared login prompt. Forward moves slide
 * in from the right, and exits slide out to the right.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.LoginPrompt;

public class ServerActivity extends CommonActivity implements
		View.OnClickListener {

	private LinearLayout answerLayout, serviceLayout, feedbackLayout;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_sever_activity);
		answerLayout = (LinearLayout) findViewById(R.id.answerLinearLayout);
		serviceLayout = (LinearLayout) findViewById(R.id.serviceLinearLayout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLinearLayout);
		backButton = (ImageButton) findViewById(R.id.backBtn);

		answerLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else if (v == answerLayout) {
			Intent intent = new Intent(ServerActivity.this,
					WebViewActivity.class);
			// The page title and address are passed as the title and url extras.
			intent.putExtra("title", getString(R.string.myinformation_server_answer));
			intent.putExtra("url", ApiUrls.SERVICE_ANSWER );
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		} else if (v == serviceLayout) {
			// Guests get the login prompt instead of the service screen; the feedback entry below
			// follows the same rule.
			if (!AppConfig.isGuest) {
				Intent intent = new Intent(ServerActivity.this,
						ServiceActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else {
				LoginPrompt.getInstance().showLoginPrompt(this);
			}
		} else if (v == feedbackLayout) {
			if (!AppConfig.isGuest) {
				Intent intent = new Intent(ServerActivity.this,
						FeedbackActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else {
				LoginPrompt.getInstance().showLoginPrompt(this);
			}
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen, so holding the key does not trigger it
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
