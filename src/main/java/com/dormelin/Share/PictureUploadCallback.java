/*
 * Receives the result of one item's upload from PictureAdapter.uploadPicture and writes it into
 * that item's map. Success stores the returned picture id and sets state "3"; failure sets state
 * "2", resets "isupload" to "0" and shows a toast. Both paths call notifyDataSetChanged, and after
 * a success the redraw lets getView start the next queued item.
 */
package com.dormelin.Share;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import okhttp3.Request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PictureUploadCallback extends
		JsonResponseCallback {
	
	private PictureAdapter adapter;
	private HashMap item;
	
	PictureUploadCallback(PictureAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onError(Request error, Exception e) {
        this.item.put("state", "2");
        this.item.put("isupload", "0");
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.src_uploadfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			// If "data" is missing, the item is marked as failed, like in onError, so it can be
			// uploaded again.
			String picId = response.getString("data");
            this.item.put("picId", picId);
            this.item.put("state", "3");
            this.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.onError(null, e);
        }
	}

}
