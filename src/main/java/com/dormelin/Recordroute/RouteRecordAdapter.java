/*
 * List adapter for saved routes. Each row shows the name or a default label with the id, the ride
 * time as HH:mm:ss, the record time, the distance in the display unit, and a cover loaded
 * asynchronously. Rows are reused through RouteViewHolder tags. Tapping the detail area opens the
 * route through RouteItemClickListener, and the swipe-revealed bottom area posts a delete message
 * to the handler.
 */
package com.dormelin.Recordroute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daimajia.swipe.SwipeLayout;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public final class RouteRecordAdapter extends BaseAdapter
{
	/**
	 * Package-visible so RouteItemClickListener can start activities from it.
	 */
	Activity context;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Held by reference, not copied. setRoutes swaps the list without calling
	 * notifyDataSetChanged, so the caller must trigger the refresh.
	 */
	private ArrayList<RouteInfo> routes;
	private SimpleDateFormat timeFormat;
	Handler handler;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
	public RouteRecordAdapter(Activity context, ArrayList<RouteInfo> routes, Handler deleteHandler)
	{
		this.context = context;
		this.routes = routes;
		this.handler = deleteHandler;
		// UTC stops a duration, formatted as a time of day, from shifting by the device's offset;
		// 3723 seconds shows as 01:02:03.
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(80, 80);
		// 时间格式转化
		new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// 距离格式转化
		new DecimalFormat("#.##");
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		// Options shared by every cover load: memory and disc caching, RGB_565 bitmaps, exact
		// stretched scaling, and R.color.grgray shown for an empty URI.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.color.grgray)
		.cacheInMemory()
		.cacheOnDisc()
		.considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.decodingOptions(decodingOptions)
		.resetViewBeforeLoading()
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}

	@Override
	public final int getCount()
	{
		return routes.size();
	}

	public final void setRoutes(ArrayList<RouteInfo> routes) {
		this.routes = routes;
	}
	@Override
	public final Object getItem(int position)
	{
		return routes.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RouteViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder stored as the tag. Otherwise that holder is reused.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_record_route,
					null);
			holder = new RouteViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.distance);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.createtime);
			holder.bottomWrapper = (LinearLayout) convertView
					.findViewById(R.id.bottom_wrapper);
			holder.swipeLayout = (SwipeLayout) convertView
					.findViewById(R.id.swipe);
			holder.detailLayout = (RelativeLayout) convertView
					.findViewById(R.id.detail);
			holder.coverView = (ImageView) convertView.findViewById(R.id.head);

			convertView.setTag(holder);

		} else holder = (RouteViewHolder) convertView.getTag();

		RouteInfo route = (RouteInfo) getItem(position);

		// An unnamed route gets the inmotion_route string, a dash and its id; id 12 gives that
		// label followed by "-12".
		if (route.getRouteName() == null || route.getRouteName().equals(""))
		{
			holder.nameView.setText(context.getString(R.string.inmotion_route)
					+ "-" + route.getId());
		} else
		{
			holder.nameView.setText(route.getRouteName());
		}
		// Ride time is multiplied by 1000 to give milliseconds for the formatter; 90 becomes 90000
		// and shows as 00:01:30.
		Double dtime = route.getRideTime() * 1000;
		holder.timeView.setText(timeFormat.format(dtime.longValue()));
		if (route.getRecordTime() != null && !route.getRecordTime().equals("")) {
			holder.createTimeView.setText(route.getRecordTime());
		}
		DecimalFormat df = new DecimalFormat("#.##");
		// The length is divided by 1000, scaled by DisplayUnits.unitFactor and printed with at
		// most two decimals. For example, 1500 with a factor of 1 gives "1.5" followed by
		// distanceLabel.
		String unitString = df.format(route.getRouteLength() / 1000.0
				* DisplayUnits.unitFactor)
				+ DisplayUnits.distanceLabel;
		holder.distanceView.setText(unitString);

		// 封面图片判断
		String ic_url = route.getCover();
		
		// The tag is set before loading so RouteCoverLoadListener can ignore results for a row that has
		// since been recycled. The placeholder shows until then.
		holder.coverView.setTag(ic_url);
		holder.coverView.setImageResource(R.drawable.solowheel_route);
		// A null or empty cover URL starts no load, so the placeholder stays.
		if (ic_url != null && !ic_url.equals(""))
		{
			try
			{
				ImageView coverView = holder.coverView;
				// Loading into a NonViewAware decodes at imageSize without binding the ImageView.
				// The loader therefore never writes to the row itself; RouteCoverLoadListener
				// does.
				com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);
				imageLoader.displayImage(ic_url, imageAware, displayOptions, new RouteCoverLoadListener(ic_url, coverView));
			} catch (Exception e)
			{
			}
		}

		// Listeners are made anew on each bind, so they carry this position's route and not the
		// one the recycled row last showed.
		holder.detailLayout.setOnClickListener(new RouteItemClickListener(this, route));

		// 滑动效果
		holder.swipeLayout.setSwipeEnabled(true);
		holder.swipeLayout
				.setShowMode(SwipeLayout.ShowMode.LayDown);

		// item 的点击事件
		holder.bottomWrapper.setOnClickListener(new DeleteRouteClickListener(this, position, route));

		return convertView;
	}

}
