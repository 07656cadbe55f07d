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

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.handmark.pulltorefresh.library.d;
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
	
	Context context;
	
	public RecommendationAdapter(Context context, ArrayList<RecommendationItem> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	/**
     * @return 图片加载对象
     */
    public final f_2 getImageLoader() {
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
		// Null name or time leaves the recycled view's old text in place.
		if (item.getName() != null) {
			holder.nameView.setText(item.getName());
		}
		if (item.getTime() != null) {
			holder.timeView.setText(DeviceInfo.formatTime(item.getTime()));
		}
		
		d.a(item.getUserType(), holder.userTypeView);
		
		// 头像加载
				String imageUrl = item.getAvatar();
				// The URL is tagged on the view before loading starts. The image listener compares
				// against this tag, so a recycled row never shows a late image meant for an
				// earlier item.
				holder.headView.setTag(imageUrl);
				// Resets to the default avatar first so a recycled row doesn't keep the previous
				// picture while loading.
				holder.headView.setImageResource(R.drawable.new_avatar);
				// A null or empty URL, or any exception thrown while starting the load, falls back
				// to the fixed default image.
				if(imageUrl != null && !imageUrl.equals("")) {
					try {
						com.a.a.b.a.f mImageSize = new com.a.a.b.a.f(80, 80);
						imageLoader.a(imageUrl, mImageSize, displayOptions, new RecommendationImageListener(imageUrl, holder.headView));
					} catch (Exception e) {
						imageLoader.a("drawable://2130838488", holder.headView, displayOptions);
					}
				} else {
					imageLoader.a("drawable://2130838488", holder.headView, displayOptions);
				}
				// A new listener on each bind ties the click to this row's current item, not the
				// item it held before recycling.
				holder.headView.setOnClickListener(new AvatarClickListener(this, item));

		return convertView;
	}
	
	/**
	 * 头像加载设置
	 */
	private f_2 imageLoader = f_2.a();
	/**
	 * 头像加载设置
	 */
	private d_2 displayOptions = null;
	/**
	 * 在构造方法中初始化displayOptions
	 */
	{
		// This instance initializer runs before the constructor body, so displayOptions is ready
		// before any getView call.
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		displayOptions = new e_2()
		.a(R.drawable.new_avatar)
		.b(R.drawable.new_avatar)
		.b()
		.c()
		.a(true)
		.d(com.a.a.b.a.e.f)
		.a(Bitmap.Config.RGB_565)
		.a(options)
		.a()
		.a(new com.a.a.b.c.d())
		.d();
	}
}
