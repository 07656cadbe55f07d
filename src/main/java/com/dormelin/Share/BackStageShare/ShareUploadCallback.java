package com.dormelin.Share.BackStageShare;

import android.content.Intent;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of uploading one item's file. On success it resumes the service queue.
 */
final class ShareUploadCallback extends JsonResponseCallback {
    private ShareService service;
    private ShareItem item;

    ShareUploadCallback(ShareService service, ShareItem item) {
        this.service = service;
        this.item = item;
    }

    /** An upload that a sign-out dropped from the queue (ShareService.clearQueue) reports nothing. */
    private boolean dropped() {
        return service.pendingItems == null || !service.pendingItems.contains(item);
    }

    @Override
    public final void onError(Request request, Exception exception) {
        if (dropped()) return;
        // Status 2 means upload failed. It is persisted and broadcast as type 1 with the item's
        // local id. The queue is not advanced, and with no upload in flight the next startUpload
        // tries the item again.
        this.service.busy = false;
        this.item.setUploadStatus(2);
        CarDbHelper.getInstance(this.service).updateItem(this.item);
        Intent intent = new Intent();
        intent.setAction("shareService");
        intent.putExtra("type", 1);
        intent.putExtra("message", this.service.getString(R.string.fileuploadfail));
        intent.putExtra("flag", this.item.getLocalId());
        this.service.sendBroadcast(intent);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        if (dropped()) return;
        try {
            // A refusal is a failed upload, as a network error is.
            if (!response.getString("code").equals(AppConfig.SUCCESS_CODE)) {
                onError(null, null);
                return;
            }
            // The response "data" field is the remote URL. It and status 3 are saved before
            // replaceItem continues the queue.
            String remoteUrl = response.getString("data");
            this.item.setRemoteUrl(remoteUrl);
            this.item.setUploadStatus(3);
            CarDbHelper.getInstance(this.service).updateItem(this.item);
            this.service.replaceItem(this.item);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
