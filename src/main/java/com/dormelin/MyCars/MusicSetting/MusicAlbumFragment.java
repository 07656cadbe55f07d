/*
 * Shows albums built from the download manager's tasks in a pull-to-refresh list. onAttach
 * captures the host activity. onCreateView builds the adapter around this fragment's own list and
 * AlbumHandler, then calls loadAlbums to fill it. Each pull-down reloads the list after a delay
 * through MusicRefreshTask. The handler relays adapter clicks to the activity, and the activity
 * can mark the enabled album through setEnabledId.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.ble.R;
import com.dormelin.module.go.view.GameDialogHelper;
import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public final class MusicAlbumFragment extends Fragment
{
    private Handler handler = new AlbumHandler(this);
    /**
     * The same list object is handed to the adapter and rebuilt in place by loadAlbums, so the
     * adapter sees entries as they are reloaded.
     */
    private ArrayList<GameDialogHelper> albums = new ArrayList();
    MusicAlbumActivity activity;
    PullToRefreshListView listView;
    private View rootView;
    private AlbumAdapter adapter;
    private List<DownloadTask> payments;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_muscialbum, null);
        this.listView = ((PullToRefreshListView) this.rootView.findViewById(R.id.listV));
        this.listView
                .setOnRefreshListener(new RefreshListener(this));
        this.listView
                .setMode(Mode.PULL_FROM_START);
        this.adapter = new AlbumAdapter(getActivity(), this.albums, this.handler);
        this.listView.setAdapter(this.adapter);
        loadAlbums();
        return this.rootView;
    }

    /**
     * Must run after onCreateView, because it uses adapter. It clears albums and refills it from
     * each download task whose state equals 16, copying name, id, hint, file path and extra into
     * the fields that AlbumAdapter and its listeners read. For example, a task's file path becomes
     * content, which is later sent as the url key and is the file DeleteClickListener removes.
     */
    final void loadAlbums() {
        DownloadManager downloadManager = DownloadManager.getInstance();
        payments = downloadManager.getAllTasks();
        albums.clear();
        for (DownloadTask task : payments) {
            if (task.getState() == 16) {
                GameDialogHelper album = new GameDialogHelper();
                album.setSubtitle(task.getName());
                album.setTag(task.getId());
                album.setHint(task.getHint());
                album.setContent(task.getFilePath());
                album.setExtra(task.getExtra());
                albums.add(album);
            }
        }
        adapter.setAlbums(albums);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Activity activity)
    {
        // Throws ClassCastException unless the host is a MusicAlbumActivity, because AlbumHandler
        // calls methods on activity.
        super.onAttach(activity);
        try {
            this.activity = ((MusicAlbumActivity) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implementOnArticleSelectedListener");
        }
    }

    /**
     * Requires onCreateView to have run. When rows bind, the id is compared with each album's
     * payload id.
     */
    public final void setEnabledId(String id) {
        adapter.setEnabledId(id);
        adapter.notifyDataSetChanged();
    }
}
