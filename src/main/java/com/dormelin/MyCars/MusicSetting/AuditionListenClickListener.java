/*
 * Handles the listen button of a MusicAdapter row. It marks the row selected and redraws, then
 * posts message 3 with the position in arg1, which AuditionHandler maps to playTrack. Unlike a row
 * tap, playback waits in the handler's queue.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;
import android.view.View;

final class AuditionListenClickListener implements View.OnClickListener
{
    private MusicAdapter adapter;
    private int          position;

    AuditionListenClickListener(MusicAdapter adapter, int position)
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
        msg.what = 3;
        msg.arg1 = position;
        adapter.handler.sendMessage(msg);
    }
}
