/*
 * Action callback for the profile dialog opened from a rank row: it opens a note dialogue to that
 * row's user, passing id and avatar as strings, then dismisses the fragment's current
 * informationDialog.
 */
package com.dormelin.module.go.fragment;

import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.InformationCallback;

final class RankDialogActionListener implements InformationCallback {
	private RankItemClickListener parent;

	RankDialogActionListener(RankItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAction() {
		GameUtils.openNoteDialogue(parent.adapter.fragment.getActivity(),
				"" + parent.rankItem.userId, "" + parent.rankItem.avatar, parent.rankItem.userName);
		parent.adapter.fragment.informationDialog.dismiss();
	}
}
