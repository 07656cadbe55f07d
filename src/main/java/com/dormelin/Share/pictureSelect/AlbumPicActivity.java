package com.dormelin.Share.pictureSelect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Picks pictures from the phone's gallery for the post being composed: opens the system picker
 * (several at once where it allows), appends each chosen file's path to
 * PictureSelectState.selectedPaths up to PictureSelectState.MAX, and finishes. The compose screen
 * loads the new paths when it comes back.
 */
public class AlbumPicActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    add(clip.getItemAt(i).getUri());
                }
            } else {
                add(data.getData());
            }
        }
        finish();
    }

    private void add(Uri uri) {
        String path = pathOf(uri);
        if (path != null && PictureSelectState.selectedPaths.size() < PictureSelectState.MAX) {
            PictureSelectState.selectedPaths.add(path);
        }
    }

    /** The file behind a file: or media content: address, or null. */
    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
