/*
 * Turns a tap on an album row's enable button into message 33 on the adapter's handler, which
 * AlbumHandler turns into an enableAlbum call using the bundled strings.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class AddClickListener implements View.OnClickListener
{
    private AlbumAdapter adapter;
    private int          position;

    AddClickListener(AlbumAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        Message msg = new Message();
        msg.what = 33;
        Bundle bundle = new Bundle();
        // The four getters map to the keys id, albumid, name and url that AlbumHandler reads back.
        // The position is looked up at click time, so it must still index the list.
        bundle.putString("id", adapter.albums.get(position).getTag());
        bundle.putString("albumid", adapter.albums.get(position).getExtra());
        bundle.putString("name", adapter.albums.get(position).getSubtitle());
        bundle.putString("url", adapter.albums.get(position).getContent());
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);
    }
}
