/*
 * Dispatches adapter messages to the fragment's activity on the looper of the thread that built
 * it. Message 33 enables an album from the bundle keys that AddClickListener fills. Message 123
 * passes a deleted task id from obj. fragment.activity is set in onAttach, so messages must arrive
 * after the fragment is attached.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class AlbumHandler extends Handler {
    private MusicAlbumFragment fragment;

    AlbumHandler(MusicAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 33:
                Bundle bundle = msg.getData();
                // Exceptions from enableAlbum are printed and swallowed, so one bad bundle does
                // not stop the handler.
                try {
                    fragment.activity.enableAlbum(bundle.getString("url"), bundle.getString("id"), bundle.getString("name"), bundle.getString("albumid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 123:
                Object o = msg.obj;
                fragment.activity.onAlbumDeleted((String) msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
