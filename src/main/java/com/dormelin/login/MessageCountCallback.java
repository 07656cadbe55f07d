/*
 * Stores the note count and the combined comment and like count on the load activity's userData.
 * Both outcomes report onMessageCountFinished before anything else, so completion is signalled
 * even when parsing fails.
 */
package com.dormelin.login;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class MessageCountCallback extends JsonResponseCallback {
	private LoadActivity activity;
	
	MessageCountCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
    public void onError(Request arg0, Exception arg1) {
        LoadActivity.onMessageCountFinished(activity);
    }

    @Override
    public void onSuccess(JSONObject jObject) {
    	LoadActivity.onMessageCountFinished(activity);
        try {
            String code = jObject.getString("code");
            String message = jObject.getString("message");
            if(code.contains("N")) {
                jObject.toString();
                if(jObject.has("data")) {
                    JSONObject data = jObject.getJSONObject("data");
                    // Each key is required: a missing one throws into the catch below. Because the
                    // note count is set first, it can be updated while the message total is not.
                    int messageCount = data.getInt("messageCount");
                    activity.userData.setNoteNum(messageCount);
                    int likeNum = 0;
                    int shareNum = data.getInt("shareArticleCommentCount");
                    int qushiNum = data.getInt("shareArticleLikeCount");
                    // likeNum is fixed at 0, so the total is comments plus likes; 3 comments and 5
                    // likes give 8.
                    int messageTotalCount = shareNum + qushiNum + likeNum;
                    activity.userData.setMessageNum(messageTotalCount);
                }
            } else if(code.contains("E")) {
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
