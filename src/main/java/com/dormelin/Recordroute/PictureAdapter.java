/*
 * Grid adapter over a list of PicData that shows each item's thumbnail through the shared
 * universal image loader. The constructor builds a URL list from the initial pictures and one set
 * of display options that every cell reuses. getView recycles cells through ViewHolder and loads
 * into a NonViewAware, leaving ThumbLoadListener to place the bitmap. setPictures swaps only the
 * list, so getUrls keeps returning the URLs built from the list given to the constructor.
 */
package com.dormelin.Recordroute;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.recordroute.PicData;
import com.dormelin.ble.R;

import java.util.ArrayList;

public final class PictureAdapter extends BaseAdapter
{
	private ArrayList<PicData> pictures;
	private ArrayList<String> urls=new ArrayList<String>();
	private Activity activity;
	private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader=ImageLoader.getInstance();

	public PictureAdapter(Activity activity, ArrayList<PicData> pics)
	{
		this.activity = activity;
		pictures=pics;
		// Each picture URL gets the suffix appended as it stands. A null pics list throws here
		// when the for-each loop starts.
		for(PicData data : pictures)
		{
			urls.add(data.getUrl()+".thisismyinmotionhead");
		}
		
		imageSize=new com.nostra13.universalimageloader.core.assist.ImageSize(800, 800);
		BitmapFactory.Options options=new BitmapFactory.Options();
		displayOptions=new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.grgray).
			cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).
			bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(options).resetViewBeforeLoading()
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	public final int getCount()
	{
		return pictures.size();
	}

	public final void setPictures(ArrayList<PicData> pictures)
	{
		this.pictures = pictures;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return pictures.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if(convertView==null)
		{
			convertView=View.inflate(activity, R.layout.item_image, null);
			holder=new ViewHolder();
			holder.imageView=(ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		String url=pictures.get(pos).getThumbImage();
		// The tag records which URL this recycled cell now wants. A late load for an earlier
		// position can then be told apart from the current one.
		holder.imageView.setTag(url);
		holder.imageView.setImageResource(R.color.grgray);
		if(url==null||url.equals(""))
		{
			// A null or empty thumbnail URL falls back to the fixed drawable URI, which is loaded
			// straight into the view.
			imageLoader.displayImage("drawable://2130838488", holder.imageView, displayOptions);
		}
		else
		{
			try
			{
				String nurl=url;
				ImageView imageView=holder.imageView;
				com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware=new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.FIT_INSIDE);
				// Because the target is an 800 by 800 NonViewAware, the loader never sets the view
				// itself. ThumbLoadListener does that, and only while the view's tag still
				// matches.
				imageLoader.displayImage(url, imageAware, displayOptions, new ThumbLoadListener(nurl, imageView));
			}
			catch(Exception e)
			{
				imageLoader.displayImage("drawable://2130838488", holder.imageView, displayOptions);
			}
		}

		return convertView;
	}

	public final ArrayList<String> getUrls()
	{
		return urls;
	}

}
