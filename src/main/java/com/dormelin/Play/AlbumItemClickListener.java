/*
 * Opens AlbumActivity for the person tapped in the nearby-people list, passing that person's user
 * id, name and avatar as string extras built from the fragment's people list.
 */
package com.dormelin.Play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

/*用户相册*/
final class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
	private NearbyPeopleFragment fragment;
	
	AlbumItemClickListener(NearbyPeopleFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(
			AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		Bundle bundle;
		intent = new Intent(fragment.getActivity(), AlbumActivity.class);
		bundle = new Bundle();
		
		// The tapped position indexes fragment.people directly, so that list must hold its rows in
		// the same order as the adapter shows them.
		bundle.putString("userId", fragment.people.get(position).getUserId());
		bundle.putString("userName", fragment.people.get(position).getUserName());
		bundle.putString("avatar", fragment.people.get(position).getAvatar());
		
		intent.putExtras(bundle);
		fragment.getActivity().startActivity(intent);
	}
	
}
