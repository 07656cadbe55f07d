/*
 * Starts the source picked in the add-attachment dialog: 0 opens the app's album picker, 1 the
 * camera and 2 the system video picker under request code 2. For the camera, the output path is
 * stored in activity.pendingPath before launch, so the photo's location is known when the camera
 * returns.
 */
package com.dormelin.Share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.dormelin.Share.pictureSelect.AlbumPicActivity;
import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;

import java.io.File;
import java.util.Date;

final class PicSourceClickListener implements DialogInterface.OnClickListener{
	
	private ShareActivity activity;
	
	PicSourceClickListener(ShareActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(activity, AlbumPicActivity.class);
			activity.startActivity(intent);	
			break;
		case 1:
			if (AppUtils.isExternalStorageMounted()) {
				Intent intent2 = new Intent();
				intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent2.addCategory(Intent.CATEGORY_DEFAULT);
				// The file name is the time of day as hour (1-24), minutes and seconds in the
				// storage root; 14:05:09 gives 140509.jpg.
				activity.pendingPath = Environment.getExternalStorageDirectory() + "/"
						+ DateFormat.format("kkmmss", new Date()).toString() + ".jpg";
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.pendingPath)));
				activity.startActivity(intent2);
			} else {
				// Without mounted external storage the camera has nowhere to write, so a long
				// toast is shown instead.
				Toast.makeText(activity, R.string.src_cannotfindsdcard2, Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent3, 2);
			break;
		}
	}

}
