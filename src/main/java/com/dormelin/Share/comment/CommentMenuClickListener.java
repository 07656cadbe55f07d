package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Share.CommentData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * Comment menu offering reply and copy to everyone, plus delete when authorId or the commenter's
 * name matches AppConfig.userName.
 */
final class CommentMenuClickListener implements View.OnClickListener{

    CommentMenuClickListener(CommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    final CommentAdapter owner;
    final int position;

    @Override
    public void onClick(View v) {
        // This fixed position goes to CommentMenuListener together with this listener.
        final int pos = position;
        final String commentUserName = owner.comments.get(position).getUserName();
        String[] dialog_items = null;
        // Matching ignores case. A null authorId or comment user name throws here.
        if (owner.authorId.equalsIgnoreCase(AppConfig.userName) || owner.authorId.equals(AppConfig.userName) || commentUserName.equals(AppConfig.userName) || commentUserName.equalsIgnoreCase(AppConfig.userName)) {
            // CommentMenuListener receives the clicked index: reply is 0, copy is 1, and delete is
            // 2 only in this longer list.
            dialog_items = new String[] {owner.context.getString(R.string.src_replycomment), owner.context.getString(R.string.copytobroad), owner.context.getString(R.string.src_delcomment)};
        } else {
            dialog_items = new String[] {owner.context.getString(R.string.src_replycomment), owner.context.getString(R.string.copytobroad)};
        }
        // AlertDialog builder instance to build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner.context, R.style.AlertDialogCustom));
        // Set the alert dialog list items action on item selected/click
        builder.setItems(dialog_items, new CommentMenuListener(this, pos));
        // Finally, display the alert dialog
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
