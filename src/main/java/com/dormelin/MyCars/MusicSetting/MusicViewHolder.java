/*
 * Caches one MusicAdapter row's views and is stored as the row view's tag.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class MusicViewHolder
{
    ImageButton recordButton;
    TextView    nameView;
    ImageButton listenButton;
    View        selectedBar;
}
