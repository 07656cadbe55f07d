/*
 * Builds the rows of the note dialogue ListView from the activity's shared messages list, using a
 * view holder stored in each view's tag. Each row picks its side by comparing the message's name
 * field with the activity's peerUserId. A match renders in the peer layout; every other row,
 * including one with no name, renders in the own layout. Within a side, bracket tags found in the
 * content choose between linked plain text, a sized image that opens the picture pager, and an
 * "image|link" pair whose tap plays the link. Click and long-press listeners are created fresh on
 * each call with this row's data.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MediaItem;
import com.dormelin.util.TouchUtils;

import java.util.ArrayList;

final class NoteDialogueAdapter extends BaseAdapter {
    /**
     * The activity is package-visible so the row listeners can reach its shared messages,
     * popupWindow, clipboard and peer fields through the adapter.
     */
    final NoteDialogueActivity activity;

    NoteDialogueAdapter(NoteDialogueActivity noteDialogueActivity) {
        activity = noteDialogueActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the single-argument one.
     */
    NoteDialogueAdapter(NoteDialogueActivity noteDialogueActivity, byte b) {
        this(noteDialogueActivity);
    }

    public final int getCount() {
        return activity.messages.size();
    }

    /**
     * Rows are read from activity.messages by position inside getView, so getItem returns null and
     * every id is 0.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int arg0) {
        return 0;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        MyInformationViewHolder holder;
        // A view is inflated only when no recycled view is passed. Its holder caches each child
        // lookup in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyInformationViewHolder();
            convertView = activity.inflater.inflate(R.layout.myinformation_note_dialogue_item, null);
            holder.accountLayout = (RelativeLayout) convertView.findViewById(R.id.myLinearLayout);
            holder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.userLinearLayout);
            holder.nameText = (TextView) convertView.findViewById(R.id.myTv);
            holder.phoneText = (TextView) convertView.findViewById(R.id.userTv);
            holder.addressText = (TextView) convertView.findViewById(R.id.timeTv);
            holder.userHead = (UserHeadRelativelayout) convertView.findViewById(R.id.myRelativeLayout);
            holder.defaultHead = (UserHeadRelativelayout) convertView.findViewById(R.id.userRelativeLayout);

            holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.layout_media);
            holder.serviceLayout = (RelativeLayout) convertView.findViewById(R.id.layout_media_me);
            holder.avatarIcon = (ImageView) convertView.findViewById(R.id.image);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.image_me);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.imagev);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.imagev_me);

            convertView.setTag(holder);
        } else {
            holder = (MyInformationViewHolder) convertView.getTag();
        }

        // Both side layouts are hidden first because a recycled row may still show the other side.
        // The two branches below are exact opposites, so exactly one of them makes its layout
        // visible again.
        holder.accountLayout.setVisibility(View.GONE);
        holder.nameLayout.setVisibility(View.GONE);

        if (activity.messages.get(position).getEmail() != null) {
            holder.addressText.setText(activity.messages.get(position).getEmail());
        }

        holder.addressText.setVisibility(View.VISIBLE);
        // The first row always shows its time. Every later row compares its normalized time with
        // the previous row's, and DeviceInfo.shouldShowTime decides whether the label stays
        // visible.
        if (position - 1 >= 0) {
            String dateLast = DeviceInfo.normalizeTime(activity.messages.get(position).getEmail());
            String datePre = DeviceInfo.normalizeTime(activity.messages.get(position - 1).getEmail());
            if (!DeviceInfo.shouldShowTime(dateLast, datePre)) {
                holder.addressText.setVisibility(View.GONE);
            } else {
                holder.addressText.setVisibility(View.VISIBLE);
            }
        }

        // Despite its name, userName holds the message content, which is stored in the phone
        // field. It feeds the tag parsing, the text views and both copy popups.
        String userName = activity.messages.get(position).getPhone();
        // Only rows whose name equals peerUserId are drawn on the peer side. Rows added by
        // SendMessageCallback have no name, so they always fall to the own side.
        if (activity.messages.get(position).getName() != null
                && activity.peerUserId.equals(activity.messages.get(position).getName())) {
            holder.defaultHead.setUserType(activity.peerUserType);
            holder.nameLayout.setVisibility(View.VISIBLE);
            if (activity.messages.get(position).getAddress() != null) {
                activity.imageLoader.displayImage(activity.messages.get(position).getAddress(),
                        holder.defaultHead.headImageView, activity.avatarOptions);
            }

            // Only the first tag found is rendered; an empty result means the content is shown as
            // text.
            ArrayList<MediaItem> picItems = AppUtils.findBracketTags(userName);
            if (picItems.size() != 0) {
                holder.phoneText.setVisibility(View.GONE);
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.avatarIcon.setTag(picItems.get(0).getText());
                String picUrl = picItems.get(0).getText();
                // A "|" in the tag marks an image-plus-link pair. The split uses an escaped pipe
                // because String.split takes a regex.
                if (picUrl.contains("|")) {
                    holder.avatarIcon.setVisibility(View.VISIBLE);
                    holder.sexIcon.setVisibility(View.VISIBLE);
                    String[] links = picUrl.split("\\|");
                    // The pair needs exactly two parts: "t.jpg|v.mp4" shows t.jpg at
                    // activity.imageSize and plays v.mp4 on tap. "a|b|c" gives three parts, and
                    // "a|" gives one because split drops trailing empty strings; both fall back to
                    // showing the raw content as text.
                    if (links.length == 2) {
                        picUrl = links[0];//为2时
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Pair images always use the activity's fixed imageSize, regardless of the
                        // source dimensions.
                        layoutParams.height = activity.imageSize.getHeight();
                        layoutParams.width = activity.imageSize.getWidth();
                        holder.avatarIcon.setLayoutParams(layoutParams);
                        activity.imageLoader.displayImage(picUrl, holder.avatarIcon, activity.picOptions);
                        final String linkAddr = links[1];//为2时
                        TouchUtils.applyTouchListener(holder.avatarIcon);
                        holder.avatarIcon.setOnClickListener(new LinkClickListener(this, linkAddr));
                    } else {
                        // With the wrong number of parts, the media layout is hidden again and the
                        // whole content string is shown.
                        holder.phoneText.setVisibility(View.VISIBLE);
                        holder.phoneLayout.setVisibility(View.GONE);
                        holder.phoneText.setText(userName);
                    }
                } else {
                    // A plain image hides the extra icon that pairs show, since a recycled row may
                    // still have it visible.
                    holder.avatarIcon.setVisibility(View.VISIBLE);
                    holder.sexIcon.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // A plain image takes its size from getImageSize when getWidth() is nonzero,
                    // otherwise it wraps content. Both dimensions are capped at screenWidth.
                    com.nostra13.universalimageloader.core.assist.ImageSize size = AppUtils.parseImageSize(picUrl);
                    if (size.getWidth() != 0) {
                        layoutParams.width = size.getWidth();
                        layoutParams.height = size.getHeight();
                    }

                    holder.avatarIcon.setLayoutParams(layoutParams);
                    holder.avatarIcon.setMaxHeight(activity.screenWidth);
                    holder.avatarIcon.setMaxWidth(activity.screenWidth);
                    activity.imageLoader.displayImage(picUrl, holder.avatarIcon, activity.picOptions);

                    TouchUtils.applyTouchListener(holder.avatarIcon);
                    final String path = picUrl;
                    // The tap opens the picture pager at this row's position, with this single
                    // image.
                    holder.avatarIcon.setOnClickListener(new ImagePreviewListener(this, path, position));
                }
            } else {
                // Without tags, the media layout is hidden and the content is shown through
                // CommonUtils.linkify.
                holder.phoneLayout.setVisibility(View.GONE);
                holder.phoneText.setVisibility(View.VISIBLE);
                holder.phoneText.setText(com.dormelin.util.CommonUtils.linkify(activity, userName));
            }
        } else if (activity.messages.get(position).getName() == null
                || !activity.peerUserId.equals(activity.messages.get(position).getName())) {
            // The own side mirrors the peer branch. It uses the activity's userType, userHead,
            // nameText, serviceLayout, arrowIcon and levelIcon, with the Own listener classes for
            // taps.
            holder.accountLayout.setVisibility(View.VISIBLE);
            holder.userHead.setUserType(activity.userType);
            if (activity.messages.get(position).getAddress() != null) {
                activity.imageLoader.displayImage(activity.messages.get(position).getAddress(),
                        holder.userHead.headImageView, activity.avatarOptions);
            }

            ArrayList<MediaItem> picItems = AppUtils.findBracketTags(userName);
            if (picItems.size() != 0) {
                holder.nameText.setVisibility(View.GONE);
                holder.serviceLayout.setVisibility(View.VISIBLE);
                String picUrl = picItems.get(0).getText();
                if (picUrl.contains("|")) {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    String[] links = picUrl.split("\\|");
                    // The same two-part rule as the peer side applies. Here the fallback shows the
                    // content through CommonUtils.linkify.
                    if (links.length == 2) {
                        picUrl = links[0];//为2时
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = activity.imageSize.getHeight();
                        layoutParams.width = activity.imageSize.getWidth();
                        holder.arrowIcon.setLayoutParams(layoutParams);
                        activity.imageLoader.displayImage(picUrl, holder.arrowIcon, activity.picOptions);
                        final String linkAddr = links[1];//为2时
                        TouchUtils.applyTouchListener(holder.arrowIcon);
                        holder.arrowIcon.setOnClickListener(new OwnLinkClickListener(this, linkAddr));
                    } else {
                        holder.nameText.setVisibility(View.VISIBLE);
                        holder.serviceLayout.setVisibility(View.GONE);
                        holder.nameText.setText(com.dormelin.util.CommonUtils.linkify(activity, userName));
                    }
                } else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    com.nostra13.universalimageloader.core.assist.ImageSize size = AppUtils.parseImageSize(picUrl);
                    if (size.getWidth() != 0) {
                        layoutParams.width = size.getWidth();
                        layoutParams.height = size.getHeight();
                    }

                    holder.arrowIcon.setLayoutParams(layoutParams);
                    holder.arrowIcon.setMaxHeight(activity.screenWidth);
                    holder.arrowIcon.setMaxWidth(activity.screenWidth);
                    activity.imageLoader.displayImage(picUrl, holder.arrowIcon, activity.picOptions);

                    TouchUtils.applyTouchListener(holder.arrowIcon);
                    final String path = picUrl;
                    // OwnImagePreviewListener gets the same path and row position as the peer-side
                    // preview.
                    holder.arrowIcon.setOnClickListener(new OwnImagePreviewListener(this, path, position));
                }
            } else {
                // Without tags on the own side, the media layout is hidden and the linked content
                // is shown in nameText.
                holder.serviceLayout.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(com.dormelin.util.CommonUtils.linkify(activity, userName));
            }
        }

        // Listeners are rebound on every call, so a recycled row never keeps the previous
        // message's text or position. The own head opens the album with an empty user id; the peer
        // head passes the peer's details.
        holder.userHead.setOnClickListener(new OpenAlbumListener(this));
        holder.defaultHead.setOnClickListener(new OpenUserAlbumListener(this));
        // Both text views get a copy popup for the same content; only the one visible on this
        // row's side can receive the long press.
        holder.nameText.setOnLongClickListener(new MessageTextLongClickListener(this, userName));
        holder.phoneText.setOnLongClickListener(new UserTextLongClickListener(this, userName));
        return convertView;
    }
}
