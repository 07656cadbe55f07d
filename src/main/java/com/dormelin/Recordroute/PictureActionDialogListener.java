/*
 * Handles the picture action dialog. Item 0 asks the activity to add a picture, and item 1 deletes
 * the picture whose id was captured when the dialog was built.
 */
package com.dormelin.Recordroute;

import android.content.DialogInterface;

final class PictureActionDialogListener implements DialogInterface.OnClickListener
{
	private RouteFinishDetailActivity activity;
	private String pictureId;

	PictureActionDialogListener(RouteFinishDetailActivity activity,
		String pictureId)
	{
		this.activity = activity;
		this.pictureId = pictureId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			// 新增图片
			case 0:
			{
				activity.addPicture();
				break;
			}
			// 删除图片
			case 1:
			{
				activity.deletePicture(pictureId);
				break;
			}
		}
	}

}
