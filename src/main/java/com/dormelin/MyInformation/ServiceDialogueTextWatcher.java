/*
 * Restyles the send button of ServiceDialogueActivity on each text change. An empty or
 * whitespace-only field gets the unsend background with text_color text. Anything else gets the
 * send background with white text. Only the look changes; clickability is not touched here.
 */
package com.dormelin.MyInformation;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

/**
 * 服务对话框输入框的事件监听器
 */
final class ServiceDialogueTextWatcher implements TextWatcher {
	
	private ServiceDialogueActivity activity;
	
	ServiceDialogueTextWatcher(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// The whole field is read instead of the change arguments, so "  " trims to empty and
		// keeps the unsend style.
		if(activity.dialogueEditText.getText().toString().trim().equals("")) {
			activity.sendTextView.setBackgroundResource(R.drawable.myinformation_service_dialogue_unsend_btn);
			activity.sendTextView.setTextColor(activity.getResources().getColor(R.color.text_color));
		}
		else {
			activity.sendTextView.setBackgroundResource(R.drawable.myinformation_service_dialogue_send_btn);
			activity.sendTextView.setTextColor(activity.getResources().getColor(R.color.white));
		}
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void afterTextChanged(Editable s) {}
	
}
