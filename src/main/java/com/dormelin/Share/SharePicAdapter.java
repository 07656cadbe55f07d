/*
 * Builds the picture views for one share from a list of SharePicData. A single picture gets its
 * own ImageView sized from its thumbnail dimensions against the screen width. Two or more pictures
 * get grid cells inflated from grid_multi_pic and cropped to fill. All images load asynchronously
 * through the shared ImageLoader, with a gray placeholder while loading, for an empty URI and on
 * failure.
 */
package com.dormelin.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.Share.SharePicData;
import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

import java.util.ArrayList;

public final class SharePicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SharePicData> pictures;
	/**
	 * The ImageLoader singleton has to be initialised with a configuration before displayImage is
	 * called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions displayOptions;
	
	public SharePicAdapter(Context context, ArrayList<SharePicData> pictures) {
		this.context = context;
		this.pictures = pictures;
		initOptions();
	}
	
	/**
	 * Shows gray while loading, for an empty URI and on failure, and caches in memory and on disk.
	 * It honours EXIF orientation and decodes to RGB_565, which uses half the memory of ARGB_8888.
	 * It also clears the view before each load so a recycled view doesn't show the previous
	 * picture.
	 */
	private void initOptions(){
		 BitmapFactory.Options options = new BitmapFactory.Options();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.qiangray).showImageForEmptyUri(R.color.qiangray).showImageOnFail(R.color.qiangray)
				.cacheInMemory().cacheOnDisc().considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(options).resetViewBeforeLoading()
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}
	
	@Override
	public final int getCount() {
		return this.pictures.size();
	}
	
	/**
	 * Only swaps the list; the grid redraws after notifyDataSetChanged is called.
	 */
	public final void setPictures(ArrayList<SharePicData> pictures){
		this.pictures = pictures;
	}
	
	public final ArrayList<SharePicData> getPictures(){
		return pictures;
	}

	@Override
	public final Object getItem(int position) {
		return this.pictures.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SharePicData picture = pictures.get(position);

		// Integer.valueOf throws NumberFormatException if either thumbnail dimension isn't a
		// decimal integer.
		int picWidth = Integer.valueOf(picture.getThumbWidth());
		int picHeight = Integer.valueOf(picture.getThumbHeight());
		
		if (getCount() == 1) {
			
			ImageView image = null;
			// Size is set only when the view is created, so a view is reused only for the picture
			// it was sized for.
			if (convertView == null || convertView.getTag() != picture) {
				convertView = new View(context);
				
				// picMaxWidth is the screen width minus 30dp. A 1080px screen at density 3 gives
				// 1080 - 90 = 990.
				int screenWidth = com.dormelin.util.PictureHelper.screenWidth;
				int picMaxWidth = screenWidth - DensityUtil.dpToPx(30.0F);
				int realWidth = picWidth;
				int realHeight = picHeight;
				// pictureBigRate divides the square of picMaxWidth by four times the picture area.
				// With a 990 limit and a 200x100 thumbnail, this gives 980100 / 80000 ≈ 12.25.
				int areaLimit = picMaxWidth * picMaxWidth;
				int area = realWidth * 4 * realHeight;
				double pictureBigRate = ((double)areaLimit) / area;
				
				double realRate1 = ((double)picMaxWidth) / realWidth;
				double realRate2 = ((double)picMaxWidth) / realHeight;
				
				double rate1 = 1.5;
				
				image = new ImageView(context); // 只设置一张图片 设置为普通的图片
				convertView = image;
				image.setTag(picture);
				
				// A rate above 4 means the picture area is under a sixteenth of the limit, and
				// both sides are scaled by 1.5. The 200x100 example is shown at 300x150.
				if (pictureBigRate > 4) {
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(realWidth * rate1), (int)(realHeight * rate1));
					((ImageView)convertView).setLayoutParams(layoutParams);
				} else if (realWidth * pictureBigRate <= picMaxWidth && pictureBigRate != 0
						&& realHeight * pictureBigRate <= picMaxWidth) {
					// When scaling by the rate keeps both sides within picMaxWidth, the rate
					// itself is used. For 400x300, 980100 / 480000 ≈ 2.04, giving 816x612.
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(realWidth * pictureBigRate), (int)(realHeight * pictureBigRate));
					((ImageView)convertView).setLayoutParams(layoutParams);
				} else if (realRate2 != 0
						&& realHeight * pictureBigRate > picMaxWidth
						&& realHeight > realWidth) {
					// A tall picture that would pass the limit is fitted by height. For 200x400,
					// the rate is 3.06 and 400 x 3.06 > 990, so it scales by 990 / 400 to 495x990.
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(realWidth * realRate2), (int)(realHeight * realRate2));
					((ImageView)convertView).setLayoutParams(layoutParams);
				} else if (realRate1 != 0
						&& realWidth * pictureBigRate > picMaxWidth
						&& realHeight < realWidth) {
					// A wide picture that would pass the limit is fitted by width instead, so its
					// width becomes picMaxWidth.
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(realWidth * realRate1), (int)(realHeight * realRate1));
					((ImageView)convertView).setLayoutParams(layoutParams);
				} else {
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(realWidth * 1.4), (int)(realHeight * 1.4));
					((ImageView)convertView).setLayoutParams(layoutParams);
				}

				// FIT_XY stretches the bitmap into the computed box. Both sides were scaled by one
				// factor, so the picture's ratio is kept.
				image.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				image = (ImageView) convertView;
				convertView = image;
			}
			
			try {
				imageLoader.displayImage(picture.getThumbImage(), image,
						displayOptions);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			final GridItemHolder holder;
			// A recycled view can be used here only if it carries a GridItemHolder tag. A
			// single-picture ImageView, which is tagged with its SharePicData, is replaced by a
			// newly inflated cell.
			if (convertView == null || !(convertView.getTag() instanceof GridItemHolder)) {
				convertView = View.inflate(context, R.layout.grid_multi_pic, null);
				holder = new GridItemHolder();

				holder.imageView = (ImageView) convertView.findViewById(R.id.iv); 
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView.setTag(holder);
			} else {	
				holder = (GridItemHolder) convertView.getTag();
			}

			initOptions();

			try {
				//加载缩略图
				com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(com.dormelin.util.PictureHelper.cellSize, com.dormelin.util.PictureHelper.cellSize);
				// ImageViewLoadListener sets the loaded bitmap on the holder's view when loading
				// completes.
				ImageView imageView = holder.imageView;
				// The loader drops a load whose view has since been bound to another picture.
				imageLoader.displayImage(picture.getThumbImage(), imageView, displayOptions, new ImageViewLoadListener(imageView));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// Returns the sized ImageView for a single picture, otherwise the grid cell.
		return convertView;

	}
	
}
