/*
 * Handles the server's reply to a posted comment for a CommentActivity. Every path dismisses the
 * loading indicator. A network error or a non-success code shows a failure toast. A success code
 * shows a toast, sets result code 1 with the extra "add" = "1" on the activity's own intent and
 * finishes the activity. A reply whose JSON lacks "code" or "message" only dismisses the
 * indicator, with no toast.
 */
package com.dormelin.Share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class CommentResultCallback extends JsonResponseCallback{

	private CommentActivity activity ;
	CommentResultCallback(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(Request error, Exception e) {
		AppUtils.dismissLoading();
		Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
	}
	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		try{
			String code = response.getString("code");
			response.getString("message");
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				//评论成功
				AppUtils.dismissLoading();
				Toast.makeText(activity, activity.getString(R.string.src_commentsuccess), Toast.LENGTH_SHORT).show();
				Intent intent = activity.getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("add", "1");
				intent.putExtras(bundle);
				// The caller receives resultCode 1 along with the bundle holding "add" = "1", put
				// on the same intent that started this activity.
				activity.setResult(1, intent);
				activity.finish();
			}else{
				AppUtils.dismissLoading();
				Toast.makeText(activity, activity.getString(R.string.src_commentfail), Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			// A missing field ends here, so the user gets no message beyond the indicator closing.
			AppUtils.dismissLoading();

		}
	}

}
