/*
 * Shows one service problem: its description text and a processing-status banner, with a row that
 * opens ServiceDialogueActivity for the same carProblemId. The three values come from intent
 * extras on a fresh start and from the saved bundle after recreation. onSaveInstanceState writes
 * all three back, so either path restores the same screen.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

/**
 * 问题反馈处理中的Activity
 *
 */
public class ServiceProblemActivity extends CommonActivity implements View.OnClickListener{ 

	private ImageButton backButton;
	private LinearLayout dialogueLayout;
	private TextView descriptionTextView;
	private String carProblemId;
	private String dealStatus;
	private String description;
	private LinearLayout dealStatusLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_service_problem_activity);
		backButton = (ImageButton)findViewById(R.id.backBtn);
		dialogueLayout = (LinearLayout)findViewById(R.id.dialogueLinearLayout);
		descriptionTextView = (TextView)findViewById(R.id.descriptionTextView);
		dealStatusLayout = (LinearLayout)findViewById(R.id.dealStatusLinearLayout);
		backButton.setOnClickListener(this);
		dialogueLayout.setOnClickListener(this);
		// On a fresh start each extra is read only if present, so a missing one leaves its field
		// null and its view at the layout default.
		if(savedInstanceState == null){
			if(getIntent().hasExtra("carProblemId")){
				carProblemId = getIntent().getStringExtra("carProblemId");
			}
			if(getIntent().hasExtra("description")){
				description = getIntent().getStringExtra("description");
				descriptionTextView.setText(description);
			}
			if(getIntent().hasExtra("dealStatus")){
				dealStatus = getIntent().getStringExtra("dealStatus");
				// Status "1", "2" and "3" select one of three banner drawables; any other value
				// leaves the background unchanged.
				if(dealStatus.equals("1")){
					dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_1);
				}else if(dealStatus.equals("2")){
					dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_2);
				}else if(dealStatus.equals("3")){
					dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_3);
				}
			}
		}else{
			carProblemId = savedInstanceState.getString("carProblemId");
			description = savedInstanceState.getString("description");
			descriptionTextView.setText(description);
			dealStatus = savedInstanceState.getString("dealStatus");
			// Comparing from the constant side lets a null restored status fall through with no
			// background change.
			if("1".equals(dealStatus)){
				dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_1);
			}else if("2".equals(dealStatus)){
				dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_2);
			}else if("3".equals(dealStatus)){
				dealStatusLayout.setBackgroundResource(R.drawable.myinformation_serve_problem_3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}else if(v == dialogueLayout){
			Intent intent = new Intent(ServiceProblemActivity.this, ServiceDialogueActivity.class);
			// Only the ID is passed; the dialogue screen requests the messages itself.
			intent.putExtra("carProblemId", carProblemId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 键盘处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key and the back button both close with the same slide-left-in, slide-right-out
		// animation; key repeats go to default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==  0){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("carProblemId", carProblemId);
		outState.putString("dealStatus",dealStatus);
		outState.putString("description", description);
		super.onSaveInstanceState(outState);
	}
	
}
