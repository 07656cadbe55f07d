/*
 * Deletes one downloaded album. It looks up the download task by the album's extra and cancels it.
 * It then posts message 123 with the task id so AlbumHandler can report the deletion, and releases
 * the manager. Finally it deletes the file at the album's content path if present and removes the
 * row either way.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;
import android.view.View;

import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener
{
    private AlbumAdapter adapter;
    private int          position;

    DeleteClickListener(AlbumAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        DownloadManager m = DownloadManager.getInstance();
        DownloadTask task = m.getTask(adapter.albums.get(position).getExtra());
        m.cancelTask(task);
        Message msg = new Message();
        msg.what = 123;
        msg.obj = task.getId();
        adapter.handler.sendMessage(msg);
        m.release();
        File file = new File(adapter.albums.get(position).getContent());
        if (file.exists()) {
            file.delete();
            // Removing by position shifts later entries down. The redraw that follows rebinds
            // their listeners with the new positions.
            adapter.albums.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            adapter.albums.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
