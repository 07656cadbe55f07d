package com.dormelin.Share.comment;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class DeleteShareCallback extends JsonResponseCallback {
    private CommentAdapter activity;

    DeleteShareCallback(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(this.activity.context, this.activity.context.getString(R.string.src_delsharefail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // Only a success code acts here: it posts message 111, then shows the success toast. Other
        // codes and parse failures show nothing; only onError reports failure.
        try {
            String resultCode = response.getString("code");
            response.getString("message");
            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                this.activity.handler.sendEmptyMessage(111);
                Toast.makeText(this.activity.context, this.activity.context.getString(R.string.src_delsharesuccess), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
