/*
 * Handles the server's answer to the share submit made by processQueue, where requestFlag is the
 * first item's local id. On success it deletes that share's rows, empties the queue and starts the
 * next batch. A network error is broadcast as type 2, and a refusal as type 3 with the server's
 * code.
 */
package com.dormelin.Share.BackStageShare;

import android.content.Intent;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ShareSubmitCallback extends JsonResponseCallback {
    private ShareService service;
    private int requestFlag;

    ShareSubmitCallback(ShareService service, int requestFlag) {
        this.service = service;
        this.requestFlag = requestFlag;
    }

    /**
     * Leaves the queue and the database rows as they are, so the share stays pending.
     */
    @Override
    public final void onError(Request request, Exception exception) {
        Intent intent = new Intent();
        intent.setAction("shareService");
        intent.putExtra("type", 2);
        intent.putExtra("message", this.service.getString(R.string.sharefail));
        intent.putExtra("flag", this.requestFlag);
        this.service.sendBroadcast(intent);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // A response without "code" or "message" throws here, and the exception is swallowed, so
        // nothing is broadcast.
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                // Rows are deleted before startUpload, so the reload cannot pick up this share
                // again. The queue is cleared so that startUpload reloads, and busy is reset so
                // that it is not skipped.
                CarDbHelper.getInstance(this.service).deleteByLocalId(this.requestFlag);
                this.service.pendingItems.clear();
                this.service.busy = false;
                this.service.startUpload();
            } else {
                // Every non-success code is broadcast as type 3 with the server's message and the
                // code: on E03000 the main window that hears it opens the logout dialog.
                Intent intent = new Intent();
                intent.setAction("shareService");
                intent.putExtra("type", 3);
                intent.putExtra("message", message);
                intent.putExtra("code", code);
                intent.putExtra("flag", this.requestFlag);
                this.service.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
