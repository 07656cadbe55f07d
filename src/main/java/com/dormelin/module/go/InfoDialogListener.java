/*
 * Runs the information dialog's action for one nearby person. It opens a note dialogue addressed
 * to that person's id, avatar and name, then dismisses the fragment's information dialog.
 */
package com.dormelin.module.go;

import com.dormelin.Play.NearbyPeople;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.InformationCallback;

final class InfoDialogListener implements InformationCallback {
    private MarkerClickListener clickListener;
    private NearbyPeople info;

    InfoDialogListener(MarkerClickListener clickListener, NearbyPeople nearbyPeople) {
        this.clickListener = clickListener;
        info = nearbyPeople;
    }

    @Override
    public void onAction() {
        // Concatenating with "" turns the id and avatar into strings, and a null avatar becomes
        // the text "null".
        GameUtils.openNoteDialogue(clickListener.fragment.getActivity(), info.getUserId() + "", info.getAvatar() + "", info.getUserName());
        clickListener.fragment.informationDialog.dismiss();
    }
}
