/*
 * Handles the server reply to deleting one comment: an error toast on failure, and on a success
 * code a toast, removal of the comment at the stored position from the adapter's list, a list
 * refresh and message 9 to the adapter's handler.
 */
package com.dormelin.Share.comment;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteCommentCallback extends JsonResponseCallback {
    private CommentAdapter adapter;
    private int position;

    DeleteCommentCallback(CommentAdapter commentAdapter, int position) {
        this.adapter = commentAdapter;
        this.position = position;
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.src_delcommentfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        String resultCode = "";
        try {
            resultCode = response.getString("code");
            response.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.src_delcommentsuccess), Toast.LENGTH_SHORT).show();
            // Removes by index: position 2 drops the third comment and each later one moves up one
            // place before the refresh redraws the list.
            this.adapter.comments.remove(this.position);
            this.adapter.notifyDataSetChanged();
            this.adapter.handler.sendEmptyMessage(9);
        }
    }
}
