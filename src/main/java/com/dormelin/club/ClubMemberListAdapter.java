/*
 * Binds a list of ClubMember entries to rows inflated from item_club_member_select. Each row shows
 * a name, age, sex icon with background, user-type badge and avatar. Rows are recycled through a
 * ClubMemberListViewHolder kept in the view's tag. Avatars are requested through the shared
 * ImageLoader into a 70×70 NonViewAware. ClubAvatarLoadListener then sets the rounded bitmap only
 * if the row's tag still names the same URL. setMembers swaps the backing list without notifying,
 * so callers must call notifyDataSetChanged afterwards.
 */
package com.dormelin.club;

import android.app.Activity;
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
import com.dormelin.JavaBean.Club.ClubMember;
import com.dormelin.ble.R;

import java.util.ArrayList;

/**
 * 俱乐部成员 适配器
 * 
 */
public final class ClubMemberListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ClubMember> members;

    /**
     * Loader instance from ImageLoader.getInstance(), used for every avatar request in this adapter.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /** 图片尺寸 */
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    /** 异步图片 显示 图片设置 */
    private DisplayImageOptions options;

    /**
     * Constructor
     * 
     * @param activity Activity
     * @param members 俱乐部成员集合
     */
    public ClubMemberListAdapter(Activity activity, ArrayList<ClubMember> members) {
        this.activity = activity;
        this.members = members;
        // 设置图片尺寸
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70,70);
        // 设置图片选项
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // An empty URI shows new_avatar. Loaded images are cached in memory and on disc and
        // decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(opt)
                .resetViewBeforeLoading()
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        
    }

    /**
     * 俱乐部成员 条目 数量
     */
    @Override
    public int getCount() {
        return members.size();
    }

    /**
     * 设置 俱乐部成员 结果集
     * 
     * @param members 俱乐部成员集合
     */
    public void setMembers(ArrayList<ClubMember> members) {
        // Only the reference changes; getCount and getItem read the new list on the next layout
        // after notifyDataSetChanged.
        this.members = members;
    }

    /**
     * 俱乐部成员
     */
    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    /**
     * @param position position
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a member when the list changes.
        return position;
    }

    /**
     * 适配器获取 俱乐部成员 View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ClubMemberListViewHolder holder;

        // Views and holder are built only when no recycled view is supplied; otherwise the holder
        // comes back from the tag set below.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_club_member_select, null);
            holder = new ClubMemberListViewHolder();

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.age = (TextView) view.findViewById(R.id.old);
            holder.sexIcon = (ImageView) view.findViewById(R.id.sex);
            holder.avatar = (ImageView) view.findViewById(R.id.head);
            holder.userTypeIcon = (ImageView) view.findViewById(R.id.userType);
            holder.sexLayout = (RelativeLayout) view.findViewById(R.id.sexly);

            view.setTag(holder);
        } else {
            holder = (ClubMemberListViewHolder) view.getTag();
        }

        ClubMember item = (ClubMember) getItem(position);

        com.dormelin.util.CommonUtils.showUserTypeBadge(item.getUserType(), holder.userTypeIcon);

        holder.name.setText(item.getUserName());
        // Appending "" turns the age into a String before it is shown.
        holder.age.setText(item.getAge() + "");


        // Only sex value 2 selects the female icon and background; every other value, including 0,
        // falls to the male branch.
        if (item.getSex() == 2) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.club_woman);
            holder.sexLayout.setBackgroundResource(R.drawable.round_background_sex_female);
        } else {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.club_man);
            holder.sexLayout.setBackgroundResource(R.drawable.round_background_sex_male);
        }

        final String avatar = item.getAvatar();
        // The tag records which URL this row currently wants. If the row is recycled for another
        // member before a load ends, the listener's comparison fails and the old bitmap is
        // dropped.
        holder.avatar.setTag(avatar);
        // The placeholder is set at once, so a recycled row does not keep the previous member's
        // picture while the new one loads.
        holder.avatar.setImageResource(R.drawable.new_avatar);
        // download avatar if exists
        if (avatar != null && !avatar.equals("")) {
            try {
                // Because the target is a NonViewAware, the loader never touches the ImageView
                // itself. The listener sets the bitmap after rounding its corners with radius 45.
                imageLoader.displayImage(avatar, new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP), options,
                        new ClubAvatarLoadListener(avatar, holder.avatar));
            } catch (Exception ex) {
                // If displayImage throws, the fixed drawable URI is displayed straight into the
                // ImageView with the same options.
                imageLoader.displayImage("drawable://2130838488", holder.avatar, options);
            }
        } else {
            // A null or empty avatar URL takes the same fixed-drawable path.
            imageLoader.displayImage("drawable://2130838488", holder.avatar, options);
        }

        return view;
    }

}
