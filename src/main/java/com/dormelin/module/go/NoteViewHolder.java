/*
 * Caches the child views of one dialogue row so that NoteDialogueAdapter can rebind a recycled row
 * without new lookups. The my* and *Me fields belong to the own side, and the user* and plain
 * media fields to the partner side.
 */
package com.dormelin.module.go;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class NoteViewHolder
{
    RelativeLayout myLayout;
    UserHeadRelativelayout myHead;
    TextView myText;
    RelativeLayout userLayout;
    UserHeadRelativelayout userHead;
    TextView userText;
    TextView timeText;
    RelativeLayout mediaLayout;
    RelativeLayout mediaLayoutMe;
    ImageView image;
    ImageView imageMe;
    ImageView imageV;
    ImageView imageVMe;
    
    private NoteViewHolder() {
    }
    
    NoteViewHolder(final byte b) {
        this();
    }
}
