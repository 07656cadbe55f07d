/*
 * Feeds a ListView with one user's album: row 0 is a profile header built from userData, and each
 * later row draws a share from shareList, as a picture grid or, when its only attachment is an
 * mp4, as a video thumbnail. getItemViewType picks one of three layouts per position, and getView
 * inflates or reuses a view holder for it before binding text, images and click listeners. Images
 * load through the shared ImageLoader with option sets built in the constructor. Listeners such as
 * LikeClickListener call back into toggleLike, which posts a like or cancel request.
 */
package com.dormelin.MyInformation.useralbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.JavaBean.Share.SharePicData;
import com.dormelin.Share.SharePicAdapter;
import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.Widget.CollapsibleTextView;
import com.dormelin.ble.R;
import com.dormelin.login.RegionLookup;
import com.dormelin.login.selectCountry.SelectCountryActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.MediaItem;
import com.dormelin.util.MyGridView;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.RectangleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 用户相册页面的适配器
 */
final class AlbumAdapter extends BaseAdapter{

	/**
	 * Used to inflate rows, read resources, show toasts and launch the image pager.
	 */
	Activity activity;
	boolean isOwnAlbum;
	/**
	 * Rows of the list; the element at index 0 is never drawn as a share because position 0 is
	 * always the header.
	 */
	private ArrayList<ShareData> shareList;
	/**
	 * Profile shown in the header row; setUserData swaps it without redrawing.
	 */
	UserData userData;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Avatar load options; they show the new_avatar drawable while loading and for an empty URL.
	 */
	private DisplayImageOptions avatarOptions;
	/**
	 * Video thumbnail options; they show the qiangray color while loading, for an empty URL and on
	 * failure.
	 */
	private DisplayImageOptions thumbOptions;
	/**
	 * Header level texts, indexed by level minus one.
	 */
	private String[] levelNames;
	private String[] levelImageNames;
	/**
	 * Drawable ids resolved once from levelImageNames in the same order, so one index picks a
	 * level's text and badge alike.
	 */
	private int[] levelImageIds;
	/**
	 * Given to ForwardClickListener, which passes it to AlbumPermissions.
	 */
	final AlbumActivity albumActivity;

	// 打开图片浏览界面
	static void openImagePager(AlbumAdapter adapter, int index, String[] imageUrls) {
		// Sends the whole URL array and the chosen position as the extras image_urls and
		// image_index, started from the adapter's activity.
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", index);
		adapter.activity.startActivity(intent);
	}

