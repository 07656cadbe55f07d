/*
 * Opens the image pager for a tapped album item: each click copies the held list of image URLs
 * into a String array and passes it, with the tapped position, to AlbumAdapter.openImagePager.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private AlbumAdapter shareActivity;
    private ArrayList imageUrls;
    AlbumItemClickListener(AlbumAdapter shareActivity, ArrayList imageUrls) {
        this.shareActivity = shareActivity;
        this.imageUrls = imageUrls;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] array = new String[imageUrls.size()];
        // toArray fills the array presized to the list, so the cast holds and the position indexes
        // the same order as the list.
        String[] imageUrlArray = (String[]) imageUrls.toArray(array);
        AlbumAdapter.openImagePager(shareActivity, position, imageUrlArray);
    }
}
