/*
 * Feeds the event's comments to a ListView and reads each row straight from activity.comments, so
 * calling notifyDataSetChanged after that list is changed or replaced is enough to redraw it. Each
 * row view is inflated once, with a CommentViewHolder in its tag, and is reused on scroll. Every
 * bind rewrites all three texts. It also attaches new listeners for the avatar tap, row tap and
 * long press, each carrying the row's CommentData.
 */
package com.dormelin.Find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.util.DeviceInfo;

final class CommentListAdapter extends BaseAdapter{

	final EventsDetailActivity activity;

	private CommentListAdapter(EventsDetailActivity activity){
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives the package a constructor while the one-argument
	 * constructor stays private.
	 */
	CommentListAdapter(EventsDetailActivity activity, byte unused){
		this(activity);
	}

	@Override
	public final int getCount(){
		return activity.comments.size();
	}

	@Override
	public final Object getItem(int position){
		return null;
	}

	@Override
	public final long getItemId(int position){
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		CommentViewHolder commentViewHolder;
		if (convertView == null) {
			commentViewHolder = new CommentViewHolder((byte) 0);
			convertView = activity.layoutInflater.inflate(R.layout.find_events_detail_listview_comment_item, null);
			commentViewHolder.headLayout = (UserHeadRelativelayout) convertView.findViewById(R.id.userHeadLayout);
			commentViewHolder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
			commentViewHolder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
			commentViewHolder.contentText = (TextView) convertView.findViewById(R.id.commentTextView);
			convertView.setTag(commentViewHolder);
		} else {
			commentViewHolder = (CommentViewHolder) convertView.getTag();
		}
		CommentData commentData = activity.comments.get(position);

		// A null field is written as empty text rather than skipped, because a recycled view still
		// holds the previous row's text.
		if(commentData.getUserName() != null){
			if(commentData.getReplyToUserName() != null){
				// With userName X and replyToUserName Y the line reads X, a space, the reply
				// string, then Y, with no space added before Y.
				commentViewHolder.nameText.setText(commentData.getUserName()
						+ " " + activity.getString(R.string.events_comment_reply) + commentData.getReplyToUserName());
			}else{		
				commentViewHolder.nameText.setText(commentData.getUserName());
			}
		}else{
			commentViewHolder.nameText.setText("");
		}

		if(commentData.getCreateTime() != null){
			commentViewHolder.timeText.setText(DeviceInfo.formatTime(commentData.getCreateTime()));
		}else{
			commentViewHolder.timeText.setText("");
		}

		if(commentData.getCommentContent() != null){
			commentViewHolder.contentText.setText(commentData.getCommentContent());
		}else{
			commentViewHolder.contentText.setText("");
		}
		activity.imageLoader.displayImage(commentData.getAvatar(), commentViewHolder.headLayout.headImageView, activity.displayOptions);
		commentViewHolder.headLayout.setUserType(commentData.getUserType());
		// New listeners are set on every bind, so a recycled view never acts on the row it showed
		// before; the long-click listener also gets the position.
		commentViewHolder.headLayout.setOnClickListener(new CommentAlbumClickListener(this, commentData));
		convertView.setOnClickListener(new CommentReplyClickListener(this, commentData));
		convertView.setOnLongClickListener(new CommentLongClickListener(this, commentData, position));
		return convertView;
	}
}
