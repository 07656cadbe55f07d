package com.dormelin.module.go;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import com.c.a.ag;

import org.json.JSONObject;

/**
 * Handles the near-people request. A failure shows a request-failed toast, and a success hands the
 * JSON to parseNearPeople.
 */
final class JsonRequestCallback extends JsonResponseCallback {

    private GameMapFragment mapFragment;

    JsonRequestCallback(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onError(ag error, Exception e) {
        Toast.makeText(mapFragment.getActivity(),
                mapFragment.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject result) {
        mapFragment.parseNearPeople(result);
    }
}
