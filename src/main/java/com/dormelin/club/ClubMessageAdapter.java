/*
 * Renders a club chat as a list with two row layouts, one for other users' messages and one for
 * the current user's, recycled through MessageViewHolder. Each row loads the sender's avatar, then
 * shows one of three bodies: a red packet card for type 4, an image or video thumbnail when the
 * content holds a bracket media tag, or linkified text. A time label shows only when it is far
 * enough from the previous message. The click and long-click listeners receive this adapter and
 * read its activity, handler, clipboard, popupWindow and actionListener fields.
 */
package com.dormelin.club;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.util.CommonUtils;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.util.AppUtils;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MediaItem;
import com.dormelin.util.TouchUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubMessageAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listener classes can start activities, show toasts and read sizes
	 * through it.
	 */
	Activity activity;
	/**
	 * Receives the messages posted by UserNameLongClickListener.
	 */
	Handler handler;
	private ArrayList<ClubMessage> messages;
	private com.nostra13.universalimageloader.core.assist.ImageSize mediaSize;
	/**
	 * Upper bound in pixels on both the width and the height of still images.
	 */
	private int maxImageSize;
	private String currentUserId;

	private com.nostra13.universalimageloader.core.assist.ImageSize avatarSize;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * May stay null; RedPacketClickListener then ignores taps.
	 */
	ClubMessageActionListener actionListener;
	public final ClipboardManager clipboard;
	/**
	 * Shared by all rows so that at most one copy menu is open: CopyMenuLongClickListener creates
	 * or reuses it, and CopyMenuClickListener dismisses and clears it.
	 */
	public PopupWindow popupWindow;

	public ClubMessageAdapter(Activity activity,
							  ArrayList<ClubMessage> messages, String userId, int max_image_size,
							  Handler handler) {
		this.activity = activity;
		this.messages = messages;
		this.currentUserId = userId;
		this.handler = handler;
		avatarSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70, 70);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// IN_SAMPLE_INT lets the loader decode a smaller bitmap, subsampled by an integer factor
		// to fit the target.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(options)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

		maxImageSize = max_image_size;
		clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// Video thumbnails get a fixed box of half by 0.3 of PictureHelper.screenWidth. For example,
		// a width of 1080 gives 540 x 324.
		mediaSize = new com.nostra13.universalimageloader.core.assist.ImageSize(com.dormelin.util.PictureHelper.screenWidth / 2, (int) (com.dormelin.util.PictureHelper.screenWidth * 0.3));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		String userid = messages.get(position).getUserId();
		// messages without a user id are shown as the current user's own
		if (userid != null && !userid.equals(currentUserId)) {
			// Both values must stay below getViewTypeCount, which is 2, for ListView recycling to
			// work.
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder viewHolder;
		// Computed before the recycle check because it picks the layout for a new row; ListView
		// passes back only views of the same type.
		int type = getItemViewType(position);
		if (convertView == null) {
			viewHolder = new MessageViewHolder();
			// The same ids are looked up afterwards in either layout, so one holder class serves
			// both.
			switch (type) {
				case 0:
					convertView = View.inflate(activity, R.layout.item_dialog_other, null);
					break;
				case 1:
					convertView = View.inflate(activity, R.layout.item_dialog_me, null);
					break;
			}
			viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.overlayImageView = (ImageView) convertView.findViewById(R.id.imagev);
			viewHolder.usernameView = (TextView) convertView.findViewById(R.id.username);
			viewHolder.userHeadView = (UserHeadRelativelayout) convertView.findViewById(R.id.userRelativeLayout);
			viewHolder.mediaLayout = (RelativeLayout)convertView.findViewById(R.id.layout_media);
			viewHolder.luckyMoneyLayout = (RelativeLayout)convertView.findViewById(R.id.lucky_money_layout);
			viewHolder.luckyMoneyTextView = (TextView)convertView.findViewById(R.id.lucky_money_what_to_say);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		final ClubMessage message = messages.get(position);
		String avatar = message.getAvatar();
		viewHolder.userHeadView.setUserType(message.getUserType());

		String username = message.getUserName();
		if (username == null) {
			username = "";
		}
		viewHolder.usernameView.setText(username);

		// Tagging the avatar view with its URL before the load lets AvatarLoadListener drop a
		// bitmap that arrives after this row was rebound.
		viewHolder.userHeadView.headImageView.setTag(avatar);

		viewHolder.userHeadView.headImageView.setImageResource(R.drawable.new_avatar);
		try {

			if (avatar != null && !avatar.equals("")) {
				final ImageView imageView = viewHolder.userHeadView.headImageView;
				com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(avatarSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);

				imageLoader.displayImage(avatar, imageAware, displayOptions,
						new AvatarLoadListener(this, avatar, imageView));

			} else {
				// No avatar, or a failure starting the load, shows a fixed drawable URI directly
				// in the view.
				String uri = "drawable://2130838488";
				imageLoader.displayImage(uri, viewHolder.userHeadView.headImageView,
						displayOptions);
			}

		} catch (Exception e) {
			String uri = "drawable://2130838488";
			imageLoader.displayImage(uri, viewHolder.userHeadView.headImageView,
					displayOptions);
		}
		
		viewHolder.userHeadView.headImageView.setOnClickListener(new UserAlbumClickListener(this, message));

		String content = null;
		// Parsed for every message, but used only below when the type is not 4.
		ArrayList<MediaItem> medias = AppUtils.findBracketTags(message.getMessageContent());

		// Type 4 is a red packet whose content is JSON; a null type falls through to the media or
		// text branch.
		if (message.getMessageType() != null && message.getMessageType() == 4) {

			int redPacketId = 0;
			try {
				JSONObject jsonObject = new JSONObject(message.getMessageContent());
				// An empty description is replaced by a fixed greeting; redPacketId is read last,
				// so a missing id still leaves the text set.
				if (TextUtils.isEmpty(jsonObject.getString("description"))) {
					viewHolder.luckyMoneyTextView.setText("恭喜发财！");
				} else {
					viewHolder.luckyMoneyTextView.setText(jsonObject.getString("description"));
				}
				redPacketId = jsonObject.getInt("redPacketId");
			} catch (JSONException e){
				// keep the default text and red packet id
			}

			// The text and media areas are hidden because a recycled row may have shown them.
			viewHolder.textView.setVisibility(View.GONE);
			viewHolder.mediaLayout.setVisibility(View.GONE);
			viewHolder.luckyMoneyLayout.setVisibility(View.VISIBLE);

			viewHolder.luckyMoneyLayout.setOnClickListener(new RedPacketClickListener(this, message, redPacketId));

		} else {
			viewHolder.luckyMoneyLayout.setVisibility(View.GONE);
			// Only the first media tag in the content is rendered.
			if (medias.size() != 0) { // is media file
				viewHolder.textView.setVisibility(View.GONE);
				viewHolder.mediaLayout.setVisibility(View.VISIBLE);
				// The tag keeps the raw tag text, including both parts for a video.
				viewHolder.imageView.setTag(medias.get(0).getText()); // 保留原始路径

				content = medias.get(0).getText(); // imview 路径
				// A video tag holds the thumbnail URL and the video URL joined by a pipe, so
				// "thumb.jpg|clip.mp4" splits into two parts; any other number of parts hides both
				// text and media.
				if (content.contains("|")) { // it's video
					viewHolder.imageView.setVisibility(View.VISIBLE);
					viewHolder.overlayImageView.setVisibility(View.VISIBLE);

					String[] videoInfos = content.split("\\|");
					if (videoInfos.length == 2) {
						String imageUrl = videoInfos[0];
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Video thumbnails always get the fixed mediaSize box.
						params.height = mediaSize.getHeight();
						params.width = mediaSize.getWidth();
						viewHolder.imageView.setLayoutParams(params);

						imageLoader.displayImage(imageUrl, viewHolder.imageView,
								displayOptions);

						String videoUrl = videoInfos[1];
						TouchUtils.applyTouchListener(viewHolder.imageView);
						// Tapping the thumbnail plays the second part, the video URL.
						viewHolder.imageView.setOnClickListener(new ImagePreviewClickListener(this, videoUrl));

					} else {
						viewHolder.textView.setVisibility(View.GONE);
						viewHolder.mediaLayout.setVisibility(View.GONE);
						viewHolder.textView.setText(message.getMessageContent());
					}

				} else {

					viewHolder.imageView.setVisibility(View.VISIBLE);
					viewHolder.overlayImageView.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The size of a still image comes from its content; a width of 0 leaves
					// WRAP_CONTENT in place, and maxImageSize caps either side.
					com.nostra13.universalimageloader.core.assist.ImageSize size = AppUtils.parseImageSize(content);
					if (size.getWidth() != 0) {
						params.width = size.getWidth();
						params.height = size.getHeight();
					}

					viewHolder.imageView.setLayoutParams(params);
					viewHolder.imageView.setMaxHeight(maxImageSize);
					viewHolder.imageView.setMaxWidth(maxImageSize);

					imageLoader.displayImage(content, viewHolder.imageView,
							displayOptions);
					TouchUtils.applyTouchListener(viewHolder.imageView);
					// The row position goes to the picture pager along with the image path.
					viewHolder.imageView.setOnClickListener(new ImageSaveClickListener(this, content, position));
				}
			} else {
				viewHolder.textView.setVisibility(View.VISIBLE);
				viewHolder.mediaLayout.setVisibility(View.GONE);
				// Plain text goes through CommonUtils.linkify, and LinkMovementMethod is set so
				// its links can be clicked.
				viewHolder.textView.setText(CommonUtils.linkify(activity, message.getMessageContent()));
				viewHolder.textView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}

		}

		// Formatted to the minute in the device's default time zone.
		if (messages.get(position).getCreateTime() != null) {
			SimpleDateFormat dform = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dform.setTimeZone(TimeZone.getDefault());
			viewHolder.timeView.setText(dform.format(messages.get(position).getCreateTime()));
		}

		// The first row always shows its time. Later rows show it only when shouldShowTime reports
		// a large gap from the previous message. A row without its own create time hides the
		// label; one whose previous row lacks a time shows it.
		if (position - 1 >= 0 && messages.get(position).getCreateTime() != null
				&& messages.get(position - 1).getCreateTime() != null) {
			long newTime = messages.get(position).getCreateTime().getTime();
			long preTime = messages.get(position - 1).getCreateTime().getTime();
			if (!DeviceInfo.shouldShowTime(newTime, preTime)) {
				viewHolder.timeView.setVisibility(View.GONE);
			} else {
				viewHolder.timeView.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.timeView.setVisibility(messages.get(position).getCreateTime() != null ? View.VISIBLE : View.GONE);
		}

		// Long-pressing the avatar reports the sender's name through handler; long-pressing the
		// text opens the copy menu.
		viewHolder.userHeadView.headImageView.setOnLongClickListener(new UserNameLongClickListener(this, message));

		viewHolder.textView.setOnLongClickListener(new CopyMenuLongClickListener(this, message));


		return convertView;

	}

	public final void setActionListener(ClubMessageActionListener listener) {
		actionListener = listener;
	}

}
