/*
 * Adapts a list of campus goods to rows showing name, price, thumbnail and a discount badge. Rows
 * reuse inflated views through a GoodViewHolder kept in each view's tag. Images load
 * asynchronously through the shared Universal Image Loader singleton.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CampusGoodAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<CampusGood> goods;
    /**
     * Always renders exactly two decimals, so 12.5 becomes "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built inside getView and kept between calls, so a row without an image uses the options from
     * the last row that had one, or null before any such row.
     */
    private DisplayImageOptions displayOptions;

    public CampusGoodAdapter(Activity context, ArrayList<CampusGood> campusGoods) {
        super();
        this.context = context;
        this.goods = campusGoods;
        // init runs on every adapter construction against the same singleton loader.
        imageLoader.init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).build());
    }

    public final void setGoods(ArrayList<CampusGood> goods) {
        // Replaces the list reference only; the caller must call notifyDataSetChanged for the list
        // view to redraw.
        this.goods = goods;
    }

    @Override
    public final int getCount() {
        return this.goods.size();
    }

    @Override
    public final Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GoodViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_campusgood, null);
            holder = new GoodViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.preferentialView = (ImageView) convertView.findViewById(R.id.iv_preferential);
            convertView.setTag(holder);
        } else {
            holder = (GoodViewHolder) convertView.getTag();
        }

        CampusGood good = this.goods.get(position);
        holder.nameView.setText(good.getName());
        // The price string must parse as a float. For example, "9.9" is shown as "￥9.90".
        holder.priceView.setText("￥" + priceFormat.format(Float.parseFloat(good.getPrice())));
        image:
        {
            // An empty image string skips straight to the fallback drawable below.
            if (!good.getImage().equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictur_shadow).showImageForEmptyUri(R.drawable.pictur_shadow).showImageOnFail(R.drawable.pictur_shadow).cacheInMemory().cacheOnDisc()
                        .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(options).resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
                try {
                    // Asks for the 320x320 variant by renaming the file. For example, "x/p.jpg"
                    // becomes "x/p_320_320.jpg". replace changes every ".jpg" occurrence in the
                    // URL.
                    imageLoader.displayImage(good.getImage().replace(".jpg", "_320_320.jpg"), holder.imageView, displayOptions);
                    // Leaves the labelled block so the fallback display below is not run after a
                    // successful call.
                    break image;
                } catch (Exception e) {
                    // falls back to the placeholder image below
                }
            }
            // Reached when the image string is empty or displayImage threw; it loads a drawable
            // resource by URI instead.
            imageLoader.displayImage("drawable://2130838529", holder.imageView, displayOptions);
        }
        // The badge is shown when either the discount flag or the currency flag equals 1, and is
        // otherwise removed from layout.
        if (good.getDiscountFlag() == 1 || good.getCurrencyFlag() == 1) {
            holder.preferentialView.setVisibility(View.VISIBLE);
        } else {
            holder.preferentialView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
