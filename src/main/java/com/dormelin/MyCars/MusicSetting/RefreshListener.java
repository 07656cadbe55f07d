package com.dormelin.MyCars.MusicSetting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * onPullDownToRefresh() starts a task that reloads the album list. onPullUpToRefresh() does nothing.
 */
final class RefreshListener implements OnRefreshListener2<ListView>
{
    private MusicAlbumFragment fragment;

    RefreshListener(MusicAlbumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh()
    {
        // The byte argument selects the package-visible constructor. The task waits a second on
        // its own thread, then reloads albums and ends the refresh on the UI thread.
        new MusicRefreshTask(fragment, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void onPullUpToRefresh()
    {

    }
}
