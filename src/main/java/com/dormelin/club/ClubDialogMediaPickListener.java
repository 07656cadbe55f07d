/*
 * Handles a choice in the media dialog of ClubDialogActivity. Item 0 picks a gallery image for
 * request 1. Item 1 has the camera write a photo to a file on external storage. Item 2 picks a
 * video for request 2. Item 3 opens ClubSendLuckyMoneyActivity with the club id for request 1201.
 * Other indexes do nothing.
 */
package com.dormelin.club;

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

final class ClubDialogMediaPickListener implements DialogInterface.OnClickListener {
	
	private ClubDialogActivity activity;

	ClubDialogMediaPickListener(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 1);
				break;
			case 1:
				// Without mounted external storage there is nowhere to write the photo, so a toast
				// is shown instead.
				if (AppUtils.isExternalStorageMounted()) {
					Intent intent2 = new Intent();
					intent2.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					intent2.addCategory(Intent.CATEGORY_DEFAULT);
					// The file name is the current time in kkmmss form; 14:05:09 gives 140509.jpg.
					String f = DateFormat.format("kkmmss", new Date()).toString();
					// The path is kept on the activity because the camera writes the image into
					// this file rather than returning it.
					activity.imagePath = Environment.getExternalStorageDirectory() + "/" + f + ".jpg";
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.imagePath)));
					activity.startActivity(intent2);
				} else {
					Toast.makeText(activity, R.string.src_cannotfindsdcard2, Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 2:
				Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent1, 2);
				break;
			case 3:
				Intent sendIntent = new Intent(activity, ClubSendLuckyMoneyActivity.class);
				sendIntent.putExtra("clubId", activity.clubId);
				activity.startActivityForResult(sendIntent, 1201);
				break;
			default:
				break;
		}
	}
}
