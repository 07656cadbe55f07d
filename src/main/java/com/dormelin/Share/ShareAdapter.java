/*
 * Binds a list of ShareData posts to two row layouts: picture rows (share_item) and rows whose
 * single attachment is an mp4 video (share_item_sp). getItemViewType picks the layout, and getView
 * inflates a row once, caches its views in a holder kept in the view tag, then fills in text,
 * counts, avatar, like state and click listeners on every bind. The listener classes receive this
 * adapter and use its activity field to start screens; the like listeners call back into
 * sendLikeRequest. An isLiked value of 2 plays a one-shot "+1" animation and is then rewritten to
 * 1.
 */
package com.dormelin.Share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.JavaBean.Share.SharePicData;
import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.Widget.CollapsibleTextView;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.MediaItem;
import com.dormelin.util.MyGridView;
import com.dormelin.util.PictureHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShareAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied; after setShareList swaps it, the caller still has to call
	 * notifyDataSetChanged for the list to redraw.
	 */
	private ArrayList<ShareData> shareList;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Avatar options: new_avatar is shown while loading and for an empty URI, results are cached
	 * in memory and on disk, and bitmaps are decoded as RGB_565.
	 */
	private DisplayImageOptions avatarOptions;

	/**
	 * Video thumbnail options: the qiangray colour stands in while loading, for an empty URI and
	 * on failure.
	 */
	private DisplayImageOptions grayOptions;
	
	/**
	 * Package-private so the listener classes in this package can start activities and read
	 * resources through it.
	 */
	Activity activity;

	/**
	 * Starts ImagePagerActivity over the given URLs, opening at index.
	 */
	void openImagePager(int index, String[] urls) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		activity.startActivity(intent);
	}

	public ShareAdapter(Activity activity, ArrayList<ShareData> shareList) {
		this.activity = activity;
		this.shareList = shareList;

		// Each option set gets its own default BitmapFactory.Options, so the two configurations do
		// not share a decode options object.
		BitmapFactory.Options options = new BitmapFactory.Options();
		avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.new_avatar)
			.showImageForEmptyUri(R.drawable.new_avatar)
			.cacheInMemory()
			.cacheOnDisc()
			.considerExifParams(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.decodingOptions(options)
			.resetViewBeforeLoading()
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();


		BitmapFactory.Options options2 = new BitmapFactory.Options();
		grayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.qiangray)
			.showImageForEmptyUri(R.color.qiangray)
			.showImageOnFail(R.color.qiangray)
			.cacheInMemory()
			.cacheOnDisc()
			.considerExifParams(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.decodingOptions(options2)
			.resetViewBeforeLoading()
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();

	}

	/**
	 * shareList must be non-null here and in getItem, since neither checks for null.
	 */
	@Override
	public int getCount() {
		return shareList.size();
	}

	public void setShareList(ArrayList<ShareData> shareList) {
		this.shareList = shareList;
	}

	/**
	 * Type 1 (video row) needs exactly one attachment whose file type equals "mp4". For example,
	 * one mp4 attachment gives 1, while an mp4 plus a jpg gives 0, as does a null list.
	 */
	@Override
	public int getItemViewType(int position) {
		ShareData shareData = (ShareData) getItem(position);
		ArrayList<SharePicData> attachmentList = shareData.getAttachmentList();
		if (attachmentList != null
				&& 1 == attachmentList.size()
				&& attachmentList.get(0).getFileType()
					.equals("mp4")) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Must match the number of values getItemViewType returns (0 and 1), so the list recycles
	 * views separately for each type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {

		return shareList.get(position);
	}

	/**
	 * Always 0, so rows have no stable ids.
	 */
	@Override
	public long getItemId(int which) {

		return 0;
	}

	/**
	 * The list only passes back a convertView of the same view type, so the holder class read from
	 * its tag matches viewType.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShareItemHolder shareItemHolder = null;
		ShareCompactHolder shareCompactHolder = null;
		int viewType = getItemViewType(position);
		final ShareData shareData = shareList.get(position);
		// First bind for this view: inflate the layout for the type and cache its child views in a
		// holder.
		if (convertView == null) {
			switch (viewType) {
				case 0 : {
					convertView = View.inflate(activity, R.layout.share_item,
							null);

					shareItemHolder = new ShareItemHolder();
					shareItemHolder.avatar = (ImageView) convertView
							.findViewById(R.id.head);
					shareItemHolder.userName = (TextView) convertView
							.findViewById(R.id.name);
					// Holder fields do not match their ids here: likeCount holds R.id.time and
					// later shows the creation time.
					shareItemHolder.likeCount = (TextView) convertView
							.findViewById(R.id.time);
					// 图片的容器
					shareItemHolder.pictureContainer = (RelativeLayout) convertView
							.findViewById(R.id.ly);
					// 发表的内容
					shareItemHolder.content = (CollapsibleTextView) convertView
							.findViewById(R.id.collapsibletext);

					// 皇冠图标
					shareItemHolder.crown = (ImageView) convertView
							.findViewById(R.id.iv_crown);

					// 评论时的点赞按钮(可以是 评论图标)
					shareItemHolder.commentIcon = (ImageView) convertView
							.findViewById(R.id.dianzan2);

					// 点赞
					shareItemHolder.bottomBar = (LinearLayout) convertView
							.findViewById(R.id.dianzan);
					// 转发
					shareItemHolder.moreButton = (ImageButton) convertView
							.findViewById(R.id.zhuanfa);

					// 评论计数的TextView
					shareItemHolder.createTime = (TextView) convertView
							.findViewById(R.id.pinglunshu);

					// 点赞的TextView
					shareItemHolder.commentCount = (TextView) convertView
							.findViewById(R.id.dianzanshu);

					// 分享的图片
					shareItemHolder.pictureGrid = (MyGridView) convertView
							.findViewById(R.id.gv);
					// 用户类型
					shareItemHolder.typeIcon = (ImageView) convertView
							.findViewById(R.id.userType);

					// 置顶的图标
					shareItemHolder.likeIcon = (ImageView) convertView
							.findViewById(R.id.top);

					// Keeping the holder in the tag lets later binds skip the findViewById
					// lookups.
					convertView.setTag(shareItemHolder);
				}
					break;
				case 1 : {
					convertView = View.inflate(activity, R.layout.share_item_sp,
							null);
					// In the compact holder, typeIcon holds the like icon (dianzan2), commentIcon
					// holds the user-type view, likeIcon holds the video thumbnail and badge holds
					// R.id.top.
					shareCompactHolder = new ShareCompactHolder();
					shareCompactHolder.avatar = (ImageView) convertView
							.findViewById(R.id.head);

					// 皇冠图标
					shareCompactHolder.crown = (ImageView) convertView
							.findViewById(R.id.iv_crown);
					shareCompactHolder.userName = (TextView) convertView
							.findViewById(R.id.name);
					shareCompactHolder.pictureContainer = (RelativeLayout) convertView
							.findViewById(R.id.ly);
					shareCompactHolder.likeCount = (TextView) convertView
							.findViewById(R.id.time);
					// 发表的内容
					shareCompactHolder.content = (CollapsibleTextView) convertView
							.findViewById(R.id.collapsibletext);
					// 评论时的点赞按钮
					shareCompactHolder.typeIcon = (ImageView) convertView
							.findViewById(R.id.dianzan2);
					shareCompactHolder.bottomBar = (LinearLayout) convertView
							.findViewById(R.id.dianzan);
					// 转发
					shareCompactHolder.moreButton = (ImageButton) convertView
							.findViewById(R.id.zhuanfa);

					// 评论计数的TextView
					shareCompactHolder.createTime = (TextView) convertView
							.findViewById(R.id.pinglunshu);

					// 点赞的TextView
					shareCompactHolder.commentCount = (TextView) convertView
							.findViewById(R.id.dianzanshu);
					// 分享的单个视频
					shareCompactHolder.likeIcon = (ImageView) convertView
							.findViewById(R.id.video);
					// 用户类型
					shareCompactHolder.commentIcon = (ImageView) convertView
							.findViewById(R.id.userType);
					
					shareCompactHolder.badge = (ImageView) convertView
							.findViewById(R.id.top);

					convertView.setTag(shareCompactHolder);
				}
					break;
			}
		} else {
			switch (viewType) {
				case 0 : {
					shareItemHolder = (ShareItemHolder) convertView.getTag();
				}
					break;
				case 1 : {
					shareCompactHolder = (ShareCompactHolder) convertView
							.getTag();
				}
					break;
			}
		}

		switch (viewType) {
			case 0 : {
				// likeIcon here is the R.id.top view, shown only when isHead is 1.
				if (shareData.getIsHead() == 1) {
					shareItemHolder.likeIcon.setVisibility(View.VISIBLE);
				} else {
					shareItemHolder.likeIcon.setVisibility(View.GONE);
				}
				// Like-count colour: orange only for isLiked 1. A value of 2 still gets
				// text_unlike on this bind, and turns orange on the next bind after the reset to 1
				// below.
				if (shareData.getIsLiked() == 1) {
					shareItemHolder.commentCount.setTextColor(activity
						.getResources()
						.getColor(R.color.orange));
				} else {
					shareItemHolder.commentCount.setTextColor(activity
						.getResources()
						.getColor(R.color.text_unlike));
				}
				com.dormelin.util.CommonUtils.showUserTypeBadge(shareData.getUserType(), shareItemHolder.typeIcon);
				// Three like states: 1 is liked, 2 is just liked and animates once, and any other
				// value counts as not liked and gets a like listener.
				if (shareData.getIsLiked() == 1) {
					shareItemHolder.commentIcon
						.setImageResource(R.drawable.dianzanhou);
					shareItemHolder.bottomBar.setOnClickListener(new ItemCancelLikeListener(this, shareData));
				} else if (shareData.getIsLiked() == 2) {

					// 做点赞 往上动画
					final TextView textView = new TextView(activity);
					textView.setText("+1");

					// 设置文字距离底部的距离
					textView.setId(123456);
					textView.setTextSize(18);
					textView.setTextColor(activity.getResources()
						.getColor(R.color.praise_text));
					textView.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
					// 设置文字的位置
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Starts the text at half the screen width in pixels; for example, a 1080 px
					// screen gives a 540 px left margin.
					rl.leftMargin = PictureHelper.screenWidth / 2;
					shareItemHolder.pictureContainer.addView(textView, rl);

					// 加载动画
					Animation ani = AnimationUtils.loadAnimation(activity,
						R.anim.praise_anim);
					textView.startAnimation(ani);

					shareItemHolder.commentIcon
						.setImageResource(R.drawable.dianzanhou);
					shareItemHolder.bottomBar.setOnClickListener(new UnlikeClickListener(this, shareData));

					// 修改状态
					shareData.setIsLiked(1);
					// The Handler is created on the thread running getView (the UI thread), so the
					// runnable runs there 1000 ms later with the "+1" view.
					new Handler().postDelayed(new HideViewRunnable(textView), 1000);
				} else {
					shareItemHolder.commentIcon
						.setImageResource(R.drawable.dianzan);
					shareItemHolder.bottomBar.setOnClickListener(new LikeClickListener(this, shareData));
				}
				shareItemHolder.userName.setText(shareData.getUserName());
				// getShareContent must be non-null. Empty content hides the whole collapsible
				// block; otherwise the text is linkified and made tappable through
				// LinkMovementMethod.
				if (shareData.getShareContent().equals("")) {
					shareItemHolder.content.contentTextView.setText(shareData
						.getShareContent());
					shareItemHolder.content.setVisibility(View.GONE);

				} else {
					String content = shareData.getShareContent();
					shareItemHolder.content
						.setContent(com.dormelin.util.CommonUtils.linkify(activity, content));
					shareItemHolder.content.contentTextView
						.setMovementMethod(LinkMovementMethod.getInstance());
					shareItemHolder.content.setVisibility(View.VISIBLE);

					MediaItem.blockTouch(shareItemHolder.content.contentTextView);
					shareItemHolder.content.contentTextView.setOnLongClickListener(new CopyDialogLongClickListener(this, shareData));
					
					shareItemHolder.content.setVisibility(View.VISIBLE);

				}
				// Text views are filled by position, not by name: likeCount gets the creation
				// time, createTime the comment count and commentCount the like count, so 3
				// comments shows "(3)".
				shareItemHolder.likeCount.setText(shareData.getCreateTime());
				shareItemHolder.createTime.setText("(" + shareData.getCommentCount()
					+ ")");
				shareItemHolder.commentCount.setText("(" + shareData.getLikeCount()
					+ ")");
				String path = shareData.getAvatar();

				// The default avatar is set and the view is tagged with the path before the async
				// load, so a recycled row loses its old face and ThumbnailLoadListener can compare
				// the tag.
				shareItemHolder.avatar.setImageResource(R.drawable.new_avatar);
				shareItemHolder.avatar.setTag(path);

				// 加载头像图片
				if (!path.equals("")) {
					try {
						// NonViewAware loads an 80x80 cropped bitmap without binding it to the
						// ImageView, so the loader does not cancel it when the row is reused; the
						// listener applies the result instead.
						com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(80, 80);
						com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize,
								com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);

						imageLoader.displayImage(path, imageAware,
							avatarOptions,
							new ThumbnailLoadListener(path, shareItemHolder.avatar));
					} catch (Exception e) {
						// If the load throws, and likewise when the path is empty, a fixed
						// drawable URI is loaded directly into the view with the avatar options.
						imageLoader.displayImage("drawable://2130838488",
							shareItemHolder.avatar, avatarOptions);
					}
				} else {
					imageLoader.displayImage("drawable://2130838488",
						shareItemHolder.avatar, avatarOptions);
				}

				ArrayList<String> pictureList = new ArrayList<String>();
				// Only attachments with a nonzero thumbnail width and height are kept, in the same
				// order in both pictureList and shareImages, so grid positions line up with URLs.
				// For example, three attachments with one height of 0 leave two.
				if (shareData.getAttachmentList() != null) {
					ArrayList<SharePicData> shareImages = new ArrayList<SharePicData>();
					for (SharePicData picData : shareData.getAttachmentList()) {
						if (picData.getThumbWidth() != 0
								&& picData.getThumbHeight() != 0) {
							pictureList.add(picData.getFileUrl());
							shareImages.add(picData);
						}
					}

					// Column layout by count: 1 picture gets one column; 4 get a 2x2 grid with 75
					// dp right padding; any other count, including 0 and 2, gets three columns of
					// PictureHelper.cellSize.
					if (pictureList.size() == 1) {
						shareItemHolder.pictureGrid.setNumColumns(1);
						shareItemHolder.pictureGrid.setPadding(0, 0, 0, 0);
					} else if (pictureList.size() == 4) {
						shareItemHolder.pictureGrid.setNumColumns(2);
						shareItemHolder.pictureGrid
							.setColumnWidth(PictureHelper.cellSize);
						shareItemHolder.pictureGrid.setPadding(0, 0,
							DensityUtil.dpToPx(75), 0);
					} else {
						shareItemHolder.pictureGrid.setNumColumns(3);
						shareItemHolder.pictureGrid
							.setColumnWidth(PictureHelper.cellSize);
						shareItemHolder.pictureGrid.setPadding(0, 0, 0, 0);
					}

					// Each recycled row view keeps its own SharePicAdapter. shareImages is a new
					// list on every bind, so the reference test never matches and setPictures runs
					// on any reused adapter.
					if (shareItemHolder.pictureAdapter == null) {
						shareItemHolder.pictureAdapter = new SharePicAdapter(activity,
								shareImages);
					} else {
						if (shareItemHolder.pictureAdapter.getPictures() != null
								&& shareItemHolder.pictureAdapter.getPictures()
									.size() != 0) {
							if (shareItemHolder.pictureAdapter.getPictures() != shareImages) {
								shareItemHolder.pictureAdapter
									.setPictures(shareImages);
							}
						} else {
							shareItemHolder.pictureAdapter.setPictures(shareImages);
						}
					}
					shareItemHolder.pictureGrid
						.setAdapter(shareItemHolder.pictureAdapter);
					// Notifying after setAdapter makes the grid redraw with this share's pictures
					// even when the adapter object is reused.
					shareItemHolder.pictureAdapter.notifyDataSetChanged();
					// The click listener gets the filtered URL list, whose order matches the grid
					// items.
					shareItemHolder.pictureGrid.setOnItemClickListener(new OptionItemClickListener(this, pictureList));
					final RelativeLayout pictureContainer = shareItemHolder.pictureContainer;
					shareItemHolder.pictureGrid
						.setOnBlankTouchListener(new TouchForwardListener(pictureContainer));
				} else {
					// With no attachment list, the grid drops its adapter and click listener, so a
					// recycled row does not show the previous share's pictures.
					shareItemHolder.pictureGrid.setAdapter(null);
					shareItemHolder.pictureGrid.setOnItemClickListener(null);
				}
			
				shareItemHolder.pictureContainer.setOnClickListener(new CommentListClickListener(this, shareData, position));

				// pictureList is empty when the share has no usable pictures;
				// ShareToFriendsListener then shares with an empty picture URL.
				shareItemHolder.moreButton.setOnClickListener(new ShareToFriendsListener(this, pictureList, shareData));

				shareItemHolder.avatar.setOnClickListener(new UserAlbumClickListener(this, shareData));
				shareItemHolder.avatar.setClickable(true);
				// 名字的颜色
				shareItemHolder.userName
					.setTextColor(com.dormelin.util.CommonUtils.parseColor(shareData.getUserNameColor()));
				if (shareData.getIsCrown() == 0) { // 皇冠状态
					shareItemHolder.crown.setVisibility(View.GONE);
				} else {
					shareItemHolder.crown.setVisibility(View.VISIBLE);
				}
			}
				break;
			// Video rows bind the same data as picture rows, but through the compact holder's
			// different field-to-view mapping.
			case 1 : {
				shareCompactHolder.userName
					.setTextColor(com.dormelin.util.CommonUtils.parseColor(shareData.getUserNameColor()));
				if (shareData.getIsCrown() == 0) { // 皇冠状态
					shareCompactHolder.crown.setVisibility(View.GONE);
				} else {
					shareCompactHolder.crown.setVisibility(View.VISIBLE);
				}
				// badge is the R.id.top view, shown only when isHead is 1.
				if (shareData.getIsHead() == 1) {
					shareCompactHolder.badge.setVisibility(View.VISIBLE);
				} else {
					shareCompactHolder.badge.setVisibility(View.GONE);
				}
				if (shareData.getIsLiked() == 1) {
					shareCompactHolder.commentCount
						.setTextColor(activity.getResources()
							.getColor(R.color.orange));
				} else {
					shareCompactHolder.commentCount
						.setTextColor(activity.getResources()
							.getColor(R.color.text_unlike));
				}
				// The user-type badge goes into commentIcon, which holds the userType view;
				// typeIcon (dianzan2) shows the like state below.
				com.dormelin.util.CommonUtils.showUserTypeBadge(shareData.getUserType(), shareCompactHolder.commentIcon);
					if (shareData.getIsLiked() == 1) {
						shareCompactHolder.typeIcon
							.setImageResource(R.drawable.dianzanhou);
						// Liked video rows: a click sends action 0, a cancel-like request.
						shareCompactHolder.bottomBar.setOnClickListener(new VideoCancelLikeListener(this, shareData));
					} else if (shareData.getIsLiked() == 2) {
						// 做点赞 往上动画
						final TextView textView = new TextView(activity);
						textView.setText("+1");

						// 设置文字距离底部的距离
						textView.setId(123456);
						textView.setTextSize(18);
						textView.setTextColor(activity.getResources()
							.getColor(R.color.praise_text));
						textView.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
						// 设置文字的位置
						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rl.leftMargin = PictureHelper.screenWidth / 2;
						shareCompactHolder.pictureContainer.addView(textView, rl);

						// 加载动画
						Animation ani = AnimationUtils.loadAnimation(activity,
							R.anim.praise_anim);
						textView.startAnimation(ani);

						shareCompactHolder.typeIcon
							.setImageResource(R.drawable.dianzanhou);
						// After the animation, the bottom bar gets VideoPraiseListener, which also
						// sends action 0.
						shareCompactHolder.bottomBar.setOnClickListener(new VideoPraiseListener(this, shareData));
						// 修改状态
						shareData.setIsLiked(1);
						new Handler().postDelayed(new HideTextRunnable(textView), 1000);
					} else {
						shareCompactHolder.typeIcon
							.setImageResource(R.drawable.dianzan);
						// Not liked: ItemLikeListener sends action 1, a like request.
						shareCompactHolder.bottomBar.setOnClickListener(new ItemLikeListener(this, shareData));
					}

				shareCompactHolder.userName.setText(shareData.getUserName());
				// Empty content clears the text and hides the block; otherwise the text is
				// linkified as on picture rows, with a copy dialog on long press.
				if (shareData.getShareContent().equals("")) {
					shareCompactHolder.content.contentTextView.setText("");
					shareCompactHolder.content.setVisibility(View.GONE);

				} else {
					String content = shareData.getShareContent();
					shareCompactHolder.content
						.setContent(com.dormelin.util.CommonUtils.linkify(activity, content));
					shareCompactHolder.content.contentTextView
						.setMovementMethod(LinkMovementMethod.getInstance());
					shareCompactHolder.content.setVisibility(View.VISIBLE);

					MediaItem.blockTouch(shareCompactHolder.content.contentTextView);
					shareCompactHolder.content.contentTextView.setOnLongClickListener(new CopyTextLongClickListener(this, shareData));
					shareCompactHolder.content.contentTextView
						.setVisibility(View.VISIBLE);

				}
				shareCompactHolder.likeCount.setText(shareData.getCreateTime());
				shareCompactHolder.createTime.setText("(" + shareData.getCommentCount()
					+ ")");
				shareCompactHolder.commentCount.setText("(" + shareData.getLikeCount()
					+ ")");
				String cpath2 = shareData.getAvatar();
				// Here the tag is set before the placeholder; both happen before the async load
				// starts, which is the order AvatarBitmapLoadListener relies on.
				shareCompactHolder.avatar.setTag(cpath2);

				shareCompactHolder.avatar.setImageResource(R.drawable.new_avatar);

				// 加载头像图片
				if (!cpath2.equals("")) {
					try {
						com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(80, 80);
						com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize,
								com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);

						// AvatarBitmapLoadListener compares the view's tag with cpath2 before
						// applying the rounded bitmap.
						imageLoader.displayImage(cpath2, imageAware,
							avatarOptions,
							new AvatarBitmapLoadListener(cpath2, shareCompactHolder.avatar));
					} catch (Exception e) {
						imageLoader.displayImage("drawable://2130838488",
							shareCompactHolder.avatar, avatarOptions);
					}
				} else {
					imageLoader.displayImage("drawable://2130838488",
						shareCompactHolder.avatar, avatarOptions);
				}

				shareCompactHolder.pictureContainer.setOnClickListener(new CommentOpenClickListener(this, shareData, position));
				// 指向用户相波页
				shareCompactHolder.avatar.setClickable(true);
				
				shareCompactHolder.avatar.setOnClickListener(new ShareUserClickListener(this, shareData));

				// For type 1, getItemViewType has already required exactly one attachment, so
				// get(0) exists.
				if (shareData.getAttachmentList() != null) {
					SharePicData picData = shareData.getAttachmentList()
						.get(0);
					// Despite the names, shareArticleId holds the video file URL and shareContent
					// the thumbnail URL; both are also stored on the holder.
					String shareArticleId = picData.getFileUrl();
					shareCompactHolder.shareArticleId = shareArticleId;
					String shareContent = picData.getThumbImage();
					shareCompactHolder.shareContent = shareContent;
					// An empty thumbnail URL takes the else path and shows grayOptions' empty-URI
					// colour; only the non-empty path catches exceptions from displayImage.
					if (!shareContent.equals("")) {
						try {
							imageLoader.displayImage(shareContent,
								shareCompactHolder.likeIcon, grayOptions);
						} catch (Exception e) {
						}
					} else {
						imageLoader.displayImage(shareContent,
							shareCompactHolder.likeIcon, grayOptions);
					}

					shareArticleId = shareCompactHolder.shareArticleId;
					// The thumbnail's click listener gets the video file URL read back from the
					// holder.
					shareCompactHolder.likeIcon.setOnClickListener(new TextActionClickListener(this, shareArticleId));
				}
				// Holds the thumbnail URL stored above for this bind, because type 1 rows always
				// have an attachment list.
				String shareContent = shareCompactHolder.shareContent;
				shareCompactHolder.moreButton.setOnClickListener(new ShareContentClickListener(this, shareData, shareContent));

			}
				break;
		}
		return convertView;
	}

	/**
	 * Posts a like (action 1) or a cancel-like (any other action) for one share. Guests get the
	 * login prompt, and a missing token gets an error toast; neither sends anything. The response
	 * goes to LikeResponseCallback along with the action and share.
	 */
	public void sendLikeRequest(final String shareArticleId, final ShareData share, final int action) {
		if (!AppConfig.isGuest) {
			if (AppConfig.token != null) {

				DeviceInfo deviceInfo = new DeviceInfo();
				RequestParams jsObject = new RequestParams();
				JSONObject js = new JSONObject();
				try {
					js.put("shareArticleId", shareArticleId);
					jsObject.put("data", js.toString());
					// The token sent is the encoded string token + "@" + device id; for example,
					// token "abc" on device "d1" encodes "abc@d1".
					String token = TokenEncoder.encode(AppConfig.token + "@"
						+ DeviceInfo.getDeviceId());
					jsObject.put("token", token);
					jsObject.toString();

					// Only 1 selects likeUrl; 0, 2 or any other value posts to cancelLikeUrl.
					String targetUrl = action == 1 ?
						ApiUrls.likeUrl
						: ApiUrls.cancelLikeUrl;

					HttpUtils.postForm(targetUrl, jsObject, new LikeResponseCallback(this, action, share));
				} catch (Exception e) {
					// If the JSON build or the post throws, the trace is printed and no request
					// goes out.
					e.printStackTrace();
				}
			} else {
				// A logged-in user without a token gets a short toast asking them to log in again.
				Toast.makeText(activity, "数据出错，请重新登录！",
					Toast.LENGTH_SHORT).show();
			}
		} else {
			LoginPrompt.getInstance().showLoginPrompt(activity);
		}
	}
}
