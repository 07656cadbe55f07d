/*
 * onCreate reads shareArticleId, sends clicks on both the back and send buttons to the one
 * onClick, and sets whether send is enabled from the text. A send click checks the text and the
 * stored token, builds a form with an encoded token and a JSON data string, shows a progress
 * dialog and posts; CommentResultCallback handles the reply.
 */
package com.dormelin.Share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * The write-a-comment screen that the comment list opens (extra shareArticleId, request 1). It
 * posts the text to addCommentUrl; CommentResultCallback then returns result 1 with "add"="1".
 */
public class CommentActivity extends CommonActivity implements View.OnClickListener {
	EditText commentEdit;
	private TextView sendButton;
	private String shareArticleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		shareArticleId = getIntent().getExtras().getString("shareArticleId");
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		sendButton = (TextView) findViewById(R.id.sendBtn);
		findViewById(R.id.backBtn).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		// The call made from setContentView returned early, so this call sets the first state: an
		// empty box leaves send disabled.
		onContentChanged();
	}

	/**
	 * The send button works only while the text is not blank. Activity also calls this from
	 * setContentView, before the views are looked up.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (commentEdit == null) {
			return;
		}
		sendButton.setEnabled(!commentEdit.getText().toString().trim().equals(""));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			finish();
			return;
		}
		String content = commentEdit.getText().toString();
		// The text is checked again on click; only the check trims it, and the text sent keeps its
		// spaces.
		if (content.trim().equals("")) {
			Toast.makeText(this, getString(R.string.src_commentnull), Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppConfig.token == null) {
			Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			RequestParams params = new RequestParams();
			// The token is joined to the device id before encoding, so token abc and device d1
			// give abc@d1.
			params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject jsonValue = new JSONObject();
			jsonValue.put("shareArticleId", shareArticleId);
			jsonValue.put("commentContent", content);
			params.put("data", jsonValue.toString());
			AppUtils.showProgressDialog(this);
			HttpUtils.postWithTag(this, ApiUrls.addCommentUrl, params, new CommentResultCallback(this));
		} catch (Exception e) {
			// Any failure while building or posting ends here, and dismissLoading is called
			// whether or not the progress dialog was shown yet.
			AppUtils.dismissLoading();
			e.printStackTrace();
		}
	}
}
