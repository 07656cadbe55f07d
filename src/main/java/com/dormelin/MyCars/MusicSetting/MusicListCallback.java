/*
 * Handles the music list response for MusicAuditionActivity. On a reply whose code equals the
 * configured success code, it rebuilds two lists from the data array. Items whose description
 * contains Chinese go into musicItemsCopy and the rest into musicItems, and only musicItems is
 * handed to the adapter. On a network error it fetches again with the same retry flag while the
 * activity is not destroyed.
 */
package com.dormelin.MyCars.MusicSetting;

import com.app.music.bean.MusicItem;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class MusicListCallback extends JsonResponseCallback
{
    private MusicAuditionActivity activity;
    private boolean retry;

    MusicListCallback(MusicAuditionActivity activity, boolean retry)
    {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public final void onError(okhttp3.Request e, Exception ex)
    {
        // The isDestroyed check keeps the repeat fetch from running for an activity that has
        // already been destroyed.
        if (!activity.isDestroyed) {
            activity.fetchMusicList(retry);
        }
    }

    @Override
    public final void onSuccess(JSONObject json) {

        try {
            String theCode = json.getString("code");
            String message = json.getString("message");
            json.toString();
            if (theCode.equals(AppConfig.SUCCESS_CODE)) {
                // Both lists are cleared only after the code check, so a non-success reply leaves
                // the previous lists in place.
                activity.musicItems.clear();
                activity.musicItemsCopy.clear();
                MusicItem musicItem = new MusicItem();
                JSONArray array = json.getJSONArray("data");
                // Each entry needs carMusicId, musicNumber and description. A missing key throws
                // JSONException, which the outer catch ignores, leaving the lists partly filled.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    MusicItem item = new MusicItem();
                    String id = o.getString("carMusicId");
                    int number = o.getInt("musicNumber");
                    item.setNumber(number);
                    String description = o.getString("description");
                    item.setDescription(description);
                    if (AppUtils.containsChinese(item.getDescription())) {
                        activity.musicItemsCopy.add(item);
                    } else {
                        activity.musicItems.add(item);
                    }
                }
                activity.adapter.setItems(activity.musicItems);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
