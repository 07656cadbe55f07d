/*
 * Handles the JSON reply to a music info request for MusicAlbumActivity. When code equals
 * AppConfig.SUCCESS_CODE, it shows data.musicName in musicNameView and passes data.image to
 * loadCover.
 */
package com.dormelin.MyCars.MusicSetting;

import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class MusicInfoCallback extends JsonResponseCallback {

    private MusicAlbumActivity owner;

    MusicInfoCallback(MusicAlbumActivity owner) {
        this.owner = owner;
    }

    /**
     * Failed requests are ignored, so the shown name and cover stay as they were.
     */
    @Override
    public final void onError(Request errorEvent, Exception exception) {
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            String c = response.getString("code");
            // The value is unused, but a reply without a message key throws here and skips the
            // update.
            response.getString("message");
            if (c.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject data = response.getJSONObject("data");
                owner.musicNameView.setText(data.getString("musicName"));
                owner.loadCover(data.getString("image"));
            }
        } catch (JSONException e) {
            // Any missing key or wrong type ends up here and leaves both views unchanged.
            e.printStackTrace();
        }
    }
}
