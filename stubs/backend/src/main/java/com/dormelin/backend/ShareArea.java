/*
 * The share feed's part of the backend stand-in (README, "Backend"): posts with their pictures or
 * video, their comments and likes, the files the app uploads (served back by the server), users'
 * public profiles and albums, and the user and post searches. In memory; lists come newest first,
 * in pages counted from the id that the first page began with.
 */
package com.dormelin.backend;

import static com.dormelin.backend.BackendServer.REFUSED;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

final class ShareArea {
    static final int PAGE = 30;
    private final BackendServer server;
    /** Posts, oldest first. */
    final List<Post> posts = new ArrayList<>();
    /** Uploaded files by address: fileUrl, fileType, thumbImage, thumbWidth, thumbHeight (a post's attachment). */
    final Map<String, JsonObject> uploads = new HashMap<>();
    /** The last id given to a post, comment, like or upload. */
    private long lastId;

    /** One post: its author, text, time and attachments; its comments and likes, oldest first. */
    static final class Post {
        final String id;
        final String userId;
        final String content;
        final String time = BackendServer.now();
        final JsonArray attachments;
        final List<JsonObject> comments = new ArrayList<>();
        final List<JsonObject> likes = new ArrayList<>();

        Post(String id, String userId, String content, JsonArray attachments) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.attachments = attachments;
        }
    }

    ShareArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("api/topicShareList", call -> {
            String topic = "#" + call.text("topicName") + "#";
            return feed(call, post -> post.content.contains(topic));
        });
        server.endpoints.put("api/searchShare", call -> {
            String keyword = String.valueOf(call.text("keyword")).toLowerCase();
            return feed(call, post -> post.content.toLowerCase().contains(keyword));
        });
        server.endpoints.put("api/user_shares", call -> {
            String userId = call.text("userId");
            return feed(call, post -> post.userId.equals(userId));
        });
        server.endpoints.put("api/shareDetail", call -> {
            User user = viewer(call);
            synchronized (server) {
                return view(post(call.text("shareArticleId")), user);
            }
        });
        server.endpoints.put("api/add_share", call -> addPost(call.user(), call.text("shareContent"), new JsonArray()));
        server.endpoints.put("api/share_article", this::shareArticle);
        server.endpoints.put("api/upload_attachment", this::upload);
        server.endpoints.put("api/upload", this::upload);
        server.endpoints.put("api/like", call -> like(call, true));
        server.endpoints.put("api/cancelLike", call -> like(call, false));
        server.endpoints.put("api/commentList", call -> rows(call, false));
        server.endpoints.put("api/likeList", call -> rows(call, true));
        server.endpoints.put("api/addComment", this::addComment);
        server.endpoints.put("api/articleRequest", this::deletePost);
        server.endpoints.put("api/commentRequest", this::deleteComment);
        server.endpoints.put("api/user_info", this::userInfo);
        server.endpoints.put("api/searchUser", call -> {
            String keyword = String.valueOf(call.text("keyword")).toLowerCase();
            return users(call, user -> user.info.get("userName").getAsString().toLowerCase().contains(keyword));
        });
        server.endpoints.put("api/userList", call -> {
            String type = call.text("userType");
            return users(call, user -> type == null || user.info.get("userType").getAsString().equals(type));
        });
    }


    /**
     * One page of the rows (newest first) as the app's lists read it, {data: [...]}: page pageIndex
     * (from 1) of pageSize rows (30 unless given), none newer than the anchor (the id under
     * anchorKey that the first page began with).
     */
    static JsonObject page(Call call, List<JsonObject> rows, String idKey, String anchorKey) throws Failure {
        JsonObject data = call.data();
        int index = data.has("pageIndex") ? data.get("pageIndex").getAsInt() : 1;
        int size = data.has("pageSize") && data.get("pageSize").getAsInt() > 0 ? data.get("pageSize").getAsInt() : PAGE;
        long anchor = anchorKey != null && data.has(anchorKey) ? data.get(anchorKey).getAsLong() : Long.MAX_VALUE;
        int skip = (index - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            if (row.get(idKey).getAsLong() > anchor || skip-- > 0) continue;
            if (list.size() < size) list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("data", list);
        return page;
    }

    /** The signed-in user, or null for a guest (who may read the feed, posts, profiles and events). */
    User viewer(Call call) {
        return server.userOf(call.form.get("token"));
    }

    /** The fields that name a row's user: userId, userName, avatar, userType (and sex, when set). */
    JsonObject author(String userId) {
        JsonObject info = server.users.get(userId).info;
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        for (String key : new String[] {"userName", "avatar", "userType", "sex"}) {
            if (info.has(key)) row.add(key, info.get(key));
        }
        return row;
    }

    /** A comment or a like of the user now, under its own id. */
    private JsonObject row(String idKey, User user) {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, String.valueOf(++lastId));
        row.addProperty("userId", user.id);
        row.addProperty("createTime", BackendServer.now());
        return row;
    }

    /** A post as the feed shows it to the user (ShareData). */
    private JsonObject view(Post post, User user) {
        JsonObject item = author(post.userId);
        item.addProperty("shareArticleId", post.id);
        item.addProperty("shareContent", post.content);
        item.addProperty("createTime", post.time);
        item.add("attachmentList", post.attachments);
        item.addProperty("likeCount", post.likes.size());
        item.addProperty("commentCount", post.comments.size());
        item.addProperty("isLiked", likeOf(post, user) == null ? 0 : 1);
        return item;
    }

    private Post post(String id) throws Failure {
        for (Post post : posts) {
            if (post.id.equals(id)) return post;
        }
        throw new Failure(REFUSED, "no such share");
    }

    private static JsonObject likeOf(Post post, User user) {
        for (JsonObject like : post.likes) {
            if (user != null && like.get("userId").getAsString().equals(user.id)) return like;
        }
        return null;
    }

    /** Tells the post's author of another user's comment (its text) or like (null): InfoArea's notices, note_list and the unread counts. */
    private void tell(Post post, User user, String comment) {
        if (post.userId.equals(user.id)) return;
        server.info.addNotice(post.userId, comment != null, user.id, post.id, comment);
    }

    private JsonElement feed(Call call, Predicate<Post> which) throws Failure {
        User user = viewer(call);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (which.test(posts.get(i))) rows.add(view(posts.get(i), user));
            }
        }
        return page(call, rows, "shareArticleId", "shareArticleId");
    }

    private JsonElement addPost(User user, String content, JsonArray attachments) throws Failure {
        if ((content == null || content.trim().isEmpty()) && attachments.size() == 0) {
            throw new Failure(REFUSED, "nothing to share");
        }
        JsonObject data = new JsonObject();
        synchronized (server) {
            Post post = new Post(String.valueOf(++lastId), user.id, content == null ? "" : content, attachments);
            posts.add(post);
            data.addProperty("shareArticleId", post.id);
        }
        return data;
    }

    /** A post of uploaded files: attachmentList names their addresses, "a,b,". */
    private JsonElement shareArticle(Call call) throws Failure {
        User user = call.user();
        JsonArray attachments = new JsonArray();
        synchronized (server) {
            for (String url : String.valueOf(call.text("attachmentList")).split(",")) {
                if (url.isEmpty()) continue;
                if (!uploads.containsKey(url)) throw new Failure(REFUSED, "no such file: " + url);
                attachments.add(uploads.get(url));
            }
        }
        return addPost(user, call.text("shareContent"), attachments);
    }

    /**
     * Keeps an uploaded file ("attachment", with a video's "thumbImage") and serves it, a picture
     * also as its "_big" copy; the answer is the file's address.
     */
    private JsonElement upload(Call call) throws Failure {
        call.user();
        byte[] file = call.files.get("attachment");
        String name = call.form.get("attachment.filename");
        if (file == null || file.length == 0 || name == null) throw new Failure(REFUSED, "no file");
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        byte[] thumb = call.files.getOrDefault("thumbImage", file);
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(thumb));
        } catch (IOException e) {
            // not a picture: no size
        }
        JsonObject upload = new JsonObject();
        synchronized (server) {
            String path = "files/" + (++lastId);
            String contentType = URLConnection.guessContentTypeFromName(name);
            server.addPage(path + "." + type, contentType == null ? "application/octet-stream" : contentType, file);
            server.addPage(path + "_big." + type, contentType == null ? "application/octet-stream" : contentType, file);
            server.addPage(path + "_tn.jpg", "image/jpeg", thumb);
            upload.addProperty("fileUrl", server.baseUrl() + path + "." + type);
            upload.addProperty("fileType", type);
            upload.addProperty("thumbImage", server.baseUrl() + path + "_tn.jpg");
            upload.addProperty("thumbWidth", image == null ? 0 : image.getWidth());
            upload.addProperty("thumbHeight", image == null ? 0 : image.getHeight());
            uploads.put(upload.get("fileUrl").getAsString(), upload);
        }
        return upload.get("fileUrl");
    }

    private JsonElement like(Call call, boolean like) throws Failure {
        User user = call.user();
        synchronized (server) {
            Post post = post(call.text("shareArticleId"));
            JsonObject mine = likeOf(post, user);
            if (like == (mine != null)) throw new Failure(REFUSED, like ? "already liked" : "not liked");
            if (like) {
                post.likes.add(row("shareArticleLikeId", user));
                tell(post, user, null);
            } else {
                post.likes.remove(mine);
            }
        }
        return new JsonObject();
    }

    /** A post's comments or likes, newest first, each with its user's name and avatar. */
    private JsonElement rows(Call call, boolean likes) throws Failure {
        String idKey = likes ? "shareArticleLikeId" : "shareArticleCommentId";
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server) {
            Post post = post(call.text("shareArticleId"));
            for (JsonObject row : likes ? post.likes : post.comments) {
                JsonObject item = author(row.get("userId").getAsString());
                for (Map.Entry<String, JsonElement> e : row.entrySet()) item.add(e.getKey(), e.getValue());
                rows.add(item);
            }
        }
        Collections.reverse(rows);
        return page(call, rows, idKey, idKey);
    }

    private JsonElement addComment(Call call) throws Failure {
        User user = call.user();
        String content = call.text("commentContent");
        if (content == null || content.trim().isEmpty()) throw new Failure(REFUSED, "empty comment");
        String replyTo = call.text("replyToUserId");
        synchronized (server) {
            Post post = post(call.text("shareArticleId"));
            JsonObject comment = row("shareArticleCommentId", user);
            comment.addProperty("commentContent", content);
            if (replyTo != null && server.users.containsKey(replyTo)) {
                comment.add("replyToUserName", server.users.get(replyTo).info.get("userName"));
            }
            post.comments.add(comment);
            tell(post, user, content);
        }
        return new JsonObject();
    }

    /** Deletes the user's own post. */
    private JsonElement deletePost(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            Post post = post(call.text("shareArticleId"));
            if (!post.userId.equals(user.id)) throw new Failure(REFUSED, "not your share");
            posts.remove(post);
        }
        return new JsonObject();
    }

    /** Deletes a comment that the user wrote, or one under the user's own post. */
    private JsonElement deleteComment(Call call) throws Failure {
        User user = call.user();
        String id = call.text("shareArticleCommentId");
        synchronized (server) {
            for (Post post : posts) {
                for (JsonObject comment : post.comments) {
                    if (!comment.get("shareArticleCommentId").getAsString().equals(id)) continue;
                    if (!comment.get("userId").getAsString().equals(user.id) && !post.userId.equals(user.id)) {
                        throw new Failure(REFUSED, "not your comment");
                    }
                    post.comments.remove(comment);
                    return new JsonObject();
                }
            }
        }
        throw new Failure(REFUSED, "no such comment");
    }

    /** A user's public profile, by userId or else by userName. */
    private JsonElement userInfo(Call call) throws Failure {
        String id = call.text("userId");
        String name = call.text("userName");
        synchronized (server) {
            for (User user : server.users.values()) {
                if (user.id.equals(id) || id == null && user.info.get("userName").getAsString().equals(name)) {
                    JsonObject info = user.info.deepCopy();
                    info.remove("email");
                    info.remove("phone");
                    return info;
                }
            }
        }
        throw new Failure(REFUSED, "no such user");
    }

    /** Users as the search lists show them (ClubMember), newest first; clubMemberId is the user id. */
    private JsonElement users(Call call, Predicate<User> which) throws Failure {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server) {
            for (User user : server.users.values()) {
                if (!which.test(user)) continue;
                JsonObject row = author(user.id);
                row.addProperty("clubMemberId", Long.parseLong(user.id));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("clubMemberId").getAsLong(), a.get("clubMemberId").getAsLong()));
        return page(call, rows, "clubMemberId", "shareArticleId");
    }
}
