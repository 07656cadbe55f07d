/*
 * Lists MusicItem descriptions with record and listen buttons on each row and an orange bar on the
 * selected row. Both buttons select their row, redraw and post to handler with the position in
 * arg1, using code 4 for record and 3 for listen. When recording is set from outside, only the
 * selected row shows the pressed record icon, so the icon follows the selection.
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

public final class MusicListAdapter extends BaseAdapter
{
    /**
     * Package-visible so RecordTrackClickListener and ListenClickListener can post to it.
     */
    Handler     handler;
    private ArrayList<MusicItem> items;
    private Activity        activity;
    /**
     * Starts at row 0 and is read back through getSelected.
     */
    private int             selected = 0;
    /**
     * Changes the icons only on the next redraw, so callers need notifyDataSetChanged after
     * setRecording.
     */
    private boolean         recording = false;

    public MusicListAdapter(final Activity activity, ArrayList<MusicItem> items, final Handler handler) {
        super();
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    public final void setItems(ArrayList<MusicItem> items) {
        this.items = items;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final int getSelected() {
        return selected;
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
        MusicListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_music, null);
            holder = new MusicListViewHolder();
            convertView.setTag(holder);
            holder.recordButton = (ImageButton) convertView.findViewById(R.id.gotorecord);
            holder.listenButton = (ImageButton) convertView.findViewById(R.id.gotolisten);
            holder.selectedBar = convertView.findViewById(R.id.orangeBar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
        } else {
            holder = (MusicListViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getDescription());
        if (position == selected) {
            holder.selectedBar.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBar.setVisibility(View.INVISIBLE);
        }
        // Example: with recording true and selected 2, only row 2 shows the pressed icon. With
        // recording false every row gets the plain icon, which also resets recycled views.
        if (recording && position == selected) {
            holder.recordButton.setImageResource(R.drawable.goto_record_press);
        } else {
            holder.recordButton.setImageResource(R.drawable.goto_record);
        }
        // Fresh listeners are created on each bind, so recycled rows report their current
        // position.
        holder.recordButton.setOnClickListener(new RecordTrackClickListener(this, position));
        holder.listenButton.setOnClickListener(new ListenClickListener(this, position));
        return convertView;
    }
}
