/*
 * Handles a row's record button. It selects that row and redraws, so with recording on the pressed
 * icon moves there. It then posts message 4 with the position in arg1 to the adapter's handler.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;
import android.view.View;

final class RecordTrackClickListener implements View.OnClickListener
{
    private MusicListAdapter adapter;
    private int          position;

    RecordTrackClickListener(MusicListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = position;
        adapter.handler.sendMessage(msg);
    }
}
