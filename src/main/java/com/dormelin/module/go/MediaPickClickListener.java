/*
 * Acts on the choice made in the media dialog. Index 0 opens the gallery for an image (request
 * code 1), and index 1 starts the camera writing to a file in external storage. Index 2 opens the
 * gallery for a video (request code 2), and other indexes do nothing.
 */
package com.dormelin.module.go;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;

import java.io.File;
import java.util.Date;

final class MediaPickClickListener implements DialogInterface.OnClickListener
{
    private GameNoteDialogueActivity activity;
    
    MediaPickClickListener(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (n) {
            case 0: {
                this.activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            }
            case 1: {
                if (AppUtils.isExternalStorageMounted()) {
                    final Intent intent = new Intent();
                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The file sits at the root of external storage and is named from the current
                    // hours, minutes and seconds plus ".jpg". The same path is stored in
                    // activity.picturePath and passed as the capture output.
                    this.activity.picturePath = Environment.getExternalStorageDirectory() + "/" + DateFormat.format("kkmmss", new Date()).toString() + ".jpg";
                    intent.putExtra("output", Uri.fromFile(new File(this.activity.picturePath)));
                    this.activity.startActivity(intent);
                    return;
                }
                // Without mounted external storage there is nowhere to write the photo, so only a
                // long toast is shown.
                Toast.makeText(this.activity, R.string.src_cannotfindsdcard2, 1).show();
                break;
            }
            case 2: {
                this.activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2);
                break;
            }
            default: {}
        }
    }
}
