/*
 * Handles the three choices of the avatar dialog on the coach application screen, chosen by the
 * clicked index: 0 picks from the gallery, 1 takes a photo with the camera, and 2 previews the
 * current avatar. The camera path is stored on the activity before the camera starts, so the
 * activity can find the photo afterwards.
 */
package com.dormelin.MyInformation.IamCoach;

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

/**
 * 头像选择对话框监听类
 * 
 *
 */
final class AvatarDialogClickListener implements DialogInterface.OnClickListener {
	
	private CoachApplicationActivity activity;
	
	AvatarDialogClickListener(CoachApplicationActivity coachApplicationActivity) {
		this.activity = coachApplicationActivity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case 0:
			// 访问系统相册
			Intent intentFromGallery = new Intent(  
	    			Intent.ACTION_PICK,   
	    			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	activity.startActivityForResult(intentFromGallery, 1);
			break;
		case 1:
			// Without mounted external storage there is nowhere to write the photo, so a toast is
			// shown and the camera is not started.
			if (!AppUtils.isExternalStorageMounted()) {
				Toast.makeText(activity, R.string.src_cannotfindsdcard2,
						Toast.LENGTH_LONG).show();
				break;
			}
			// 激活系统相机
			Intent intent = new Intent();
			intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// 文件保存的路径和文件名
			activity.cameraPhotoPath = Environment.getExternalStorageDirectory()
					+ "/"
					+ DateFormat.format("kkmmss",
							new Date()).toString()
					+ ".jpg";
			// 传递路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.cameraPhotoPath)));
			// The camera writes its picture to cameraPhotoPath, which is named from the current
			// time; at 14:05:09 that is 140509.jpg in the external storage root.
			activity.startActivity(intent);
			break;
		case 2:
			// The single avatar path is wrapped in an array because previewImages takes a list of
			// paths.
			String[] perms = {activity.avatarPath};
			activity.previewImages(perms);
			break;
		}
	}
}
