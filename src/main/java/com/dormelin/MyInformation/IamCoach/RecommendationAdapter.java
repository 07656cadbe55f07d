/*
 * Binds RecommendationItem records to item_recommendation rows showing the name, formatted time, a
 * user-type badge and the avatar, which opens that user's album when tapped. Rows are recycled
 * through a RecommendationViewHolder kept in the view tag. Avatars go through the shared
 * ImageLoader. Each row's ImageView is tagged with the item's URL and reset to the default avatar,
 * and RecommendationImageListener sets the loaded bitmap only if the tag still matches, so a
 * recycled row does not show another user's picture.
 */
package com.dormelin.MyInformation.IamCoach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.util.CommonUtils;
import com.dormelin.ble.R;
import com.dormelin.util.DeviceInfo;

import java.util.ArrayList;

/**
 * 我的推荐适配器
 * 加入了头像显示
 *
 */
public final class RecommendationAdapter extends BaseAdapter {
	
	private ArrayList<RecommendationItem> items;
	
	/**
	 * Package-level so AvatarClickListener can start activities with it.
	 */
	Context context;
	
	public RecommendationAdapter(Context context, ArrayList<RecommendationItem> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	/**
     * @return 图片加载对象
     */
    public final ImageLoader getImageLoader() {
    	return this.imageLoader;    
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendationViewHolder holder ;
		if(convertView == null) {
			holder = new RecommendationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommendation, null);
			holder.headView = (ImageView)convertView.findViewById(R.id.head);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.userTypeView = (ImageView)convertView.findViewById(R.id.userType);
			convertView.setTag(holder);
		} else {
			holder = (RecommendationViewHolder)convertView.getTag();
		}
		
		RecommendationItem item = items.get(position);
		// Name and time are only set when non-null, so a null leaves the text from the row's
		// previous use.
		if (item.getName() != null) {
			holder.nameView.setText(item.getName());
		}
		if (item.getTime() != null) {
			holder.timeView.setText(DeviceInfo.formatTime(item.getTime()));
		}
		
		CommonUtils.showUserTypeBadge(item.getUserType(), holder.userTypeView);
		
		// 头像加载
				String imageUrl = item.getAvatar();
				holder.headView.setTag(imageUrl);
				holder.headView.setImageResource(R.drawable.new_avatar);
				if(imageUrl != null && !imageUrl.equals("")) {
					try {
						// Asks for an 80 by 80 pixel target so the loader decodes a small bitmap
						// for the avatar.
						com.nostra13.universalimageloader.core.assist.ImageSize mImageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(80, 80);
						imageLoader.loadImage(imageUrl, mImageSize, displayOptions, new RecommendationImageListener(imageUrl, holder.headView));
					} catch (Exception e) {
						// If starting the load throws, or the URL is null or empty, the fixed
						// drawable URI is shown instead.
						imageLoader.displayImage("drawable://2130838488", holder.headView, displayOptions);
					}
				} else {
					imageLoader.displayImage("drawable://2130838488", holder.headView, displayOptions);
				}
				// A new listener per bind ties the click to this position's item, not the one the
				// recycled row showed before.
				holder.headView.setOnClickListener(new AvatarClickListener(this, item));

		return convertView;
	}
	
	/**
	 * 头像加载设置
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 头像加载设置
	 */
	private DisplayImageOptions displayOptions = null;
	/**
	 * 在构造方法中初始化displayOptions
	 */
	{
		// Runs before the constructor body, so displayOptions is ready for the first getView.
		// Memory and disc caching, RGB_565 decoding and the default avatar for loading and empty
		// URIs apply to every avatar load.
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		displayOptions = new DisplayImageOptions.Builder()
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
	}
}
