/*
 * Backs a list of album rows built from GameDialogHelper items. Each row shows a cover, a name, a
 * status button driven by the item's DownloadTask, and an audition button. getView recycles row
 * views through ViewHolder and binds the shared downloadCallback to each task on the
 * DownloadManager singleton. It also attaches listener objects that later read this adapter's
 * items, handler, activity, downloader and downloadCallback fields directly. The setters only
 * store values and never call notifyDataSetChanged, so the list shows new values on its next
 * redraw.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;
import com.dormelin.module.go.view.GameDialogHelper;
import com.dormelin.util.DensityUtil;
import com.xckevin.download.DownloadListener;
import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import java.util.ArrayList;

public final class AlbumListAdapter extends BaseAdapter {
	private String currentAlbumId = "";
	private String currentFileId = "";
	Handler handler;
	DownloadListener downloadCallback;
	Activity activity;
	private ImageLoader imageLoader;
	/**
	 * Held by reference; the listeners look up rows by position in whatever list is stored here at
	 * the moment they are clicked.
	 */
	ArrayList<GameDialogHelper> items;
	DownloadManager downloader;
	/**
	 * Null until a row with a non-empty cover URL is bound; each such bind replaces it, and rows
	 * without a URL use the current value.
	 */
	private DisplayImageOptions displayOptions;

	public AlbumListAdapter(Activity activity, ArrayList<GameDialogHelper> items, Handler handler,
			DownloadListener downloadCallback) {
		this.imageLoader = ImageLoader.getInstance();
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		this.downloadCallback = downloadCallback;
		this.downloader = DownloadManager.getInstance();
	}

	public final void setCurrentIds(String currentFileId, String currentAlbumId) {
		this.currentFileId = currentFileId;
		this.currentAlbumId = currentAlbumId;
	}

	public final void setItems(ArrayList<GameDialogHelper> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row runs findViewById; the holder is stored in the tag so
		// recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_musicalbum, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.coverView = (ImageView) convertView.findViewById(R.id.image);
			holder.statusView = (TextView) convertView.findViewById(R.id.set1);
			holder.auditionView = (TextView) convertView.findViewById(R.id.set2);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.upFillView = convertView.findViewById(R.id.upfill);
			holder.downFillView = convertView.findViewById(R.id.downfill);
			holder.downLessView = convertView.findViewById(R.id.downless);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int topMargin = DensityUtil.dpToPx(5.0f);
		int leftMargin = DensityUtil.dpToPx(10.0f);

		// 0 is View.VISIBLE and 8 is View.GONE: the first row shows the top filler, the last row
		// shows the bottom filler, and the rest show only downLess; with a single item the
		// first-row layout wins.
		if (position == 0) {
			holder.upFillView.setVisibility(0);
			holder.downFillView.setVisibility(8);
			holder.downLessView.setVisibility(0);
		} else if (position == (this.getCount() - 1)) {
			holder.upFillView.setVisibility(8);
			holder.downFillView.setVisibility(0);
			holder.downLessView.setVisibility(8);
		} else {
			holder.upFillView.setVisibility(8);
			holder.downFillView.setVisibility(8);
			holder.downLessView.setVisibility(0);
		}

		// Reset on every bind because a recycled holder may have shown another position before.
		holder.task = this.items.get(position).getPayload();

		DownloadTask task = holder.task;
		this.downloader.bindListener(task, this.downloadCallback);
		holder.nameView.setText(this.items.get(position).getSubtitle());
		String imgUrl = this.items.get(position).getHint();
		if (imgUrl.equals("")) {
			this.imageLoader.displayImage("drawable://2130838609", holder.coverView, this.displayOptions);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The new_avatar drawable stands in while loading, for an empty URI and on failure;
			// RGB_565 uses two bytes per pixel instead of the four used by ARGB_8888.
			this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_avatar)
					.showImageForEmptyUri(R.drawable.new_avatar).showImageOnFail(R.drawable.new_avatar).cacheInMemory().cacheOnDisc().considerExifParams(true)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
					.decodingOptions(options).resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
			try {
				this.imageLoader.displayImage(imgUrl, holder.coverView, this.displayOptions);
			} catch (Exception e) {
				this.imageLoader.displayImage("drawable://2130838609", holder.coverView, this.displayOptions);
			}
		}

		// A fresh listener pair per bind captures this row's position and task, so a recycled view
		// never acts on the row it showed before.
		DownloadMessageListener downListener = new DownloadMessageListener(this, position);
		DownloadActionListener actionListener = new DownloadActionListener(this, task);

		// state //
		this.items.get(position);
		if ((this.items.get(position).getPayload() != null) && (this.items.get(position).getPayload().getUrl() != null)) {
			new StringBuilder().append(this.items.get(position).getPayload().getUrl()).append("+")
					.append(this.items.get(position).getSubtitle()).append("+").append(currentAlbumId);
		}
		// A row is drawn as applied when its payload URL equals currentAlbumId or its tag equals
		// currentFileId; otherwise its task state picks the status button.
		if (((this.items.get(position).getPayload() == null) || (this.items.get(position).getPayload().getUrl() == null)
				|| !this.items.get(position).getPayload().getUrl().equals(currentAlbumId))
				&& !this.items.get(position).getTag().equals(this.currentFileId)) {
			// Only on the first bind of a new holder, a task in state 2 is moved to state 4, so it
			// shows the download button, whose click resumes it.
			if (holder.needsBind && task.getState() == 2) {
				task.setState(4);
			}
			if (task != null) {
				switch (task.getState()) {
				// 下载百分比按钮
				case 2:
					holder.statusView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					// Multiplying in long before dividing keeps precision: 512 of 2048 gives 51200
					// / 2048 = 25, shown as 25%.
					holder.statusView.setText((int) (task.getDownloadedSize() * 100L / task.getTotalSize()) + "%");
					holder.statusView.setTextColor(this.activity.getResources().getColor(R.color.text_color));
					holder.statusView.setOnClickListener(null);
					break;
				// 下载按钮
				case 1:
				// States 1, 4, 8 and 32 share the download button; DownloadActionListener decides
				// between start and resume.
				case 4:
				case 8:
				case 32:
					holder.statusView.setBackgroundResource(R.drawable.roundclicktextselect);
					holder.statusView.setPadding(leftMargin, topMargin, leftMargin, topMargin);
					holder.statusView.setText(this.activity.getString(R.string.src_dl));
					holder.statusView.setTextColor(activity.getResources().getColor(R.color.light_text_color));
					holder.statusView.setOnClickListener(actionListener);
					break;
				// 应用按钮
				case 16:
					holder.statusView.setBackgroundResource(R.drawable.roundclicktextselect);
					holder.statusView.setPadding(leftMargin, topMargin, leftMargin, topMargin);
					holder.statusView.setText(this.activity.getString(R.string.src_enable));
					holder.statusView.setTextColor(activity.getResources().getColor(R.color.music_orange));
					// State 16 shows the apply button, whose click sends this row to the handler.
					holder.statusView.setOnClickListener(downListener);
					break;
				}
			}
		} else {
			holder.statusView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			// Equal padding on all sides and no click listener, so the applied label cannot be
			// tapped.
			holder.statusView.setPadding(topMargin, topMargin, topMargin, topMargin);
			holder.statusView.setText(activity.getString(R.string.src_has_enable));
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.light_text_color));
			holder.statusView.setOnClickListener(null);
		}
		// 试听按钮
		holder.auditionView.setBackgroundResource(R.drawable.roundclicktextselect);
		holder.auditionView.setPadding(leftMargin, topMargin, leftMargin, topMargin);
		holder.auditionView.setText(this.activity.getString(R.string.src_audition));
		holder.auditionView.setTextColor(activity.getResources().getColor(R.color.music_orange));
		holder.auditionView.setOnClickListener(new AuditionClickListener(this, position, task));
		holder.needsBind = false;
		return convertView;
	}

	/**
	 * Changes only the album id, leaving currentFileId as it was.
	 */
	public final void setAlbumId(String albumId) {
		this.currentAlbumId = albumId;
	}
}
