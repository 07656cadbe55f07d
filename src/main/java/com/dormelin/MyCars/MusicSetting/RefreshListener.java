package com.dormelin.MyCars.MusicSetting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.m_2;

/**
 * a() starts a task that reloads the album list. b() does nothing.
 */
final class RefreshListener implements m_2<ListView>
{
    private MusicAlbumFragment fragment;

    RefreshListener(MusicAlbumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a()
    {
        // MusicRefreshTask ignores the byte argument.
        new MusicRefreshTask(fragment, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void b()
    {

    }
}
