/*
 * Adapter that shows club member avatars, one item_avatar cell per position, and reuses cells
 * through ClubMemberViewHolder. The number of cells comes from setCount rather than from the
 * member list, so count must stay no larger than the list. A non-empty avatar URL is fetched
 * asynchronously through ImageLoader and rounded by ClubMemberAvatarLoadListener; any other case
 * falls back to a fixed drawable. getItem and getItemId both just return the position.
 */
package com.dormelin.club;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dormelin.JavaBean.Club.ClubMember;
import com.dormelin.ble.R;

import java.util.ArrayList;

public final class ClubMemberAdapter extends BaseAdapter {
    private ArrayList<ClubMember> members;

    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * Starts at 0, so no cells are shown until setCount is called.
     */
    private int count = 0;
    /**
     * Position drawn as selected; -1 matches no position, so no cell is selected while it holds.
     */
    private int selectedPosition = -1;
    Context context;

    public ClubMemberAdapter(Context context, ArrayList<ClubMember> members) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.members = members;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return count;
    }

    /**
     * Only swaps the list. count keeps its value, and getView indexes the new list with positions
     * below that count.
     */
    public final void setMembers(ArrayList<ClubMember> members) {
        this.members = members;
    }

    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ClubMemberViewHolder holder;
        // A new cell is inflated only when none is offered for reuse, and its holder is stored in
        // the view's tag.
        if (convertView == null) {
            holder = new ClubMemberViewHolder();
            convertView = inflater.inflate(R.layout.item_avatar, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.head);
            convertView.setTag(holder);
        } else {
            holder = (ClubMemberViewHolder) convertView.getTag();
        }

        // Selection is set in both branches because a reused cell may still carry the previous
        // state.
        if (position == selectedPosition) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        // members.get(position) throws if count has been set above the list size.
        String avatarUrl = members.get(position).getAvatar();
        // The cell is tagged with the avatar it now shows, so a late load for its earlier member
        // is dropped.
        holder.avatarView.setTag(avatarUrl);
        if (avatarUrl != null && !avatarUrl.equals("")) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The options are rebuilt for each cell with a non-empty URL and kept in the field,
            // where the fallback display below also reads them.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_avatar).showImageForEmptyUri(R.drawable.new_avatar)
                    .showImageOnFail(R.drawable.new_avatar).cacheInMemory().cacheOnDisc().considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(opts).resetViewBeforeLoading()
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
            try {
                // Loads the avatar at 60x60. The listener sets the image on this holder's view
                // while it still shows this avatar, and the method returns right away on this
                // path.
                ImageLoader.getInstance().loadImage(avatarUrl, new ImageSize(60, 60), displayOptions, new ClubMemberAvatarLoadListener(this, holder));
                return convertView;
            } catch (Exception e) {
                // fall back to the default avatar below
            }
        }
        // Reached for a null or empty URL, or when loadImage throws; the fixed drawable URI is
        // displayed straight into the cell's view.
        imageLoader.displayImage("drawable://2130838488",
                holder.avatarView, displayOptions);
        return convertView;
    }

    /**
     * Sets what getCount reports. It must not exceed the list size, since getView reads
     * members.get(position).
     */
    public final void setCount(int count) {
        this.count = count;
    }
}
