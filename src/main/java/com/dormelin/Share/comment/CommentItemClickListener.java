/*
 * Opens the image pager at the tapped grid position, handing it the labels list copied into a
 * String array.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private CommentAdapter owner;
    private ArrayList labels;

    CommentItemClickListener(CommentAdapter owner, ArrayList labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        String[] strings = new String[labels.size()];
        // toArray fills the pre-sized array, so its length equals labels.size() and its order
        // matches the list.
        strings = (String[]) labels.toArray(strings);
        CommentAdapter.openImagePager(owner, position, strings);
    }
}
