/*
 * Handles the two-item photo source dialog. Item 0 opens the gallery picker for a result with
 * request code 1. Item 1 starts the camera, which writes to a new file whose path is kept in
 * activity.cameraPhotoPath. The camera branch needs mounted external storage and otherwise shows a
 * long toast.
 */
package com.dormelin.Recordroute;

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

final class PhotoChooserListener implements DialogInterface.OnClickListener
{
	private RouteFinishDetailActivity activity;
	
	PhotoChooserListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			case 0:
			{
				/**
				 * 打开图库
				 */
				Intent ig=new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(ig, 1);
				break;
			}
			case 1:
			{
				/**
				 * 启动拍照
				 */
				if(AppUtils.isExternalStorageMounted())
				{
					Intent data=new Intent();
					data.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					data.addCategory(Intent.CATEGORY_DEFAULT);
					// The file name is the current time formatted as kkmmss plus .jpg, placed at
					// the storage root. For example, 14:05:09 gives 140509.jpg, so shots taken
					// within the same second get the same path.
					activity.cameraPhotoPath=Environment.getExternalStorageDirectory()+"/"+
						DateFormat.format("kkmmss", new Date()).toString()+
						".jpg";
					// 指定调用相机拍照后照片的储存路径
					data.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(activity.cameraPhotoPath)));
					activity.startActivity(data);
				}
				else
				{
					Toast.makeText(activity, R.string.src_cannotfindsdcard2,
						Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

}
