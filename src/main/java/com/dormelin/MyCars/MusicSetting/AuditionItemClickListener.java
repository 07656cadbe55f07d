/*
 * Handles a tap on any audition row. It marks the row selected and redraws so the selection bar
 * moves. It then calls playTrack directly on the UI thread rather than through a message.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.AdapterView;

final class AuditionItemClickListener implements AdapterView.OnItemClickListener
{
    private MusicAuditionActivity activity;

    AuditionItemClickListener(MusicAuditionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.adapter.setSelected(position);
        activity.adapter.notifyDataSetChanged();
        activity.playTrack(position);
    }
}
