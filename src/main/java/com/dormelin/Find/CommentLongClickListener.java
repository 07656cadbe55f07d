/*
 * Shows a one-item delete dialog when a comment is long-pressed, but only to the task's owner or
 * the comment's author. Choosing that item hands this listener, with its comment and list
 * position, to DeleteCommentListener, which performs the deletion.
 */
package com.dormelin.Find;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class CommentLongClickListener implements View.OnLongClickListener {

	final CommentListAdapter owner;
	final CommentData comment;
	final int position;

	CommentLongClickListener(CommentListAdapter adapter, CommentData comment,
			int position) {
		this.owner = adapter;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// 创建器（Builder）
		if (AppConfig.userName
				.equals(owner.activity.task.getUserName()) || AppConfig.userName.equals(comment.getUserName())) {
			// The single item sits at index 0, the only index DeleteCommentListener acts on.
			String[] items = new String[1];
			items[0] = owner.activity
					.getString(R.string.src_delcomment);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(owner.activity,
							R.style.AlertDialogCustom))
					.setItems(items,
							new DeleteCommentListener(this));
			// 创建对象（AlertDialog）
			final AlertDialog dialog = builder.create();
			// Touching outside the dialog dismisses it without deleting anything.
			dialog.setCanceledOnTouchOutside(true);
			// 显示
			dialog.show();
			// Consuming the long press keeps the view from also delivering a click for the same
			// touch.
			return true;
		}
		// Returns false only when no dialog was shown, so the long press is not reported as consumed.
		return false;
	}

}
