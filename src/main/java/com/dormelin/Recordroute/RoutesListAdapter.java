/*
 * Shows RoutesInfo entries as rows with name, length, place, like count, beauty rating, author and
 * cover thumbnail. Each getView call fills a row from the route at that position and has the
 * shared ImageLoader fetch the cover with options built once in the constructor. Tapping a row's
 * item layout opens the route detail through RoutesItemClickListener.
 */
package com.dormelin.Recordroute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.ble.R;
import com.dormelin.login.RegionLookup;
import com.dormelin.login.selectCountry.SelectCountryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 路线列表适配器
 */
public final class RoutesListAdapter extends BaseAdapter {
	/**
	 * Package-private so RoutesItemClickListener can start the detail activity from it.
	 */
	Context context;
	private ArrayList<RoutesInfo> routes;
	private DisplayImageOptions options;
	/**
	 * Keeps at most two decimals and drops trailing zeros: a 1500 m route shows as 1.5Km, a 2000 m
	 * route as 2Km.
	 */
	private DecimalFormat formatter = new DecimalFormat("#.##");
	
	
	/**
	 * 构造函数
	 */
	public RoutesListAdapter(Context context, ArrayList<RoutesInfo> routes) {
		ImageLoader.getInstance();
		this.context = context;
		this.routes = routes;
		
		BitmapFactory.Options bitMapOption = new BitmapFactory.Options();
		// Covers are cached in memory and on disc, decoded as RGB_565, scaled with
		// EXACTLY_STRETCHED, follow EXIF orientation, and the image view is reset before each
		// load.
		this.options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.considerExifParams(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.decodingOptions(bitMapOption)
		.resetViewBeforeLoading()
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}

	/**
	 * 获取list数目
	 */
	@Override
	public final int getCount() {
		return routes.size();
	}

	/**
	 * 获取item对应的数据
	 */
	@Override
	public final Object getItem(int position) {
		return routes.get(position);
	}

	/**
	 * item的ID
	 */
	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 功能：初始化数据、控件、view修改
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used: every call inflates a new row and stores a new holder in its
		// tag, then reads it back.
		View view = View.inflate(context, R.layout.routes_list, null);
		
		view.setTag(new RoutesListViewHolder());
		
		final RoutesListViewHolder holder = (RoutesListViewHolder) view.getTag();
		holder.routeName = (TextView) view.findViewById(R.id.routename);
		holder.item = (RelativeLayout) view.findViewById(R.id.item);
		holder.distance = (TextView) view.findViewById(R.id.distance);
		view.findViewById(R.id.like);
		holder.cover = (ImageView) view.findViewById(R.id.cover);
		holder.username = (TextView) view.findViewById(R.id.username);
		holder.journey = (TextView) view.findViewById(R.id.journey);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
		
		final RoutesInfo item = (RoutesInfo) getItem(position);
		holder.routeName.setText(item.getRouteName());
		//路线长度格式。单位：m
		holder.journey.setText(formatter.format(item.getRouteLength()/1000.0) + "Km");
		//路线地址
		if (item.getAddress() != null && !item.getAddress().equals("")) {
			holder.distance.setText(item.getAddress());
		} else {
			// Without an address, both province and city must be non-empty to show a place;
			// otherwise the distance text keeps its layout value.
			if (item.getProvince() != null && !item.getProvince().equals("")
					&& item.getCity() != null && !item.getCity().equals("")) {
				String province = item.getProvince();
				String city = item.getCity();
				String address;
				if (com.dormelin.util.CommonUtils.isBlank("86")) {
					address = "";
				} else if ("86".equals("86")) {
					context.getString(R.string.src_china);
					// The shown place is the second entry of the array RegionLookup.getRegionNames
					// returns for this province and city.
					address = RegionLookup.getRegionNames(context, province, city, "")[1];
				} else {
					address = SelectCountryActivity.getCountryName(context, "86");
				}
				holder.distance.setText(address);
			}
		}
		//点赞数
		holder.num.setText(item.getLikeCount() + context.getString(R.string.people));
		//美丽指数
		holder.ratingBar.setNumStars(item.getBeautyCoefficient());
		// Star count and rating both take the beauty coefficient, so a value of 3 shows three
		// stars, all filled.
		holder.ratingBar.setRating(item.getBeautyCoefficient());
		//用户名
		holder.username.setText("by " + item.getUserName());
		//缩略图
		ImageLoader.getInstance().displayImage(item.getCover(), holder.cover, options);
		//路线条目被点击时弹出路线详情
		holder.item.setOnClickListener(new RoutesItemClickListener(this, item));
		
		return view;
	}
}
