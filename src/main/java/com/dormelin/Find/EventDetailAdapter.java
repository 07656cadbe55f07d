/*
 * Renders a loaded task as a single list row for EventsDetailActivity. It fills the activity's
 * shared detailViewHolder from activity.task and sends most clicks back to the activity. Below the
 * details, the row shows either the comment list or the applicant list, chosen by which tab
 * indicator image is visible, with an empty-state message when that list is empty. getView reads
 * activity fields directly (task, comments, applicants, both list adapters, imageLoader,
 * collapsedHeight), sets requestType and calls EventsDetailActivity.markExpanded, so those fields
 * must be ready whenever the row is drawn.
 */
package com.dormelin.Find;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.NoScrollListView;
import com.dormelin.util.ApiUrls;

/**
 * 活动详情适配器
 *
 */

final class EventDetailAdapter extends BaseAdapter {

	/**
	 * Kept so getView can read task data and write the view holder, the request type and the click
	 * targets on the activity.
	 */
	final EventsDetailActivity activity;

	private EventDetailAdapter(EventsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	EventDetailAdapter(EventsDetailActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// At most one row exists, and only once a task is loaded. getView dereferences
		// activity.task without a null check and relies on this.
		return activity.task != null ? 1 : 0;
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(int arg0, View view, ViewGroup arg2) {
		// On first inflation every view is looked up into the activity's single detailViewHolder,
		// which is then stored as the row's tag. A recycled row instead puts its tag back into
		// that field, so the activity always holds the holder of the row being drawn.
		if (view == null) {
			view = activity.layoutInflater.inflate(
					R.layout.find_events_detail_listview, null);
			activity.detailViewHolder.userHeadLayout = (UserHeadRelativelayout) view
					.findViewById(R.id.userHeadLayout);
			activity.detailViewHolder.genderImageView = (ImageView) view
					.findViewById(R.id.genderImageView);
			activity.detailViewHolder.deleteImageView = (ImageView) view
					.findViewById(R.id.deleteImageView);
			activity.detailViewHolder.positionImageView = (ImageView) view
					.findViewById(R.id.positionImageView);
			activity.detailViewHolder.nameTextView = (TextView) view
					.findViewById(R.id.nameTextView);
			activity.detailViewHolder.titleTextView = (TextView) view
					.findViewById(R.id.titleTextView);
			activity.detailViewHolder.positionTextView = (TextView) view
					.findViewById(R.id.positionTextView);
			activity.detailViewHolder.timeTextView = (TextView) view
					.findViewById(R.id.timeTextView);
			activity.detailViewHolder.coinLinearLayout = (LinearLayout) view
					.findViewById(R.id.coinLinearLayout);
			activity.detailViewHolder.coinTextView = (TextView) view
					.findViewById(R.id.coinTextView);
			activity.detailViewHolder.joinTextView = (TextView) view
					.findViewById(R.id.joinTextView);
			activity.detailViewHolder.contentWebView = (WebView) view
					.findViewById(R.id.contentWebView);
			activity.detailViewHolder.contentButton = (ImageButton) view
					.findViewById(R.id.contentButton);
			activity.detailViewHolder.contentLinearLayout = (LinearLayout) view
					.findViewById(R.id.contentLinearLayout);
			activity.detailViewHolder.commentTextView = (TextView) view
					.findViewById(R.id.commentTextView);
			activity.detailViewHolder.applyTextView = (TextView) view
					.findViewById(R.id.applyTextView);
			activity.detailViewHolder.commentRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.commentRelativeLayout);
			activity.detailViewHolder.applyRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.applyRelativeLayout);
			activity.detailViewHolder.commentImageView = (ImageView) view
					.findViewById(R.id.commentImageView);
			activity.detailViewHolder.applyImageView = (ImageView) view
					.findViewById(R.id.applyImageView);
			activity.detailViewHolder.nullLinearLayout = (LinearLayout) view
					.findViewById(R.id.nullLinearLayout);
			activity.detailViewHolder.nullTextView = (TextView) view
					.findViewById(R.id.nullTextView);
			activity.detailViewHolder.listView = (NoScrollListView) view
					.findViewById(R.id.listView);
			view.setTag(activity.detailViewHolder); // 给convertView添加标签
		} else { // listItemView注册在了一个标签中
			activity.detailViewHolder = (DetailViewHolder) view.getTag();
		}
		// The gender icon starts hidden and is shown only for sex 1 (male icon) or 2 (female
		// icon). Any other value leaves it hidden, so a recycled row never keeps an old icon.
		activity.detailViewHolder.genderImageView.setVisibility(View.GONE);
		if (activity.task.getSex() == 1) { // 男
			activity.detailViewHolder.genderImageView
					.setVisibility(View.VISIBLE);
			activity.detailViewHolder.genderImageView
					.setImageResource(R.drawable.events_list_male);
		} else if (activity.task.getSex() == 2) { // 女
			activity.detailViewHolder.genderImageView
					.setVisibility(View.VISIBLE);
			activity.detailViewHolder.genderImageView
					.setImageResource(R.drawable.events_list_female);
		}

		// A null field leaves the text view as it was rather than clearing it.
		if (null != activity.task.getUserName()) {
			activity.detailViewHolder.nameTextView.setText(activity.task
					.getUserName());
		}
		if (null != activity.task.getTaskName()) {
			activity.detailViewHolder.titleTextView.setText(activity.task
					.getTaskName());
		}
		if (null != activity.task.getAddress()) {
			activity.detailViewHolder.positionTextView.setText(activity.task
					.getAddress());
		}

		if (activity.task.getUserName() != null && activity.task.getUserName().equals(
				AppConfig.userName)) {
			activity.detailViewHolder.deleteImageView.setVisibility(View.VISIBLE);
		}

		// A missing start or end time becomes an empty string. For example, a null end time gives
		// the formatted start, a space, the "to" string and a trailing space.
		String a = "";
		if (activity.task.getStartTime() != null) {
			a = DeviceInfo.formatTime(activity.task.getStartTime());
		}
		String b = "";
		if (activity.task.getEndTime() != null) {
			b = DeviceInfo.formatTime(activity.task.getEndTime());
		}
		activity.detailViewHolder.timeTextView.setText(a + " "
				+ activity.getString(R.string.events_time_to) + " " + b);

		// The coin row is hidden first and shown only for a non-zero money value; for example, 50
		// becomes "+50" followed by the coin label.
		activity.detailViewHolder.coinLinearLayout.setVisibility(View.GONE);
		// 是否有金币
		if (activity.task.getMoney() != 0) {
			activity.detailViewHolder.coinLinearLayout
					.setVisibility(View.VISIBLE);
			activity.detailViewHolder.coinTextView.setText("+"
					+ activity.task.getMoney()
					+ activity.getString(R.string.myinformation_main_coin));
		}
		activity.imageLoader.displayImage(activity.task.getAvatar(), activity.detailViewHolder.userHeadLayout.headImageView, activity.displayOptions);
		activity.detailViewHolder.userHeadLayout.setUserType(activity.task
				.getUserType());
		activity.detailViewHolder.userHeadLayout
				.setOnClickListener(new OwnerAlbumClickListener(this));

		// The description is rendered as HTML with JavaScript and zoom controls off, wide viewport
		// and overview mode on, and network images allowed.
		if (activity.task.getDescription() != null && !TextUtils.isEmpty(activity.task.getDescription())) {
			activity.detailViewHolder.contentLinearLayout
			.setVisibility(View.VISIBLE);
			activity.detailViewHolder.contentWebView.setFocusable(false);
			activity.detailViewHolder.contentWebView.getSettings().setUseWideViewPort(true);
			activity.detailViewHolder.contentWebView.getSettings().setLoadWithOverviewMode(true);
			activity.detailViewHolder.contentWebView.getSettings().setJavaScriptEnabled(false);
			activity.detailViewHolder.contentWebView.getSettings().setBuiltInZoomControls(false);
			activity.detailViewHolder.contentWebView.getSettings().setBlockNetworkImage(false);
			// The default font size is 15, scaled through DensityUtil.
			int c = DensityUtil.getScaledSize(15.0F);
			// setMixedContentMode exists only from API 21, so older devices skip the call and keep
			// their default.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				activity.detailViewHolder.contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
			activity.detailViewHolder.contentWebView.getSettings().setDefaultFontSize(c);
			// The base URL lets relative links and images in the description resolve against
			// ApiUrls.serverUrl.
			activity.detailViewHolder.contentWebView.loadDataWithBaseURL(
					ApiUrls.serverUrl, activity.task.getDescription(), "text/html", "UTF-8", null);
			// The web view starts at activity.collapsedHeight, truncated to whole pixels by the
			// int cast. Clicks on the content button go to the activity.
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) activity.detailViewHolder.contentWebView
					.getLayoutParams();
			layoutParams2.height = (int) activity.collapsedHeight;
			activity.detailViewHolder.contentWebView.setLayoutParams(layoutParams2);
			activity.detailViewHolder.contentButton
			.setOnClickListener(activity);
		}
		
