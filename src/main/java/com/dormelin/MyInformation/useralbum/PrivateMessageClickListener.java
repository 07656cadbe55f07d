/*
 * Opens private messaging from the album screen's user data on click. Nothing happens when that
 * user's name is blank, and guests get the login prompt. The album's owner goes to NewNoteActivity
 * with no extras; anyone else opens NoteDialogueActivity with the user's id, avatar, name and type
 * under "from" keys.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.NewNoteActivity;
import com.dormelin.MyInformation.NoteDialogueActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class PrivateMessageClickListener implements View.OnClickListener{

	private AlbumAdapter adapter;
	
	PrivateMessageClickListener(AlbumAdapter albumAdapter) {
		this.adapter = albumAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (com.dormelin.util.CommonUtils.isBlank(adapter.userData.getUserName()))
			return;
		
		// The guest check comes after the blank-name guard, so a guest viewing a user with no name
		// sees no prompt at all.
		if(!AppConfig.isGuest){
			if(adapter.isOwnAlbum){
				Intent intent = new Intent(adapter.activity,NewNoteActivity.class);		
				adapter.activity.startActivity(intent);
			}else{
				Intent intent = new Intent(adapter.activity,NoteDialogueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("fromUserId", adapter.userData.getUserId());
				bundle.putString("fromAvatar", adapter.userData.getAvatar());
				bundle.putString("fromUserName", adapter.userData.getUserName());
				bundle.putInt("fromUserType", adapter.userData.getUserType());
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			}
		}else{
			LoginPrompt.getInstance().showLoginPrompt(adapter.activity);
		}
		
	}

}
