/*
 * Parses the server reply that carries a note's comment and like lists into NoteActivity's shared
 * comments and likes lists, then refreshes the two adapters and posts messages to the activity's
 * handler. A reply whose code contains "N" is treated as success. Before the arrays are walked,
 * the activity's lists and loaded flags are reset, so each reply replaces the lists rather than
 * appending to them. Other codes containing "E" are shown as a toast, except E03000. Any exception
 * stops processing where it occurs and is only printed.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentLikeListCallback extends JsonResponseCallback {
    private NoteActivity activity;

    CommentLikeListCallback(NoteActivity noteActivity) {
        this.activity = noteActivity;
    }

    /**
     * A failed request leaves the lists and views exactly as they were.
     */
    @Override
    public final void onError(okhttp3.Request httpError, Exception exception) {
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            String string = jSONObject.getString("code");
            String string2 = jSONObject.getString("message");
            if (string.contains("N")) {
                jSONObject.toString();
                // A success reply without a data object changes nothing.
                if (jSONObject.has("data")) {
                    int i;
                    // Both arrays are read before anything is cleared, so a reply missing either
                    // key throws here and the old lists stay intact.
                    jSONObject = jSONObject.getJSONObject("data");
                    JSONArray jSONArray = jSONObject.getJSONArray("commentList");
                    JSONArray jSONArray2 = jSONObject.getJSONArray("likeList");
                    // The loaded flags become true only when at least one entry is added below, so
                    // an empty array leaves its flag false.
                    this.activity.comments.clear();
                    this.activity.likes.clear();
                    this.activity.commentLoaded = false;
                    this.activity.likeLoaded = false;
                    for (i = 0; i < jSONArray.length(); i++) {
                        NoteComment noteComment = new NoteComment((byte) 0);
                        // Each field is copied only if its key is present; a missing key leaves
                        // the field null, or 0 for userType.
                        if (jSONArray.getJSONObject(i).has("shareArticleId")) {
                            noteComment.shareArticleId = jSONArray.getJSONObject(i).getString("shareArticleId");
                        }
                        if (jSONArray.getJSONObject(i).has("userName")) {
                            noteComment.userName = jSONArray.getJSONObject(i).getString("userName");
                        }
                        if (jSONArray.getJSONObject(i).has("avatar")) {
                            // Replaces each backslash-slash pair in the avatar string with a
                            // single backslash.
                            noteComment.avatar = jSONArray.getJSONObject(i).getString("avatar").replace("\\/", "\\");
                        }
                        if (jSONArray.getJSONObject(i).has("commentContent")) {
                            noteComment.commentContent = jSONArray.getJSONObject(i).getString("commentContent");
                        }
                        if (jSONArray.getJSONObject(i).has("createTime")) {
                            // Keeps characters 5-9 and 11-15 of the timestamp, so a value shaped
                            // yyyy-MM-dd HH:mm:ss becomes "MM-dd HH:mm". A string shorter than 16
                            // characters throws here. The outer catch then swallows it, leaving
                            // the list partly filled and its adapter not notified.
                            noteComment.createTime = jSONArray.getJSONObject(i).getString("createTime").substring(5, 10) + " " + jSONArray.getJSONObject(i).getString("createTime").substring(11, 16);
                        }
                        if (jSONArray.getJSONObject(i).has("userType")) {
                            noteComment.userType = jSONArray.getJSONObject(i).getInt("userType");
                        }
                        this.activity.comments.add(noteComment);
                        this.activity.commentLoaded = true;
                    }
                    // Comments are published, with the adapter notified and handler message 1
                    // sent, before likes are parsed. A failure in the like loop therefore still
                    // leaves the comment list shown.
                    this.activity.commentAdapter.notifyDataSetChanged();
                    this.activity.handler.sendEmptyMessage(1);
                    // Uses the same field mapping as for comments, without commentContent.
                    for (i = 0; i < jSONArray2.length(); i++) {
                        NoteLike noteLike = new NoteLike((byte) 0);
                        if (jSONArray2.getJSONObject(i).has("shareArticleId")) {
                            noteLike.shareArticleId = jSONArray2.getJSONObject(i).getString("shareArticleId");
                        }
                        if (jSONArray2.getJSONObject(i).has("userName")) {
                            noteLike.userName = jSONArray2.getJSONObject(i).getString("userName");
                        }
                        if (jSONArray2.getJSONObject(i).has("avatar")) {
                            noteLike.avatar = jSONArray2.getJSONObject(i).getString("avatar").replace("\\/", "\\");
                        }
                        if (jSONArray2.getJSONObject(i).has("createTime")) {
                            noteLike.createTime = jSONArray2.getJSONObject(i).getString("createTime").substring(5, 10) + " " + jSONArray2.getJSONObject(i).getString("createTime").substring(11, 16);
                        }
                        if (jSONArray2.getJSONObject(i).has("userType")) {
                            noteLike.userType = jSONArray2.getJSONObject(i).getInt("userType");
                        }
                        this.activity.likes.add(noteLike);
                        this.activity.likeLoaded = true;
                    }
                    this.activity.likeAdapter.notifyDataSetChanged();
                    // Message 2 is sent only when both loops finish without an exception.
                    this.activity.handler.sendEmptyMessage(2);
                }
            } else if (!string.equals("E03000") && string.contains("E")) {
                // Reached for codes containing E other than E03000, which is passed over silently.
                Toast.makeText(this.activity, string2, 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
