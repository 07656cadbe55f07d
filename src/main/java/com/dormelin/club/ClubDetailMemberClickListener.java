/*
 * Opens ClubMemberActivity when an item of the member list is tapped, passing the activity's
 * clubInfo and isManager in a bundle. The tapped position and id are not read, so every item leads
 * to the same screen.
 */
package com.dormelin.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ClubDetailMemberClickListener implements AdapterView.OnItemClickListener {
	
	private ClubDetailActivity activity;

	ClubDetailMemberClickListener(ClubDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, ClubMemberActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("clubInfo", activity.clubInfo);
		bundle.putBoolean("isManager", activity.isManager);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
