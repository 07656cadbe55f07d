/*
 * Keeps the comment send button in step with the edit box. After each text change it trims the
 * box's content. If nothing but whitespace remains, it greys the button and removes its click
 * listener; otherwise it styles the button as active and sets the activity as its listener.
 */
package com.dormelin.Find;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

final class CommentTextWatcher implements TextWatcher{

	private EventsDetailActivity activity;

	CommentTextWatcher(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s){
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after){
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		// The field itself is read rather than s, and text made only of spaces counts as empty.
		String content = activity.commentEditText.getText().toString().trim();
		if(content.equals("")){
			activity.commentButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_unsend_btn);
			activity.commentButton.setTextColor(activity.getResources().getColor(R.color.text_color));
			activity.commentButton.setOnClickListener(null);
		}else{
			activity.commentButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_send_btn);
			activity.commentButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.commentButton.setOnClickListener(activity);
		}
	}
}
