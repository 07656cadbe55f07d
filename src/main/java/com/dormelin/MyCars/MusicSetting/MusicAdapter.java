/*
 * Lists MusicItem descriptions for audition, with an orange bar on the selected row and a listen
 * button on each row. Listen taps go through AuditionListenClickListener, which sets the
 * selection, redraws and posts to handler. The selection index is kept only in this adapter.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.music.bean.MusicItem;
import com.dormelin.ble.R;

import java.util.ArrayList;

public final class MusicAdapter extends BaseAdapter
{
    /**
     * Package-visible so AuditionListenClickListener can post playback messages.
     */
    Handler     handler;
    private ArrayList<MusicItem> items;
    private Activity        activity;
    /**
     * Row 0 starts selected. An index past the end of the list highlights no row.
     */
    private int             selected = 0;

    public MusicAdapter(final Activity activity, ArrayList<MusicItem> items, final Handler handler) {
        super();
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    /**
     * Only swaps the reference and does not reset selected, so the selection can point past a
     * shorter list until it is set again.
     */
    public final void setItems(ArrayList<MusicItem> items) {
        this.items = items;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MusicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_music, null);
            holder = new MusicViewHolder();
            convertView.setTag(holder);
            holder.recordButton = (ImageButton) convertView.findViewById(R.id.gotorecord);
            holder.listenButton = (ImageButton) convertView.findViewById(R.id.gotolisten);
            holder.selectedBar = convertView.findViewById(R.id.orangeBar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        // Hidden on every bind because this row layout also has a record button, which this
        // adapter does not use.
        holder.recordButton.setVisibility(View.GONE);
        holder.nameView.setText(items.get(position).getDescription());
        if (position == selected) {
            holder.selectedBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so row text does not shift when
            // the selection moves.
            holder.selectedBar.setVisibility(View.INVISIBLE);
        }
        holder.listenButton.setOnClickListener(new AuditionListenClickListener(this, position));
        return convertView;
    }
}
