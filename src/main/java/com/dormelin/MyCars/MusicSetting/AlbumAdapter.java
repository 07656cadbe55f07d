/*
 * Binds downloaded albums, held as GameDialogHelper entries, to list rows with a cover, a name and
 * enable and delete buttons. The fragment owns both the list and the handler. The two click
 * listeners read the adapter's albums and handler fields by position and post their results to
 * that handler. enabledId is set from outside and decides which row is drawn as already enabled.
 * Neither setAlbums nor setEnabledId redraws anything.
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

import java.util.ArrayList;

public final class AlbumAdapter extends BaseAdapter
{
    /**
     * Package-visible so AddClickListener and DeleteClickListener can post to it.
     */
    Handler     handler;
    /**
     * Package-visible because DeleteClickListener removes entries from this same list directly.
     * The fragment passes its own list object here, both in the constructor and through setAlbums.
     */
    ArrayList<GameDialogHelper> albums;
    private Activity        context;
    private DisplayImageOptions
                            imageOptions;
    private ImageLoader     imageLoader = ImageLoader.getInstance();
    /**
     * Starts empty, so no row matches until setEnabledId is called. It is compared with each
     * album's payload id.
     */
    private String enabledId = "";

    public AlbumAdapter(final Activity context, ArrayList<GameDialogHelper> albums, final Handler handler) {
        super();
        this.context = context;
        this.albums = albums;
        this.handler = handler;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards.
     */
    public final void setAlbums(ArrayList<GameDialogHelper> albums) {
        this.albums = albums;
    }

    @Override
    public final int getCount() {
        return albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView's holder when one is given. Each bind resets every view it touches,
     * because a recycled row keeps the state of whatever album it showed last.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AlbumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_musicalbum, null);
            holder = new AlbumViewHolder();
            convertView.setTag(holder);
            holder.coverView = (ImageView) convertView.findViewById(R.id.image);
            holder.enableButton = (TextView) convertView.findViewById(R.id.set1);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.set2);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.upFill = convertView.findViewById(R.id.upfill);
            holder.downFill = convertView.findViewById(R.id.downfill);
            holder.downLess = convertView.findViewById(R.id.downless);
            holder.coinNumView = (TextView) convertView.findViewById(R.id.coinnum);
            holder.coinView = (ImageView) convertView.findViewById(R.id.coin);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Position 0 shows the top filler and the short bottom divider. The last row shows the
        // full bottom filler instead, and middle rows show only the short divider. With a single
        // album, position 0 is checked first, so that row gets the first-row layout.
        if (position == 0) {
            holder.upFill.setVisibility(View.VISIBLE);
            holder.downFill.setVisibility(View.GONE);
            holder.downLess.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.upFill.setVisibility(View.GONE);
            holder.downFill.setVisibility(View.VISIBLE);
            holder.downLess.setVisibility(View.GONE);
        } else {
            holder.upFill.setVisibility(View.GONE);
            holder.downFill.setVisibility(View.GONE);
            holder.downLess.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(albums.get(position).getSubtitle());
        // The shared row layout's coin count and coin icon are hidden on every bind for albums.
        holder.coinNumView.setVisibility(View.GONE);
        holder.coinView.setVisibility(View.GONE);
        // The hint holds the cover URL. An empty string skips the URL branch and shows the bundled
        // drawable instead. A null hint fails this test and is passed to the loader as a URL.
        String url = albums.get(position).getHint();
        if (!"".equals(url)) {
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // The options are rebuilt on every bind and kept in the field, so the fallback
            // branches reuse the options from the most recent bind that had a URL. One default
            // drawable covers loading, an empty URI and failure, and RGB_565 uses half the memory
            // per pixel of ARGB_8888.
            this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
                    R.drawable.new_avatar).showImageForEmptyUri(
                    R.drawable.new_avatar).showImageOnFail(R.drawable.new_avatar)
                    .cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(
                            Bitmap.Config.RGB_565).decodingOptions(factoryOptions).resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .build();
            // If displayImage throws synchronously, the row falls back to the bundled drawable URI
            // with the same options.
            try {
                imageLoader.displayImage(url, holder.coverView, this.imageOptions);
            } catch (Exception e) {
                imageLoader.displayImage(
                        "drawable://2130838609", holder.coverView, this.imageOptions);
            }
        } else {
            imageLoader.displayImage(
                    "drawable://2130838609", holder.coverView, this.imageOptions);
        }
        // New listeners are created on each bind and capture the current position, so a recycled
        // view does not keep an earlier row's index.
        AddClickListener addClickListener = new AddClickListener(this, position);
        DeleteClickListener deleteClickListener = new DeleteClickListener(this, position);
        // The paddings are converted from dp so the buttons look the same size across screen
        // densities. The enabled label uses 5 dp on all sides, and the buttons use 10 dp
        // horizontally and 5 dp vertically.
        int paddingV = DensityUtil.dpToPx(5.0F);
        int paddingH = DensityUtil.dpToPx(10.0F);
        // A row counts as enabled only when its payload and payload id are non-null and the id
        // equals enabledId. In that case the button becomes a plain label and its click listener
        // is cleared. Otherwise it is an orange rounded button that posts message 33 through
        // AddClickListener.
        if (albums.get(position).getPayload() != null && albums.get(position).getPayload().getId() != null && albums.get(position).getPayload().getId().equals(enabledId)) {
            holder.enableButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.enableButton.setPadding(paddingV, paddingV, paddingV, paddingV);
            holder.enableButton.setText(context.getString(R.string.src_has_enable));
            holder.enableButton.setTextColor(context.getResources().getColor(
                    R.color.text_color));
            holder.enableButton.setOnClickListener(null);
        } else {
            holder.enableButton.setBackgroundResource(R.drawable.roundclicktextselect);
            holder.enableButton.setPadding(paddingH, paddingV, paddingH, paddingV);
            holder.enableButton.setText(context.getString(R.string.src_enable));
            holder.enableButton.setTextColor(context.getResources().getColor(
                    R.color.music_orange));
            holder.enableButton.setOnClickListener(addClickListener);
        }
        // Delete is styled and wired on every bind, whether or not the album is enabled.
        holder.deleteButton.setBackgroundResource(R.drawable.roundclicktextselect);
        holder.deleteButton.setPadding(paddingH, paddingV, paddingH, paddingV);
        holder.deleteButton.setText(context.getString(R.string.src_del));
        holder.deleteButton.setTextColor(context.getResources().getColor(
                R.color.music_orange));
        holder.deleteButton.setOnClickListener(deleteClickListener);
        holder.deleteButton.setClickable(true);
        return convertView;
    }

    /**
     * Follow this with notifyDataSetChanged, as MusicAlbumFragment.setEnabledId does.
     */
    public final void setEnabledId(String enabledId) {
        this.enabledId = enabledId;
    }
}
