/*
 * Binds a list of ClubInfo records to item_club rows, showing name, place, member count, an unread
 * badge and an official mark for each. Rows are recycled through a ClubViewHolder stored as the
 * view's tag. Logos load asynchronously through the shared ImageLoader into a NonViewAware target,
 * and ClubLogoLoadListener copies the result into the row only if the row's tag still holds the
 * same URL. The package-visible unreadCounts map is filled from outside; until it is set, every
 * badge stays hidden.
 */
package com.dormelin.club;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.util.CommonUtils;
import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.ble.R;
import com.dormelin.util.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClubAdapter extends BaseAdapter {

	private ArrayList<ClubInfo> clubs;
	/**
	 * Maps a club id to its unread count; a null map, a missing key or a count of zero all hide
	 * the badge.
	 */
	HashMap<String, Integer> unreadCounts;
	private Context context;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.assist.ImageSize logoSize;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ClubAdapter(Context context, ArrayList<ClubInfo> clubs) {
		this.context = context;
		this.clubs = clubs;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Shared by every row: caches in memory and on disc, decodes as RGB_565 to halve memory
		// per pixel against ARGB_8888, and clears the target before each load.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(options)
				.resetViewBeforeLoading()
				.build();
		// Logos are decoded for a 70 by 70 target, which sizes the NonViewAware used below.
		logoSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70, 70);
	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ClubViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_club, null);
			viewHolder = new ClubViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.placeView = (TextView) convertView
					.findViewById(R.id.place);
			viewHolder.unreadBadge = (BadgeView) convertView.findViewById(R.id.tip);
			viewHolder.memberView = (TextView) convertView
					.findViewById(R.id.member);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.officialSignLayout = (RelativeLayout)convertView.findViewById(R.id.officialsign);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClubViewHolder) convertView.getTag();
		}

		final ClubInfo clubInfo = clubs.get(position);

		// Recycled state is reset first, so a reused row never keeps the previous club's badge or
		// logo.
		viewHolder.unreadBadge.hide();
		String logoUrl = clubInfo.getLogo();
		// The tag records which URL this row now wants; ClubLogoLoadListener compares against it
		// before drawing.
		viewHolder.imageView.setTag(logoUrl);
		viewHolder.imageView.setImageResource(R.drawable.new_club_avatar);
		try {

			if (logoUrl != null && !logoUrl.equals("")) {
				// With a NonViewAware target the loader does not write the ImageView itself; only
				// the listener does, after its tag check.
				com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(logoSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);
				final ImageView imageView = viewHolder.imageView;

				imageLoader.displayImage(logoUrl, imageAware, displayOptions,
						new ClubLogoLoadListener(logoUrl, imageView));

			} else {
				// With no logo URL, or if starting the load throws, a fixed drawable URI is shown
				// directly in the view.
				String uri = "drawable://2130838489";
				imageLoader.displayImage(uri, viewHolder.imageView, displayOptions);
			}

		} catch (Exception e) {
			String uri = "drawable://2130838489";
			imageLoader.displayImage(uri, viewHolder.imageView, displayOptions);
		}

		viewHolder.nameView.setText(clubInfo.getClubName());
		// A null or empty address falls back to a place string built by CommonUtils.placeText from country,
		// province, city and area.
		if (clubInfo.getAddress() != null
				&& !clubInfo.getAddress().equals("")) {
			viewHolder.placeView.setText(context.getString(R.string.club_place)
					+ ": " + clubInfo.getAddress());
		} else {
			String address = CommonUtils.placeText(
					context, clubInfo.getCountry(),
					clubInfo.getProvince(), clubInfo.getCity(),
					clubInfo.getArea());
			viewHolder.placeView.setText(context.getString(R.string.club_place)
					+ ": " + address);
		}

		viewHolder.memberView.setText(context.getString(R.string.member) + ": "
				+ clubInfo.getMemberCount()
				+ context.getString(R.string.people));

		if (unreadCounts != null && unreadCounts.containsKey(clubInfo.getClubId())) {
			int count = unreadCounts.get(clubInfo.getClubId());


			if (count != 0) {

				viewHolder.unreadBadge.setText(String.valueOf(count));

				viewHolder.unreadBadge.update();
				viewHolder.unreadBadge.show();
			} else {
				viewHolder.unreadBadge.hide();
			}

		} else {
			viewHolder.unreadBadge.hide();

		}

		// Club type 1 shows the official sign; any other value hides it, which also resets a
		// recycled row.
		if (clubInfo.getClubType() == 1) {
			viewHolder.officialSignLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.officialSignLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
