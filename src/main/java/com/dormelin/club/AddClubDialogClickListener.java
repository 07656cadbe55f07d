/*
 * Handles a tap in a list dialog of AddClubActivity. Item 0 opens SelectPlaceActivity for result
 * 707. Item 1 resets the activity's area fields and opens SelectCountryActivity for result 777.
 * Any other index does nothing.
 */
package com.dormelin.club;

import android.content.DialogInterface;
import android.content.Intent;

import com.dormelin.club.selectplace.SelectPlaceActivity;
import com.dormelin.login.selectCountry.SelectCountryActivity;

final class AddClubDialogClickListener implements DialogInterface.OnClickListener {
	
	private AddClubActivity activity;

	AddClubDialogClickListener(AddClubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				Intent scanActIntent = new Intent(activity, SelectPlaceActivity.class);
				activity.startActivityForResult(scanActIntent, 707);
				break;
			case 1:
				// The area type and name are reset before the picker opens, so no earlier area
				// name remains while it runs.
				activity.areaType = 2;
				activity.areaName = "";
				Intent intent = new Intent(activity, SelectCountryActivity.class);
				activity.startActivityForResult(intent, 777);
				break;
		}
	}

}
