/*
 * Shows a success dialog with only an OK button: the cancel button is hidden, and the head image
 * is loaded from the avatar through the supplied ImageLoader above the player's name.
 */
package com.dormelin.module.go.Battle;

import android.content.Context;
import android.view.View;

import com.dormelin.ble.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Tells the player that the land is now theirs, with their avatar and name. */
public class OccupyDialog extends GameConfirmDialog {
    private String userName;
    private String avatar;
    private ImageLoader imageLoader;

    public OccupyDialog(Context context, String userName, String avatar, ImageLoader imageLoader) {
        super(context);
        this.userName = userName;
        this.avatar = avatar;
        this.imageLoader = imageLoader;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Confirm keeps the base behaviour of telling any callback and closing.
        cancelButton.setVisibility(View.GONE);
        headView.setVisibility(View.VISIBLE);
        imageLoader.displayImage(avatar, headView);
        setTitleText(getContext().getString(R.string.game_occupy_success));
        setMessageText(getContext().getString(R.string.game_manor) + ":" + userName);
        setConfirmText(android.R.string.ok);
    }
}
