/*
 * Long press on a post opens a one-item menu whose only entry, handled by CopyTextClickListener,
 * copies the post text; the dialog uses the AlertDialogCustom theme and closes on an outside
 * touch.
 */
package com.dormelin.MyInformation.useralbum;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;

final class ShareItemLongClickListener implements View.OnLongClickListener{
    /**
     * Package-visible so CopyTextClickListener can reach the activity and the post.
     */
    final AlbumAdapter shareActivity;
    final ShareData shareData;

    ShareItemLongClickListener(AlbumAdapter shareActivity, ShareData shareData) {
        this.shareActivity = shareActivity;
        this.shareData = shareData;
    }

    @Override public final boolean onLongClick(View v) {
        String[] titles = {shareActivity.activity.getString(R.string.copytobroad)};
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(shareActivity.activity, R.style.AlertDialogCustom)).setItems(titles, new CopyTextClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Returning false leaves the long press unconsumed, so the view may also deliver a normal
        // click.
        return false;
    }
}
