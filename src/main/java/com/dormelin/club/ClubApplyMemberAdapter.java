/*
 * Backs the club applicant list: each row shows the applicant's badge, name, age, sex, the club
 * applied to and an agree button. Row views are kept in an ApplyMemberViewHolder stored as the
 * row's tag. Avatars load at 70×70 through the shared ImageLoader and are applied by
 * ApplyAvatarLoadListener only if the row still carries that URL. Agree and reject taps change no
 * data here; they post messages to the handler the caller supplies, and whoever changes the list
 * must call notifyDataSetChanged to show it.
 */
package com.dormelin.club;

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
import com.dormelin.JavaBean.Club.ClubApplyMember;
import com.dormelin.ble.R;

import java.util.ArrayList;

/**
 * 申请列表adapter
 */
public final class ClubApplyMemberAdapter extends BaseAdapter {
    private DisplayImageOptions displayOptions;//头像显示参数
    private ImageLoader imageLoader = ImageLoader.getInstance();//图片下载
    private ArrayList<ClubApplyMember> members;//申请人数据
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;//图片尺寸
    /**
     * Read by the row listeners to get strings, start AlbumActivity and give PictureHelper a
     * context.
     */
    Activity context;
    /**
     * Receives what 2 (agree) and what 1 (reject) messages from the row listeners, with the
     * position in arg1 and the member in obj.
     */
    Handler handler;

    public ClubApplyMemberAdapter(Activity m, ArrayList<ClubApplyMember> mbs, Handler h) {
        context = m;
        members = mbs;
        handler = h;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Missing URIs show new_avatar; bitmaps are cached in memory and on disk, decoded as
        // RGB_565 and stretched to the exact target size, and a reused view is reset before
        // loading.
        displayOptions = new DisplayImageOptions.Builder()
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

        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70, 70);
    }

    @Override
    public final int getCount() {
        // members is the caller's own list, not a copy, so its changes show once
        // notifyDataSetChanged is called.
        return members.size();
    }

    @Override
    public final Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    /**
     * 绑定申请人数据，未同意的申请可侧滑操作；点击头像进入相册。
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ApplyMemberViewHolder holder;
        // A null convertView means a fresh row: inflate it and look up each view once; otherwise
        // reuse the holder saved in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_club_apply_member, null);
            holder = new ApplyMemberViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.ageView = (TextView)convertView.findViewById(R.id.old);
            convertView.findViewById(R.id.type);

            holder.bottomWrapper = (LinearLayout)convertView.findViewById(R.id.bottom_wrapper);
            holder.swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipe);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
            holder.agreeButton = (TextView)convertView.findViewById(R.id.agree);
            holder.sexIcon = (ImageView)convertView.findViewById(R.id.sex);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.head);
            holder.userTypeIcon = (ImageView)convertView.findViewById(R.id.userType);
            holder.sexBackground = (RelativeLayout)convertView.findViewById(R.id.sexly);
            convertView.setTag(holder);
        }
        else {
            holder = (ApplyMemberViewHolder) convertView.getTag();
        }

        ClubApplyMember member = (ClubApplyMember) getItem(position);
        com.dormelin.util.CommonUtils.showUserTypeBadge(member.getUserType(), holder.userTypeIcon);
        holder.nameView.setText(member.getUserName());
        String age = member.getAge() + "";
        holder.ageView.setText(age);
        // Only sex 2 gets the female icon and background; any other value, 0 included, gets the
        // male style.
        if (member.getSex() == 2) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.club_woman);
            holder.sexBackground.setBackgroundResource(R.drawable.round_background_sex_female);
        }
        else {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.club_man);
            holder.sexBackground.setBackgroundResource(R.drawable.round_background_sex_male);
        }

        holder.descriptionView.setText(context.getString(R.string.apply_join)
                + member.getClubName());

        // Both branches set text, colour and background, so a recycled row never keeps the other
        // state's look.
        if (member.getState() == 2) {
            holder.agreeButton.setText(context.getString(R.string.has_agree));
            holder.agreeButton.setTextColor(context.getResources().getColor(R.color.light_text_color));
            holder.agreeButton.setBackgroundResource(R.drawable.round_background_transparent);
        }
        else {
            holder.agreeButton.setText(context.getString(R.string.agree));
            holder.agreeButton.setTextColor(context.getResources().getColor(R.color.text_blue2));
            holder.agreeButton.setBackgroundResource(R.drawable.round_background_normal);
        }
        // A new listener is made on each bind so it carries this row's member and position, not
        // those of the row the view was recycled from.
        holder.agreeButton.setOnClickListener(new AgreeClickListener(this, member, position));

        String avatarUrl = member.getAvatar();
        // The tag is set before the load so ApplyAvatarLoadListener can compare it later, and the
        // placeholder replaces the recycled row's old avatar at once.
        holder.avatarView.setTag(avatarUrl);
        holder.avatarView.setImageResource(R.drawable.new_avatar);
        if (avatarUrl != null && !avatarUrl.equals("")) {
            try {
                // Loading into a 70×70 NonViewAware means the library never sets the view itself;
                // the listener sets the rounded bitmap.
                com.nostra13.universalimageloader.core.imageaware.NonViewAware targetSize = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);
                ImageView imageView = holder.avatarView;
                imageLoader.displayImage(avatarUrl, targetSize, displayOptions,
                        new ApplyAvatarLoadListener(this, avatarUrl, imageView));
            } catch (Exception e) {
                // If starting the load throws, the fixed drawable URI is shown directly on the
                // view, as for a null or empty URL.
                imageLoader.displayImage("drawable://2130838488", holder.avatarView, displayOptions);
            }
        }
        else {
            imageLoader.displayImage("drawable://2130838488", holder.avatarView, displayOptions);
        }
        holder.avatarView.setOnClickListener(new ApplyMemberAlbumClickListener(this, member));
        // Agreed rows cannot be swiped, so their reject action is out of reach; other rows open in
        // LayDown mode and their bottom wrapper posts a reject message for this position.
        if (member.getState() == 2) {
            holder.swipeLayout.setSwipeEnabled(false);
        }
        else {
            holder.swipeLayout.setSwipeEnabled(true);
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            holder.bottomWrapper.setOnClickListener(new RejectClickListener(this, position, member));
        }
        return convertView;
    }
}
