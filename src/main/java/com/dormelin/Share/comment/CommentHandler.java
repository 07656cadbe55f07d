/*
 * Applies UI updates to CommentListActivity on the looper of the thread that created it, choosing
 * the action by msg.what. It edits the activity's state directly: like and comment counters, the
 * likes list, shareBundle, the reply target and the active tab. It then pushes that state into the
 * adapter and calls notifyDataSetChanged so the list redraws. Messages come from adapters and
 * network callbacks, for example 71 from PostCommentCallback after a comment is posted and 88 from
 * PictureHeaderCommentsTabListener.
 */
package com.dormelin.Share.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dormelin.JavaBean.Share.LikeData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CommentHandler extends android.os.Handler {

    CommentHandler(CommentListActivity activity) {
        this.activity = activity;
    }
    private CommentListActivity activity;

    public void handleMessage(Message msg) {
        switch(msg.what) {
            // Hands the post's position back to the launching screen with result code 111 and
            // closes; the activity's own intent is reused to carry the result.
            case 111:
                Intent intent = activity.getIntent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", activity.getPosition());
                intent.putExtras(bundle);
                activity.setResult(111, intent);
                activity.finish();
                break;
            // Local like: bumps the count and inserts an entry for the current user at index 1,
            // leaving index 0 in place. Its userId is "" and its avatar falls back to "" when
            // userData or its avatar is null.
            case 33:
                activity.likeCount = activity.likeCount + 1;
                activity.isLiked =  1;
                LikeData data = new LikeData();
                if (AppConfig.userData != null) {
                    if (AppConfig.userData.getAvatar() != null)
                        data.setAvatar(AppConfig.userData.getAvatar());
                    else
                        data.setAvatar("");
                } else
                    data.setAvatar("");
                data.setUserName(AppConfig.userName);
                data.setUserId("");
                data.setUserType(0);
                Date date = new Date();
                // HH is the 24-hour clock, so 14:05:07 prints as 14:05:07.
                // Two spaces separate date and time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                String time = sdf.format(date);
                data.setCreateTime(time);
                activity.likes.add(1, data);
                activity.adapter.setLikes(activity.likes);
                activity.adapter.notifyDataSetChanged();
                break;
            // Undoes a like by scanning from index 1 for the first entry whose userName matches
            // AppConfig.userName, ignoring case. With likes [x, A, me] the loop stops at 2 and
            // removes that entry; with no match position stays -1 and nothing is removed, but the
            // count still drops.
            case 44:
                activity.likeCount = activity.likeCount - 1;
                activity.isLiked = 0;
                int i = 1;
                int position = -1;
                for (; i < activity.likes.size(); ++i) {
                    if (activity.likes.get(i).getUserName().equalsIgnoreCase(AppConfig.userName)) {
                        position = i;
                        break;
                    }
                }
                if (-1 != position)
                    activity.likes.remove(position);
                activity.adapter.setLikes(activity.likes);
                activity.adapter.notifyDataSetChanged();
                break;
            // After a successful post, stores the new "commentnum" in shareBundle, redraws, then
            // reloads the list for the current tab.
            case 71:
                activity.commentCount = activity.commentCount + 1;
                activity.shareBundle.putInt("commentnum", activity.commentCount);
                activity.adapter.setShareData(activity.shareBundle);
                activity.adapter.notifyDataSetChanged();
                activity.loadList(activity.showComments);
                break;
            // Only the counter and header change here; the comment list is not reloaded.
            case 9:
                activity.commentCount = activity.commentCount - 1;
                activity.shareBundle.putInt("commentnum", activity.commentCount);
                activity.adapter.setShareData(activity.shareBundle);
                activity.adapter.notifyDataSetChanged();
                break;
            // Takes the reply target from the message's bundle, shows it in the input hint,
            // focuses the input and opens the soft keyboard on it.
            case 123:
                Bundle replyBundle = msg.getData();
                activity.replyToUserId = replyBundle.getString("replyToUserId");
                activity.replyUserName = replyBundle.getString("replyUserName");
                activity.commentInput.setHint(activity.getString(R.string.src_reply) + ":" + activity.replyUserName);
                activity.commentInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)activity.commentInput.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(activity.commentInput, 0);
                break;
            // Switches to the likes tab. Pull-up loading is enabled only when likes holds exactly
            // 31 entries; otherwise only pull-down refresh is allowed.
            case 77:
                activity.showComments = false;
                activity.adapter.setTab(2);
                if(31 == activity.likes.size()) {
                    activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                }
                else activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
                // Fetches when nothing follows index 0, or when the only entry is the local one
                // from message 33 (userId ""); otherwise it scrolls to index 1 without a fetch.
                if(activity.likes.size() <= 1 || (activity.likes.size() == 2 && activity.likes.get(1).getUserId().equals(""))) {
                    activity.loadList(activity.showComments);
                    activity.adapter.notifyDataSetChanged();
                }
                else {

                    activity.listView.setSelection(1);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            // Same steps as 77 for the comments tab, without the check for a locally inserted
            // entry.
            case 88:
                activity.showComments = true;
                activity.adapter.setTab(1);
                if(31 == activity.comments.size()) {
                    activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                }
                else activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
                if(activity.comments.size() <= 1) {
                    activity.loadList(activity.showComments);
                    activity.adapter.notifyDataSetChanged();
                }
                else {
                    activity.listView.setSelection(1);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
