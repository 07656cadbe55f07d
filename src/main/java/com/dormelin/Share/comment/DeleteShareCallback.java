/*
 * Handles the server reply to deleting the whole share: a failure toast on error; on a success
 * code, message 111 goes to the adapter's handler and a success toast follows.
 */
package com.dormelin.Share.comment;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class DeleteShareCallback extends JsonResponseCallback {
    private CommentAdapter adapter;

    DeleteShareCallback(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.src_delsharefail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // A missing code or message throws and the catch drops it, so such a reply shows no toast
        // at all.
        try {
            String resultCode = response.getString("code");
            response.getString("message");
            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                this.adapter.handler.sendEmptyMessage(111);
                Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.src_delsharesuccess), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
