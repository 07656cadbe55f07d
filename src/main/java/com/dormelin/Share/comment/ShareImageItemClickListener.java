/*
 * When a grid image is tapped, copies the image list into a String array and asks
 * CommentAdapter.openImagePager to open it at the tapped position.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ShareImageItemClickListener implements AdapterView.OnItemClickListener {
    private CommentAdapter adapter;
    private ArrayList imageList;

    ShareImageItemClickListener(CommentAdapter commentAdapter, ArrayList arrayList) {
        this.adapter = commentAdapter;
        this.imageList = arrayList;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList arrayList = this.imageList;
        // toArray fills this presized array; a non-String item would throw ArrayStoreException.
        String[] strArr = new String[arrayList.size()];
        CommentAdapter.openImagePager(this.adapter, position, (String[]) arrayList.toArray(strArr));
    }
}
