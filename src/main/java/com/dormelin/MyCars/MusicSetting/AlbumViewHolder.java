/*
 * Caches one album row's views and is stored as the row view's tag, so AlbumAdapter.getView looks
 * them up once per inflated view.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder
{
    ImageView   coverView;
    TextView    enableButton;
    TextView    deleteButton;
    TextView    nameView;
    View        upFill;
    View        downFill;
    View        downLess;
    TextView    coinNumView;
    ImageView   coinView;
}
