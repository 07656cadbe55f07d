/*
 * Grid item click handler that reads the tapped picture's id and shows a themed list dialog
 * offering add or delete. PictureActionDialogListener handles the choice using that id, and
 * touching outside the dialog cancels it.
 */
package com.dormelin.Recordroute;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.ble.R;

final class PictureItemClickListener implements AdapterView.OnItemClickListener
{
	private RouteFinishDetailActivity activity;

	PictureItemClickListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
		int position, long id)
	{
		// The id is read at click time, so position must still be a valid index into
		// activity.pictureList.
		final String pictureId=activity.pictureList.get(position).getRoutePictureId();

		String[] items={
			activity.getString(R.string.record_detail_add_pic),
			activity.getString(R.string.record_detail_delete_pic)
		};
		Dialog dialog=new AlertDialog.Builder(
			new ContextThemeWrapper(activity,
				R.style.AlertDialogCustom))
		.setItems(items, new PictureActionDialogListener(activity,
			pictureId)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
