/*
 * Forwards a successful JSON reply to the fragment's parseNearPeople. On error it only shows a
 * short request-failed toast and leaves the fragment's state as it was.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import okhttp3.Request;

import org.json.JSONObject;

final class JsonRequestCallback extends JsonResponseCallback {

    private GameMapFragment mapFragment;

    JsonRequestCallback(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onError(Request error, Exception e) {
        Toast.makeText(mapFragment.getActivity(),
                mapFragment.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject result) {
        mapFragment.parseNearPeople(result);
    }
}