		// Join is clickable by default; finished and expired tasks replace the text and remove the
		// listener. Finished is checked first, so a task flagged both finished and expired shows
		// the finished text. Only the expired case greys the text.
		activity.detailViewHolder.joinTextView.setOnClickListener(activity);
		if (activity.task.getIsFinished() == 1) { // 活动已经完成，不能加入、离开
			activity.detailViewHolder.joinTextView
					.setText(R.string.events_finished);
			activity.detailViewHolder.joinTextView.setOnClickListener(null);
		} else if (activity.task.getIsExpired() == 1) { // 活动过期，不能加入、离开
			activity.detailViewHolder.joinTextView
					.setText(R.string.events_expired);
			activity.detailViewHolder.joinTextView.setTextColor(activity
					.getResources().getColor(R.color.light_text_color));
			activity.detailViewHolder.joinTextView.setOnClickListener(null);
		} else {
			// requestType records what a tap on join means: 1 when the user has not joined, 2 when
			// they have. Any other isJoin value leaves both the text and requestType as they were.
			if (activity.task.getIsJoin() == 0) { // 0:未加入 1:已加入
				activity.requestType = 1;
				activity.detailViewHolder.joinTextView
						.setText(R.string.events_join);
			} else if (activity.task.getIsJoin() == 1) { // 0:未加入 1:已加入
				activity.requestType = 2;
				activity.detailViewHolder.joinTextView
						.setText(R.string.events_finish);
			}
		}
		// The delete icon is hidden, then shown only when the current user posted the task, so a
		// recycled row never keeps it visible for someone else's task.
		activity.detailViewHolder.deleteImageView.setVisibility(View.GONE);
		if (activity.task.getUserName() != null && activity.task.getUserName().equals(AppConfig.userName)) {
			activity.detailViewHolder.deleteImageView.setVisibility(View.VISIBLE);
			activity.detailViewHolder.deleteImageView.setOnClickListener(activity);
		}
		// 位置图标
		activity.detailViewHolder.positionImageView.setOnClickListener(activity);
		activity.detailViewHolder.commentRelativeLayout
				.setOnClickListener(activity);
		activity.detailViewHolder.applyRelativeLayout
				.setOnClickListener(activity);
		// The tab whose indicator image is visible picks the list. Comments are checked first, so
		// they win if both indicators are visible. If neither is visible, the list's adapter and
		// the empty-state view are left as they were.
		if (activity.detailViewHolder.commentImageView.getVisibility() == View.VISIBLE) { // 评论
			activity.detailViewHolder.listView.setAdapter(activity.commentAdapter);
			activity.detailViewHolder.nullLinearLayout.setVisibility(View.GONE);
			if (activity.comments.size() == 0) {
				activity.detailViewHolder.nullLinearLayout
						.setVisibility(View.VISIBLE);
				activity.detailViewHolder.nullTextView
						.setText(R.string.events_comment_null);
			}
		} else if (activity.detailViewHolder.applyImageView.getVisibility() == View.VISIBLE) { // 申请
			activity.detailViewHolder.listView.setAdapter(activity.applicantAdapter);
			activity.detailViewHolder.nullLinearLayout.setVisibility(View.GONE);
			if (activity.applicants.size() == 0) {
				activity.detailViewHolder.nullLinearLayout
						.setVisibility(View.VISIBLE);
				activity.detailViewHolder.nullTextView
						.setText(R.string.events_apply_null);
			}
		}

		// Comment and applicant counts are added to the tab labels only for the task owner; for
		// example, three comments give the comment label followed by " (3)".
		if (activity.task.getUserName() != null && activity.task.getUserName().equals(AppConfig.userName)) {
			int commentNum = activity.comments.size();
			int applyNum = activity.applicants.size();
			
			activity.detailViewHolder.commentTextView.setText(activity.getString(R.string.events_comment) + " (" + commentNum + ")");
			activity.detailViewHolder.applyTextView.setText(activity.getString(R.string.events_apply) + " (" + applyNum + ")");
		}
		
		// After the activity is marked expanded, the push icon is set and the web view height
		// becomes -1 (MATCH_PARENT). This replaces the collapsed height set above, so each drawn
		// row ends with the description shown in full.
		EventsDetailActivity.markExpanded(activity);
        activity.detailViewHolder.contentButton.setImageResource(R.drawable.events_detail_content_push);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) activity.detailViewHolder.contentWebView.getLayoutParams();
        layoutParams2.height = -1;
        activity.detailViewHolder.contentWebView.setLayoutParams(layoutParams2);
		return view;
	}

}
