/*
 * Handles the choice made in the comment long-press dialog. Index 0, the single delete item, asks
 * EventsDetailActivity to delete the comment by its list position and task comment id; any other
 * index is ignored.
 */
package com.dormelin.Find;

import android.content.DialogInterface;

final class DeleteCommentListener implements DialogInterface.OnClickListener {

	private CommentLongClickListener longClickListener;
	
	DeleteCommentListener(CommentLongClickListener longClickListener){
		this.longClickListener = longClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case 0:
			EventsDetailActivity.deleteComment(longClickListener.owner.activity, longClickListener.position, longClickListener.comment.getTaskCommentId());
			break;
		default:
			break;
		}
	}

}
