/*
 * Action callback for the profile dialog opened from a land-rank row: it opens a note dialogue to
 * that row's user, passing id and avatar as strings, then dismisses the fragment's current
 * informationDialog.
 */
package com.dormelin.module.go.fragment;

import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.InformationCallback;

final class LandRankDialogActionListener implements InformationCallback {
	private LandRankItemClickListener parent;

	LandRankDialogActionListener(LandRankItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAction() {
		GameUtils.openNoteDialogue(parent.adapter.fragment.getActivity(),
				"" + parent.bean.getUserId(), "" + parent.bean.getAvatar(), parent.bean.getUserName());
		parent.adapter.fragment.informationDialog.dismiss();
	}
}