	// 截取头像中间部分并模糊处理后作为布局背景
	static void setBlurredBackground(AlbumAdapter adapter, Bitmap bitmap, RelativeLayout layout) {
		// A null bitmap returns without touching the layout's background.
		if (bitmap != null) {
			// The crop height is 250 divided by DensityUtil.px2dp of the display width, times the
			// bitmap height; if px2dp returns 400 and the bitmap is 800 pixels tall, cropHeight is
			// 250 / 400 * 800 = 500.
			int cropHeight = (int) (250.0F / DensityUtil.px2dp(((WindowManager) adapter.activity.getSystemService("window"))
					.getDefaultDisplay().getWidth()) * bitmap.getHeight());
			// Centers the band vertically: with the numbers above, top is (800 - 500) * 0.5 = 150,
			// so rows 150 to 649 are kept.
			int top = (int) ((bitmap.getHeight() - cropHeight) * 0.5);
			Matrix matrix = new Matrix();
			matrix.postScale(1.0F, 1.0F);
			// The band keeps the bitmap's full width.
			Bitmap cropped = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), cropHeight, matrix, true);
			Bitmap blurred = com.dormelin.util.CommonUtils.blur(adapter.activity, cropped, 10);
			BitmapDrawable drawable = new BitmapDrawable(blurred);
			// View.post queues the runnable on the UI thread, so the background change happens
			// there whichever thread runs this method.
			layout.post(new SetBackgroundRunnable(layout, drawable));
		}
	}

	public AlbumAdapter(AlbumActivity AlbumActivity, Activity activity, ArrayList ShareList,boolean isOwnAlbum, UserData userData) {
		// Reads both level arrays from resources and builds the two option sets; the thumbnail set
		// is built inline, the avatar set through initAvatarOptions.
		albumActivity = AlbumActivity;
		this.activity = activity;
		this.shareList = ShareList;
		this.isOwnAlbum = isOwnAlbum;
		this.userData = userData;
		this.levelNames = activity.getResources().getStringArray(R.array.level_names);
		this.levelImageNames = activity.getResources().getStringArray(R.array.level_image_names);
		this.levelImageIds = new int[levelImageNames.length];
		for(int i=0;i<levelImageNames.length;i++){
			// getIdentifier looks a name up among drawables of the app's package and gives 0 when
			// none matches.
			levelImageIds[i] = activity.getResources().getIdentifier(levelImageNames[i], "drawable", activity.getApplicationInfo().packageName);
		}

		initAvatarOptions();

		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving thumbnail
		// memory.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		thumbOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.qiangray)
				.showImageForEmptyUri(R.color.qiangray)
				.showImageOnFail(R.color.qiangray)
				.cacheInMemory()
				.cacheOnDisc()
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(opts)
				.resetViewBeforeLoading()
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
	}

	private void initAvatarOptions(){
		// Builds avatarOptions with no failure image; the header binding calls it again, which
		// rebuilds the same options.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_avatar)
				.showImageForEmptyUri(R.drawable.new_avatar)
				.cacheInMemory()
				.cacheOnDisc()
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(opts)
				.resetViewBeforeLoading()
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();

	}

	@Override
	public final int getCount() {
		// Counts the header row too, since position 0 is the header; an empty list yields no rows
		// at all, header included.
		return shareList.size();
	}
	public final void setShareList(ArrayList<ShareData> shareList){
		// Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
		this.shareList = shareList;
	}
	@Override
	public final Object getItem(int position) {
		return shareList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	/**
	 *
	 * @param position
	 * @return 第一项为用户信息头部 2，单个mp4附件的分享 1，其余分享 0
	 */
	@Override
	public final int getItemViewType(int position) {
		// Position 0 is type 2 whatever shareList holds there.
		if(position==0){
			return 2;
		}else{
			ShareData shareData = (ShareData) getItem(position);
			ArrayList<SharePicData> picList = shareData.getAttachmentList();
			if (picList != null) {
				// Example: one mp4 attachment gives 1; two attachments, or a single jpg, give 0. A
				// null attachment list also gives 0.
				if ((picList.size() == 1) && (picList.get(0).getFileType().equals("mp4"))) {
					return 1;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover the values 0, 1 and 2 returned by getItemViewType, since the list's recycler
		// only accepts types below this count.
		return 3;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// The type decides which of the three holders is filled below; the other two stay null.
		int type = getItemViewType(position);
		// Fetched for the header position as well, where the header branch does not read it.
		ShareData shareData = shareList.get(position);
		ShareTextViewHolder textHolder = null;
		ShareGridViewHolder picHolder = null;
		UserViewHolder userHolder = null;
		// A new row inflates the layout for its type and stores its looked-up child views in a
		// holder set as the view's tag.
		if (convertView == null) {
			switch (type) {
				case 0:
					convertView = View.inflate(activity, R.layout.share_item, null);
					picHolder = new ShareGridViewHolder();
					picHolder.avatarImage = (ImageView) convertView.findViewById(R.id.head);
					picHolder.nameText = (TextView) convertView.findViewById(R.id.name);
					picHolder.timeText = (TextView) convertView.findViewById(R.id.time);
					picHolder.footerLayout= (RelativeLayout) convertView.findViewById(R.id.ly);
					picHolder.collapsibleContent = (CollapsibleTextView) convertView.findViewById(R.id.collapsibletext);
					picHolder.crownIcon = (ImageView) convertView.findViewById(R.id.iv_crown);
					picHolder.likeIcon = (ImageView) convertView.findViewById(R.id.dianzan2);
					picHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.dianzan);
					picHolder.moreButton = (ImageButton) convertView.findViewById(R.id.zhuanfa);
					picHolder.commentCountText = (TextView) convertView.findViewById(R.id.pinglunshu);
					picHolder.likeCountText = (TextView) convertView.findViewById(R.id.dianzanshu);
					picHolder.pictureGrid = (MyGridView) convertView.findViewById(R.id.gv);
					picHolder.userTypeIcon = (ImageView) convertView.findViewById(R.id.userType);
					picHolder.topIcon = (ImageView) convertView.findViewById(R.id.top);
					convertView.setTag(picHolder);
					break;
				case 1:
					convertView = View.inflate(activity, R.layout.share_item_sp, null);
					textHolder = new ShareTextViewHolder();
					textHolder.avatarImage = (ImageView) convertView.findViewById(R.id.head);
					textHolder.crownIcon = (ImageView) convertView.findViewById(R.id.iv_crown);
					textHolder.nameText = (TextView) convertView.findViewById(R.id.name);
					textHolder.footerLayout= (RelativeLayout) convertView.findViewById(R.id.ly);
					textHolder.timeText = (TextView) convertView.findViewById(R.id.time);
					textHolder.collapsibleContent = (CollapsibleTextView) convertView.findViewById(R.id.collapsibletext);
					textHolder.likeIcon = (ImageView) convertView.findViewById(R.id.dianzan2);
					textHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.dianzan);
					textHolder.moreButton = (ImageButton) convertView.findViewById(R.id.zhuanfa);
					textHolder.commentCountText= (TextView) convertView.findViewById(R.id.pinglunshu);
					textHolder.likeCountText = (TextView) convertView.findViewById(R.id.dianzanshu);
					textHolder.videoImage = (ImageView) convertView.findViewById(R.id.video);
					textHolder.userTypeIcon = (ImageView) convertView.findViewById(R.id.userType);
					textHolder.topIcon = (ImageView) convertView.findViewById(R.id.top);
					convertView.setTag(textHolder);
					break;
				case 2:
					convertView = View.inflate(activity, R.layout.item_album_head, null);
					userHolder = new UserViewHolder();
					userHolder.nameText = (TextView) convertView.findViewById(R.id.nameTv);
					userHolder.levelNameText = (TextView)convertView.findViewById(R.id.levelNameTv);
					userHolder.locationText = (TextView) convertView.findViewById(R.id.location);
					userHolder.avatarImage = (RectangleImageView) convertView.findViewById(R.id.head);
					userHolder.badgeImage = (ImageView) convertView.findViewById(R.id.leveIv);
					userHolder.userTypeImage = (ImageView) convertView.findViewById(R.id.userType);
					userHolder.firstRow = (RelativeLayout) convertView.findViewById(R.id.picly);
					userHolder.secondRow = (RelativeLayout) convertView.findViewById(R.id.note);
					userHolder.thirdRow = (RelativeLayout) convertView.findViewById(R.id.rl_remind);
					userHolder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
					convertView.setTag(userHolder);
					break;
			}
		} else {
			switch (type) {
				// The list hands back only views of the same type, so each tag cast matches the
				// holder created above.
				case 0:
					picHolder = (ShareGridViewHolder) convertView.getTag();
					break;
				case 1:
					textHolder = (ShareTextViewHolder) convertView.getTag();
					break;
				case 2:
					userHolder = (UserViewHolder) convertView.getTag();
					break;
			}
		}
		switch (type) {
			case 0:
				// Both visibilities are set on every bind because a recycled view may still carry
				// the previous share's state.
				if (shareData.getIsHead() == 1) {
					picHolder.topIcon.setVisibility(View.VISIBLE);
				} else {
					picHolder.topIcon.setVisibility(View.GONE);
				}

				if (shareData.getIsLiked() == 1) {
					// Liked shares color the like count orange; any other state, including 2, uses
					// text_unlike.
					picHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.orange));
				} else {
					picHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.text_unlike));
				}

				com.dormelin.util.CommonUtils.showUserTypeBadge(shareData.getUserType(), picHolder.userTypeIcon);

				// isLiked 1 shows the liked icon, 2 shows it with a +1 animation, and any other
				// value shows the unliked icon; each state binds its own click listener to
				// actionLayout.
				if (shareData.getIsLiked() == 1) {
					picHolder.likeIcon.setImageResource(R.drawable.dianzanhou);
					picHolder.actionLayout.setOnClickListener(new LikeClickListener(this, shareData));
				} else if(shareData.getIsLiked()==2){
					// The +1 label is a fresh TextView added to footerLayout on this bind.
					TextView tv = new TextView(activity);
					tv.setText("+1");
					tv.setId(123456);
					tv.setTextSize(18);
					tv.setTextColor(activity.getResources().getColor(R.color.praise_text));
					tv.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Starts the label at half the screen width, at the bottom of the footer.
					lp.leftMargin = com.dormelin.util.PictureHelper.screenWidth / 2;
					picHolder.footerLayout.addView(tv, lp);
					tv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.praise_anim));
					picHolder.likeIcon.setImageResource(R.drawable.dianzanhou);
					picHolder.actionLayout.setOnClickListener(new ShareArticleNavClickListener(this, shareData));
					// Setting 1 here makes the next bind of this share take the first branch, so
					// the +1 animation plays once.
					shareData.setIsLiked(1);

					// The label instance added above goes to HideViewRunnable after 1000 ms, on a
					// Handler tied to the current thread's looper.
					new Handler().postDelayed(new HideViewRunnable(tv), 1000);
				} else {
					picHolder.likeIcon.setImageResource(R.drawable.dianzan);
					picHolder.actionLayout.setOnClickListener(new ShareItemClickListener(this, shareData));
				}
				picHolder.nameText.setText(shareData.getUserName());
				// Empty content hides the collapsible text; getShareContent must not return null
				// here.
				if (shareData.getShareContent().equals("")) {
					picHolder.collapsibleContent.contentTextView.setText(shareData.getShareContent());
					picHolder.collapsibleContent.setVisibility(View.GONE);
				} else {
					// Links produced by CommonUtils.linkify only react to taps because
					// LinkMovementMethod is set on the inner text view.
					picHolder.collapsibleContent.setContent(com.dormelin.util.CommonUtils.linkify(activity, shareData.getShareContent()));
					picHolder.collapsibleContent.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
					picHolder.collapsibleContent.setVisibility(View.VISIBLE);
					MediaItem.blockTouch(picHolder.collapsibleContent.contentTextView);
					picHolder.collapsibleContent.contentTextView.setOnLongClickListener(new ShareItemLongClickListener(this, shareData));
					picHolder.collapsibleContent.setVisibility(View.VISIBLE);
				}
				picHolder.timeText.setText(shareData.getCreateTime());
				picHolder.commentCountText.setText("(" + shareData.getCommentCount() + ")");
				picHolder.likeCountText.setText("(" + shareData.getLikeCount() + ")");
				String avatarUrl = shareData.getAvatar();
				// 发表人头像展示
				picHolder.avatarImage.setImageResource(R.drawable.new_avatar);// 首先加载默认的头像图片
				// The tag records which avatar URL this view was last bound to.
				picHolder.avatarImage.setTag(avatarUrl);
				if (!avatarUrl.equals("")) {
					try {
						ImageSize targetSize = new ImageSize(80, 80); // result Bitmap will be fit to this size
						// With NonViewAware the loader never sets the bitmap on a view itself;
						// BitmapTagListener receives the URL and the view and handles the result.
						NonViewAware imageAware = new NonViewAware(targetSize, ViewScaleType.CROP);
						ImageView avatarView = picHolder.avatarImage;
						imageLoader.displayImage(avatarUrl, imageAware, avatarOptions,
								new BitmapTagListener(avatarUrl, avatarView));
					} catch (Exception e) {
						// If starting the load throws, a fixed drawable URI is loaded straight
						// into the view; an empty avatar URL takes the same path.
						imageLoader.displayImage("drawable://2130838488", picHolder.avatarImage, avatarOptions);
					}
				} else {
					imageLoader.displayImage("drawable://2130838488", picHolder.avatarImage, avatarOptions);
				}
				// 图片处理
				ArrayList<String> picUrlList = new ArrayList<>();
				if (shareData.getAttachmentList() != null) {
					ArrayList<SharePicData> picList = new ArrayList<>();
					for (SharePicData picData : shareData.getAttachmentList()) {
						// Only attachments with nonzero thumbnail width and height are kept; one
						// sized 0 x 300 is dropped from both lists.
						if ((picData.getThumbWidth()!= 0) && (picData.getThumbHeight()!= 0)) {
							picUrlList.add(picData.getFileUrl());
							picList.add(picData);
						}
					}
					// Column layout by kept count: 1 picture fills one column, 4 form a 2 x 2 grid
					// with 75 dp right padding, and any other count, zero included, uses 3
					// columns, so 5 fill rows of 3 and 2.
					if (picUrlList.size() == 1) {
						picHolder.pictureGrid.setNumColumns(1);
						picHolder.pictureGrid.setPadding(0, 0, 0, 0);
					} else if (picUrlList.size() == 4){
						picHolder.pictureGrid.setNumColumns(2);
						picHolder.pictureGrid.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
						picHolder.pictureGrid.setPadding(0, 0, DensityUtil.dpToPx(75), 0);
					} else {
						picHolder.pictureGrid.setNumColumns(3);
						picHolder.pictureGrid.setColumnWidth(com.dormelin.util.PictureHelper.cellSize);
						picHolder.pictureGrid.setPadding(0, 0, 0, 0);
					}
					// The holder keeps one SharePicAdapter across binds; since picList is new on
					// every call, an existing adapter always ends up holding this row's pictures.
					if (picHolder.adapter == null) {
						picHolder.adapter = new SharePicAdapter(activity, picList);
					} else if ((picHolder.adapter.getPictures() == null) || (picHolder.adapter.getPictures().size() == 0)) {
						picHolder.adapter.setPictures(picList);
					} else if (picHolder.adapter.getPictures() != picList) {
						picHolder.adapter.setPictures(picList);
					}
					picHolder.pictureGrid.setAdapter(picHolder.adapter);
					picHolder.adapter.notifyDataSetChanged();

					// picUrlList and picList grow together, so a grid position indexes the
					// matching URL.
					picHolder.pictureGrid.setOnItemClickListener(new AlbumItemClickListener(AlbumAdapter.this, picUrlList));

					final RelativeLayout f=picHolder.footerLayout;
					final MyGridView v=picHolder.pictureGrid;
					// Touches on the grid's blank area go to a listener holding the footer layout.
					v.setOnBlankTouchListener(new LayoutTouchListener(f));
				} else {
					// A recycled holder may still hold pictures from an earlier share, so its
					// adapter is emptied.
					if (picHolder.adapter != null) {
						picHolder.adapter.setPictures(new ArrayList<SharePicData>());
						picHolder.adapter.notifyDataSetChanged();
					}
					picHolder.pictureGrid.setOnItemClickListener(null);
				}

				// The footer listener gets the list position along with the share.
				picHolder.footerLayout.setOnClickListener(new CommentClickListener(this, shareData, position));
				picHolder.moreButton.setOnClickListener(new ForwardClickListener(this, shareData, picUrlList));
				picHolder.avatarImage.setOnClickListener(new AlbumClickListener(this, shareData));
				picHolder.avatarImage.setClickable(true);
				// Name color comes from the share's color string through CommonUtils.parseColor.
				picHolder.nameText.setTextColor(com.dormelin.util.CommonUtils.parseColor(shareData.getUserNameColor()));
				// The crown shows for any isCrown value other than 0.
				picHolder.crownIcon.setVisibility(shareData.getIsCrown() == 0 ? View.GONE :View.VISIBLE);
				break;
			case 1:
				// Video rows bind the same name, crown, top, like and content fields as picture
				// rows, with their own listener classes.
				textHolder.nameText.setTextColor(com.dormelin.util.CommonUtils.parseColor(shareData.getUserNameColor()));
				textHolder.crownIcon.setVisibility(shareData.getIsCrown() == 0 ? View.GONE :View.VISIBLE);
				if (shareData.getIsHead() == 1) {
					textHolder.topIcon.setVisibility(View.VISIBLE);
				} else {
					textHolder.topIcon.setVisibility(View.GONE);
				}

				if (shareData.getIsLiked() == 1) {
					textHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.orange));
				} else {
					textHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.text_unlike));
				}

				com.dormelin.util.CommonUtils.showUserTypeBadge(shareData.getUserType(), textHolder.userTypeIcon);

				if (shareData.getIsLiked() == 1) {
					textHolder.likeIcon.setImageResource(R.drawable.dianzanhou);
					textHolder.actionLayout.setOnClickListener(new ShareArticleClickListener(this, shareData));
				} else if(shareData.getIsLiked()==2){
					TextView tv = new TextView(activity);
					tv.setText("+1");
					tv.setId(123456);
					tv.setTextSize(18);
					tv.setTextColor(activity.getResources().getColor(R.color.praise_text));
					tv.setPadding(0, 0, 0, DensityUtil.dpToPx(20));
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp.leftMargin = com.dormelin.util.PictureHelper.screenWidth / 2;
					textHolder.footerLayout.addView(tv, lp);
					tv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.praise_anim));
					textHolder.likeIcon.setImageResource(R.drawable.dianzanhou);
					textHolder.actionLayout.setOnClickListener(new ShareArticleAltClickListener(this, shareData));
					shareData.setIsLiked(1);

					new Handler().postDelayed(new HideTextShareLabelRunnable(tv), 1000);
				} else {
					textHolder.likeIcon.setImageResource(R.drawable.dianzan);
					textHolder.actionLayout.setOnClickListener(new ShareArticleLikeClickListener(this, shareData));
				}

				textHolder.nameText.setText(shareData.getUserName());
				// Empty content clears and hides the collapsible text.
				if (shareData.getShareContent().equals("")) {
					textHolder.collapsibleContent.contentTextView.setText("");
					textHolder.collapsibleContent.setVisibility(View.GONE);
				} else {
					textHolder.collapsibleContent.setContent(com.dormelin.util.CommonUtils.linkify(activity, shareData.getShareContent()));
					textHolder.collapsibleContent.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
					textHolder.collapsibleContent.setVisibility(View.VISIBLE);
					MediaItem.blockTouch(textHolder.collapsibleContent.contentTextView);
					textHolder.collapsibleContent.contentTextView.setOnLongClickListener(new ShareLongClickListener(this, shareData));
					textHolder.collapsibleContent.contentTextView.setVisibility(View.VISIBLE);
				}
				textHolder.timeText.setText(shareData.getCreateTime());
				textHolder.commentCountText.setText("(" + shareData.getCommentCount() + ")");
				textHolder.likeCountText.setText("(" + shareData.getLikeCount() + ")");
				avatarUrl = shareData.getAvatar();
				// 显示发表人头像
				textHolder.avatarImage.setTag(avatarUrl);
				textHolder.avatarImage.setImageResource(R.drawable.new_avatar);// 首先加载默认的头像图片
				if (!avatarUrl.equals("")) {
					try {
						ImageSize targetSize = new ImageSize(80, 80); // result Bitmap will be fit to this size
						NonViewAware imageAware = new NonViewAware(targetSize, ViewScaleType.CROP);
						ImageView avatarView = textHolder.avatarImage;
						// AvatarImageLoadCallback receives the URL and the view, since
						// NonViewAware leaves the view untouched.
						imageLoader.displayImage(avatarUrl, imageAware, avatarOptions, new AvatarImageLoadCallback(avatarUrl, avatarView));
					} catch (Exception e) {
						imageLoader.displayImage("drawable://2130838488", textHolder.avatarImage, avatarOptions);
					}
				} else {
					imageLoader.displayImage("drawable://2130838488", textHolder.avatarImage, avatarOptions);
				}
				textHolder.footerLayout.setOnClickListener(new OpenCommentListClickListener(AlbumAdapter.this, shareData, position));
				textHolder.avatarImage.setClickable(true);
				textHolder.avatarImage.setOnClickListener(new AlbumNavigationClickListener(this, shareData));
				// 处理视频
				if (shareData.getAttachmentList() != null) {
					// Type 1 requires exactly one mp4 attachment, so the list is non-null here and
					// get(0) is in range.
					SharePicData picData = shareData.getAttachmentList().get(0);
					textHolder.videoUrl = picData.getFileUrl();
					textHolder.thumbUrl = picData.getThumbImage();
					// Both branches make the same call; with an empty URL the loader shows the
					// thumbnail options' empty-URL color.
					if (!textHolder.thumbUrl.equals("")) {
						try {
							imageLoader.displayImage(textHolder.thumbUrl, textHolder.videoImage, thumbOptions);
						} catch (Exception e) {}
					} else {
						imageLoader.displayImage(textHolder.thumbUrl, textHolder.videoImage, thumbOptions);
					}
					String videoUrl = textHolder.videoUrl;
					// The video thumbnail's click listener gets the attachment's file URL.
					textHolder.videoImage.setOnClickListener(new ContextActionClickListener(this, videoUrl));
				}

				// Read back from the holder, which the block above has just filled for this row.
				String videoUrl = textHolder.videoUrl;
				String thumb = textHolder.thumbUrl;
				textHolder.moreButton.setOnClickListener(new ShareDataClickListener(this, shareData, thumb, videoUrl));
				break;
			case 2:
				// The header binds only userData; shareData is not used here.
				userHolder.nameText.setText(userData.getUserName());
				Context context = activity;
				String country = userData.getCountry();
				String province = userData.getProvince();
				String city = userData.getCity();
				String area = userData.getArea();
				String addressStr;
				// When CommonUtils.isBlank(country) holds, no address is built.
				if (com.dormelin.util.CommonUtils.isBlank(country)) {
					addressStr = "";
				} else {
					StringBuffer buffer = new StringBuffer();
					// 86 为中国
					if (country.equals("86")) {
						String countryName = context.getString(R.string.src_china);
						// regionNames is read as province at index 0 and city at index 1.
						String[] regionNames = RegionLookup.getRegionNames(context, province, city, area);
						String cityName = regionNames[1];
						String provinceName = regionNames[0];
						// Each part is appended only when the one before it is non-empty; with a
						// country name, a province and an empty city the result is the country, a
						// space and the province.
						if (!countryName.equals("")) {
							buffer.append(countryName);
							if (!provinceName.equals("")) {
								buffer.append(" ").append(provinceName);
								if (!cityName.equals("")) {
									buffer.append(" ").append(cityName);
								}
							}
						}
						addressStr = buffer.toString();
					} else {
						// Any other country code becomes a country name through
						// SelectCountryActivity.getCountryName.
						addressStr = SelectCountryActivity.getCountryName(context, country);
					}
				}
				// When CommonUtils.isBlank(addressStr) holds, the unknown-address string is shown.
				if(com.dormelin.util.CommonUtils.isBlank(addressStr)){
					userHolder.locationText.setText(activity.getString(R.string.unknown_address));
				}else {
					userHolder.locationText.setText(addressStr);
				}
				com.dormelin.util.CommonUtils.showUserTypeBadge(userData.getUserType(), userHolder.userTypeImage);

				String avatarUrl2 = userData.getAvatar();
				//设置头像
				RectangleImageView imageView2 = userHolder.avatarImage;
				//设置头像背景时需要用
				final RelativeLayout firstRow = userHolder.firstRow;
				// A blank avatar URL, like a failed load start, falls back to the fixed drawable
				// URI.
				if(!com.dormelin.util.CommonUtils.isBlank(avatarUrl2)){
					// Rebuilds avatarOptions with the same settings before the header load.
					initAvatarOptions();
					try {
						// ImageViewAware lets the loader set the bitmap on the view itself, and
						// BackgroundImageLoadListener receives firstRow for the header background.
						imageLoader.displayImage(avatarUrl2, new ImageViewAware(imageView2), avatarOptions, new BackgroundImageLoadListener(this, firstRow));
					}catch (Exception e){
						imageLoader.displayImage("drawable://2130838488",imageView2, avatarOptions);
					}
				}else{
					imageLoader.displayImage("drawable://2130838488",imageView2, avatarOptions);
				}

				int sex = userData.getSex();
				// Sex 2 shows the female icon, 1 the male icon, and any other value hides it.
				if(sex==2){
					userHolder.sexIcon.setVisibility(View.VISIBLE);
					userHolder.sexIcon.setImageResource(R.drawable.userinformation_sex_female);
				}else if(sex==1){
					userHolder.sexIcon.setVisibility(View.VISIBLE);
					userHolder.sexIcon.setImageResource(R.drawable.userinformation_sex_male);
				}else {
					userHolder.sexIcon.setVisibility(View.GONE);
				}

				//只有头部一项时显示提示
				if(getCount()>1){
					userHolder.thirdRow.setVisibility(View.GONE);
				}else{
					userHolder.thirdRow.setVisibility(View.VISIBLE);
				}

				//设置用户等级及图标，等级范围为1到20
				int level = userData.getUserLevel();
				// Levels 1 to 20 index both level arrays from 0, as the Me tab reads them. Outside
				// that range, text and badge are not set.
				if(level>=1&&level<=20){
					userHolder.levelNameText.setText(levelNames[level - 1]);
					userHolder.badgeImage.setImageResource(levelImageIds[level - 1]);
				}
				userHolder.secondRow.setOnClickListener(new PrivateMessageClickListener(this));

				userHolder.avatarImage.setOnClickListener(new UserProfileClickListener(this));
				break;
			default:
				break;
		}

		return convertView;
	}

	public final void setUserData(UserData userData) {
		// Only replaces the reference; the header redraws once the caller calls
		// notifyDataSetChanged.
		this.userData = userData;
	}

	/**
	 * req 1 requests a like and any other value a cancel; the result goes to LikeResponseCallback
	 * along with req and the share.
	 */
	public final void toggleLike(final String shareArticleId, final ShareData shareData, final int req) {
		// Guests get the login prompt and no request is sent.
		if (!AppConfig.isGuest) {
			// Without a token a toast asks the user to log in again.
			if (AppConfig.token != null) {
				new DeviceInfo();
				RequestParams requestParams = new RequestParams();
				JSONObject json = new JSONObject();
				try {
					// The data field is a JSON object holding only shareArticleId.
					json.put("shareArticleId", shareArticleId);
					requestParams.put("data", json.toString());
					// The token field encodes the login token and the device id joined by @.
					requestParams.put("token", TokenEncoder.encode(AppConfig.token+"@"+DeviceInfo.getDeviceId()));
					requestParams.toString();
					String url;
					// Example: LikeClickListener passes 0, so the request goes to cancelLikeUrl.
					if (req == 1) {
						url = ApiUrls.likeUrl;
					} else {
						url = ApiUrls.cancelLikeUrl;
					}
					HttpUtils.postForm(url, requestParams, new LikeResponseCallback(this, req, shareData));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, "数据出错，请重新登录！", Toast.LENGTH_SHORT).show();
			}
		} else {
			LoginPrompt.getInstance().showLoginPrompt(activity);
		}
	}

}
