/*
 * Handles taps in a three-choice attachment dialog for NoteDialogueActivity. Choice 0 opens the
 * gallery image picker with request code 1, and choice 2 opens the video picker with request code
 * 2, both through startActivityForResult. Choice 1 starts the camera to write a JPEG under
 * external storage. That JPEG's path is first stored in the activity's picPath field, which is
 * state shared with the activity.
 */
package com.dormelin.MyInformation;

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

final class AttachmentPickerListener implements DialogInterface.OnClickListener {
    private NoteDialogueActivity activity;

    AttachmentPickerListener(NoteDialogueActivity pActivity) {
        activity = pActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Any index other than 0, 1 or 2 falls to default and does nothing.
        switch (which) {
        default:
            return;

        case 0:
            Intent intent1 = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent1, 1);
            return;

        case 1:
            // Without mounted external storage, no path is built and no camera is started; only a
            // long toast is shown.
            if (AppUtils.isExternalStorageMounted()) {
                Intent camera = new Intent();
                camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.addCategory(Intent.CATEGORY_DEFAULT);
                // The name comes from the current hour, minute and second only. A capture at
                // 14:05:07 gives "140507.jpg" under the storage root. The path is set before the
                // intent is filled, so the same string feeds EXTRA_OUTPUT.
                activity.picPath = Environment.getExternalStorageDirectory() + "/"
                        + DateFormat.format("kkmmss", new Date()).toString() + ".jpg";
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.picPath)));
                // The camera is started with startActivity, not for a result, so no request code
                // comes back for it; only picPath records where the photo goes.
                activity.startActivity(camera);
            } else {
                Toast.makeText(activity, R.string.src_cannotfindsdcard2, Toast.LENGTH_LONG).show();
            }
            return;

        case 2:
            Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 lets this result be told apart from the image pick, which uses 1.
            activity.startActivityForResult(intent, 2);
            break;
        }
    }
}
