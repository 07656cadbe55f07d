/*
 * Binds activity.messages to chat rows, one UserInfo per row, where email holds the display time,
 * phone the message content and name the sender id. A row whose name equals activity.fromUserId is
 * drawn on the partner side (userLayout); every other row, including one with no name, goes on the
 * own side (myLayout). The content is searched with AppUtils.findBracketTags, and the first tag
 * chooses between a video preview, a sized image and plain linkified text. Each bind attaches
 * fresh listeners for avatars, media and long-press copy, and these read shared state back through
 * the adapter's activity field.
 */
package com.dormelin.module.go;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.util.CommonUtils;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MediaItem;
import com.dormelin.util.TouchUtils;

import java.util.ArrayList;

final class NoteDialogueAdapter extends BaseAdapter
{
    /**
     * Package-visible so that the listener classes can reach the activity's shared state, such as
     * popupWindow, fromUserId and the image loader, through the adapter.
     */
    final GameNoteDialogueActivity activity;
    
    NoteDialogueAdapter(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The byte parameter is ignored; it only selects a separate constructor that delegates to the
     * one above.
     */
    NoteDialogueAdapter(final GameNoteDialogueActivity activity, final byte b) {
        this(activity);
    }
    
    @Override
    public final int getCount() {
        return this.activity.messages.size();
    }
    
    @Override
    public final Object getItem(final int n) {
        // Rows are not exposed through getItem or getItemId; getView reads activity.messages
        // directly by position.
        return null;
    }
    
    @Override
    public final long getItemId(final int n) {
        return 0L;
    }
    
    @Override
    public final View getView(final int position, View inflate, final ViewGroup viewGroup) {
        final NoteViewHolder noteViewHolder;
        // A new row inflates the layout once and caches every child view in a NoteViewHolder tag,
        // while a recycled row reuses that holder.
        if (inflate == null) {
            inflate = this.activity.layoutInflater.inflate(R.layout.myinformation_note_dialogue_item, (ViewGroup)null);
            noteViewHolder = new NoteViewHolder((byte)0);
            noteViewHolder.myLayout = (RelativeLayout)inflate.findViewById(R.id.myLinearLayout);
            noteViewHolder.userLayout = (RelativeLayout)inflate.findViewById(R.id.userLinearLayout);
            noteViewHolder.myText = (TextView)inflate.findViewById(R.id.myTv);
            noteViewHolder.userText = (TextView)inflate.findViewById(R.id.userTv);
            noteViewHolder.timeText = (TextView)inflate.findViewById(R.id.timeTv);
            noteViewHolder.myHead = (UserHeadRelativelayout)inflate.findViewById(R.id.myRelativeLayout);
            noteViewHolder.userHead = (UserHeadRelativelayout)inflate.findViewById(R.id.userRelativeLayout);
            noteViewHolder.mediaLayout = (RelativeLayout)inflate.findViewById(R.id.layout_media);
            noteViewHolder.mediaLayoutMe = (RelativeLayout)inflate.findViewById(R.id.layout_media_me);
            noteViewHolder.image = (ImageView)inflate.findViewById(R.id.image);
            noteViewHolder.imageMe = (ImageView)inflate.findViewById(R.id.image_me);
            noteViewHolder.imageV = (ImageView)inflate.findViewById(R.id.imagev);
            noteViewHolder.imageVMe = (ImageView)inflate.findViewById(R.id.imagev_me);
            inflate.setTag((Object)noteViewHolder);
        }
        else {
            noteViewHolder = (NoteViewHolder)inflate.getTag();
        }
        // Both sides are hidden first because a recycled row may still show the other side; the
        // branches below reveal exactly one.
        noteViewHolder.myLayout.setVisibility(8);
        noteViewHolder.userLayout.setVisibility(8);
        noteViewHolder.myHead.setUserType(this.activity.userType);
        // Avatars load only for non-null, non-empty URLs, and the own head takes activity.userType
        // before its image is set.
        if (this.activity.avatarUrl != null && !this.activity.avatarUrl.equals("")) {
            this.activity.imageLoader.displayImage(this.activity.avatarUrl, noteViewHolder.myHead.headImageView, this.activity.avatarOptions);
        }
        if (this.activity.fromAvatar != null && !this.activity.fromAvatar.equals("")) {
            this.activity.imageLoader.displayImage(this.activity.fromAvatar, noteViewHolder.userHead.headImageView, this.activity.avatarOptions);
        }
        if (this.activity.messages.get(position).getEmail() != null) {
            noteViewHolder.timeText.setText((CharSequence)this.activity.messages.get(position).getEmail());
        }
        // Row 0 always shows the time; later rows show it when shouldShowTime accepts the gap to
        // the row above.
        noteViewHolder.timeText.setVisibility(0);
        if (position - 1 >= 0) {
            if (!DeviceInfo.shouldShowTime(DeviceInfo.normalizeTime(this.activity.messages.get(position).getEmail()), DeviceInfo.normalizeTime(this.activity.messages.get(position - 1).getEmail()))) {
                noteViewHolder.timeText.setVisibility(8);
            }
            else {
                noteViewHolder.timeText.setVisibility(0);
            }
        }
        final String phone = this.activity.messages.get(position).getPhone();
        // For the partner side, fromUserId must be non-null whenever the row has a name, since
        // equals is called on it.
        if (this.activity.messages.get(position).getName() != null && this.activity.fromUserId.equals(this.activity.messages.get(position).getName())) {
            noteViewHolder.userLayout.setVisibility(0);
            // Only the first bracket tag found decides the media; any further tags in the same
            // message are not shown as media.
            final ArrayList<MediaItem> mediaItems = AppUtils.findBracketTags(phone);
            if (mediaItems.size() != 0) {
                noteViewHolder.userText.setVisibility(8);
                noteViewHolder.mediaLayout.setVisibility(0);
                noteViewHolder.image.setTag((Object)mediaItems.get(0).getText());
                final String mediaUrl = mediaItems.get(0).getText();
                // "thumbnail|video" entries are shown as a video preview
                if (mediaUrl.contains("|")) {
                    noteViewHolder.image.setVisibility(0);
                    noteViewHolder.imageV.setVisibility(0);
                    // Splitting "thumb.jpg|clip.mp4" gives two parts: the thumbnail is loaded, and
                    // a tap plays the second part through MyLinkClickListener.
                    final String[] parts = mediaUrl.split("\\|");
                    if (parts.length == 2) {
                        final String thumbUrl = parts[0];
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        // Video previews always use the activity's fixed imageSize rather than a
                        // size read from the URL.
                        layoutParams.height = this.activity.imageSize.getHeight();
                        layoutParams.width = this.activity.imageSize.getWidth();
                        noteViewHolder.image.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        this.activity.imageLoader.displayImage(thumbUrl, noteViewHolder.image, this.activity.imageOptions);
                        TouchUtils.applyTouchListener(noteViewHolder.image);
                        noteViewHolder.image.setOnClickListener((View.OnClickListener)new MyLinkClickListener(this, parts[1]));
                    }
                    else {
                        // Any other part count falls back to text: "a|b|c" gives three parts and
                        // "a|" only one, because split drops trailing empty strings.
                        noteViewHolder.userText.setVisibility(0);
                        noteViewHolder.mediaLayout.setVisibility(8);
                        noteViewHolder.userText.setText(CommonUtils.linkify(this.activity, phone));
                    }
                }
                else {
                    noteViewHolder.image.setVisibility(0);
                    noteViewHolder.imageV.setVisibility(8);
                    // For a plain image, width and height come from AppUtils.parseImageSize when
                    // it reports a non-zero width; otherwise the view wraps its content. In both
                    // cases screenWidth is set as the maximum width and height.
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    final com.nostra13.universalimageloader.core.assist.ImageSize size = AppUtils.parseImageSize(mediaUrl);
                    if (size.getWidth() != 0) {
                        layoutParams.width = size.getWidth();
                        layoutParams.height = size.getHeight();
                    }
                    noteViewHolder.image.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                    noteViewHolder.image.setMaxHeight(this.activity.screenWidth);
                    noteViewHolder.image.setMaxWidth(this.activity.screenWidth);
                    this.activity.imageLoader.displayImage(mediaUrl, noteViewHolder.image, this.activity.imageOptions);
                    TouchUtils.applyTouchListener(noteViewHolder.image);
                    noteViewHolder.image.setOnClickListener((View.OnClickListener)new MyImageClickListener(this, mediaUrl, position));
                }
            }
            else {
                // With no tag the message is plain text, shown through CommonUtils.linkify.
                noteViewHolder.mediaLayout.setVisibility(8);
                noteViewHolder.userText.setVisibility(0);
                noteViewHolder.userText.setText(CommonUtils.linkify(this.activity, phone));
            }
        }
        else if (this.activity.messages.get(position).getName() == null || !this.activity.fromUserId.equals(this.activity.messages.get(position).getName())) {
            // The else-if above negates the first condition, so every row lands on exactly one
            // side, and rows without a sender id land here.
            noteViewHolder.myLayout.setVisibility(0);
            final ArrayList<MediaItem> mediaItems2 = AppUtils.findBracketTags(phone);
            if (mediaItems2.size() != 0) {
                noteViewHolder.myText.setVisibility(8);
                noteViewHolder.mediaLayoutMe.setVisibility(0);
                final String mediaUrl2 = mediaItems2.get(0).getText();
                if (mediaUrl2.contains("|")) {
                    noteViewHolder.imageMe.setVisibility(0);
                    noteViewHolder.imageVMe.setVisibility(0);
                    final String[] parts2 = mediaUrl2.split("\\|");
                    if (parts2.length == 2) {
                        final String thumbUrl2 = parts2[0];
                        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams2.height = this.activity.imageSize.getHeight();
                        layoutParams2.width = this.activity.imageSize.getWidth();
                        noteViewHolder.imageMe.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
                        this.activity.imageLoader.displayImage(thumbUrl2, noteViewHolder.imageMe, this.activity.imageOptions);
                        TouchUtils.applyTouchListener(noteViewHolder.imageMe);
                        // The own side uses UserLinkClickListener and UserImageClickListener,
                        // while the partner side uses the My* listeners.
                        noteViewHolder.imageMe.setOnClickListener((View.OnClickListener)new UserLinkClickListener(this, parts2[1]));
                    }
                    else {
                        noteViewHolder.myText.setVisibility(0);
                        noteViewHolder.mediaLayoutMe.setVisibility(8);
                        noteViewHolder.myText.setText(CommonUtils.linkify(this.activity, phone));
                    }
                }
                else {
                    noteViewHolder.imageMe.setVisibility(0);
                    noteViewHolder.imageVMe.setVisibility(8);
                    final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                    final com.nostra13.universalimageloader.core.assist.ImageSize size2 = AppUtils.parseImageSize(mediaUrl2);
                    if (size2.getWidth() != 0) {
                        layoutParams3.width = size2.getWidth();
                        layoutParams3.height = size2.getHeight();
                    }
                    noteViewHolder.imageMe.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
                    noteViewHolder.imageMe.setMaxHeight(this.activity.screenWidth);
                    noteViewHolder.imageMe.setMaxWidth(this.activity.screenWidth);
                    this.activity.imageLoader.displayImage(mediaUrl2, noteViewHolder.imageMe, this.activity.imageOptions);
                    TouchUtils.applyTouchListener(noteViewHolder.imageMe);
                    noteViewHolder.imageMe.setOnClickListener((View.OnClickListener)new UserImageClickListener(this, mediaUrl2, position));
                }
            }
            else {
                noteViewHolder.mediaLayoutMe.setVisibility(8);
                noteViewHolder.myText.setVisibility(0);
                noteViewHolder.myText.setText(CommonUtils.linkify(this.activity, phone));
            }
        }
        // Listeners are recreated on every bind so each one captures this row's content. Both text
        // views get a copy popup, though only the visible one can be pressed. The copied text is
        // phone, the raw content including any bracket tags.
        noteViewHolder.myHead.setOnClickListener((View.OnClickListener)new MyAlbumClickListener(this));
        noteViewHolder.userHead.setOnClickListener((View.OnClickListener)new UserAlbumClickListener(this));
        noteViewHolder.myText.setOnLongClickListener((View.OnLongClickListener)new MyTextLongClickListener(this, phone));
        noteViewHolder.userText.setOnLongClickListener((View.OnLongClickListener)new UserTextLongClickListener(this, phone));
        return inflate;
    }
}
