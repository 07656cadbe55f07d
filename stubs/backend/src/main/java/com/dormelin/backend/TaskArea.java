/*
 * The events' (tasks') part of the backend stand-in (README, "Backend"): events that users publish,
 * who joined and who finished each (at its place; the first for its coins), and their comments. In memory;
 * lists come newest first, or nearest first when the request gives a position.
 */
package com.dormelin.backend;

import static com.dormelin.backend.BackendServer.REFUSED;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class TaskArea {
    /** How near (in metres) to an event's place a user must be to finish it. */
    static final double NEAR = 2000;
    private final BackendServer server;
    /** Events, oldest first. */
    final List<Task> tasks = new ArrayList<>();
    /** The last id given to an event or a comment. */
    private long lastId;

    /** One event: what was published (taskId, taskName, userId, description, address, latitude, longitude, startTime, endTime, money, createTime), who joined (user id to time) and finished, its comments (oldest first). */
    static final class Task {
        final JsonObject info = new JsonObject();
        final Map<String, String> joined = new LinkedHashMap<>();
        final Set<String> finished = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();

        String get(String key) {
            return info.get(key).getAsString();
        }
    }

    TaskArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("api/taskList", this::taskList);
        server.endpoints.put("api/statusTaskList", call -> {
            User user = call.user();
            boolean finished = "1".equals(call.text("finishStatus"));
            return list(call, user, task -> task.joined.containsKey(user.id) && task.finished.contains(user.id) == finished);
        });
        server.endpoints.put("api/task_info", call -> {
            User user = server.share.viewer(call);
            synchronized (server) {
                return detail(task(call.text("taskId")), user);
            }
        });
        server.endpoints.put("api/task_publish", this::publish);
        server.endpoints.put("api/task_detail", this::join);
        server.endpoints.put("api/task_detail_nearby", this::finish);
        server.endpoints.put("api/add_comment", this::addComment);
        server.endpoints.put("api/delete_comment", this::deleteComment);
        server.endpoints.put("api/delete_task", call -> {
            User user = call.user();
            synchronized (server) {
                Task task = task(call.text("taskId"));
                if (!task.get("userId").equals(user.id)) throw new Failure(REFUSED, "not your event");
                tasks.remove(task);
            }
            return new JsonObject();
        });
    }

    private static Date time(String text) throws ParseException {
        return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(text);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Task task(String id) throws Failure {
        for (Task task : tasks) {
            if (task.get("taskId").equals(id)) return task;
        }
        throw new Failure(REFUSED, "no such event");
    }

    private static boolean expired(Task task) throws Failure {
        try {
            return time(task.get("endTime")).before(new Date());
        } catch (ParseException e) {
            throw new Failure(REFUSED, "bad time");
        }
    }

    /** An event as the lists show it to the user (TaskData), with its publisher and the user's own state. */
    private JsonObject view(Task task, User user, boolean description) throws Failure {
        JsonObject item = task.info.deepCopy();
        for (Map.Entry<String, JsonElement> e : server.share.author(task.get("userId")).entrySet()) item.add(e.getKey(), e.getValue());
        if (!description) item.addProperty("description", "");
        try {
            double hours = (time(task.get("endTime")).getTime() - System.currentTimeMillis()) / 3600000.0;
            item.addProperty("leftHourTime", Math.max(0, hours));
            item.addProperty("isExpired", hours < 0 ? 1 : 0);
            item.addProperty("isNew", System.currentTimeMillis() - time(task.get("createTime")).getTime() < 86400000L ? 1 : 0);
        } catch (ParseException e) {
            throw new Failure(REFUSED, "bad time");
        }
        item.addProperty("isJoin", user != null && task.joined.containsKey(user.id) ? 1 : 0);
        item.addProperty("isFinished", user != null && task.finished.contains(user.id) ? 1 : 0);
        item.addProperty("joinCount", task.joined.size());
        return item;
    }

    /** An event with its comments and the users who joined, newest first (task_info). */
    private JsonObject detail(Task task, User user) throws Failure {
        JsonObject item = view(task, user, true);
        JsonArray comments = new JsonArray();
        for (int i = task.comments.size() - 1; i >= 0; i--) {
            JsonObject comment = server.share.author(task.comments.get(i).get("userId").getAsString());
            for (Map.Entry<String, JsonElement> e : task.comments.get(i).entrySet()) comment.add(e.getKey(), e.getValue());
            comments.add(comment);
        }
        List<String> joined = new ArrayList<>(task.joined.keySet());
        JsonArray users = new JsonArray();
        for (int i = joined.size() - 1; i >= 0; i--) {
            JsonObject row = server.share.author(joined.get(i));
            row.addProperty("createTime", task.joined.get(joined.get(i)));
            users.add(row);
        }
        item.add("commentList", wrap(comments));
        item.add("userList", wrap(users));
        return item;
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** The events the request asks for, newest first, or nearest first to the position it gives. */
    private JsonElement list(Call call, User user, Predicate<Task> which) throws Failure {
        JsonObject data = call.data();
        boolean near = data.has("latitude") && data.has("longitude");
        boolean description = !"1".equals(call.text("noDescription"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server) {
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (which.test(tasks.get(i))) rows.add(view(tasks.get(i), user, description));
            }
        }
        if (near) {
            double lat = data.get("latitude").getAsDouble();
            double lng = data.get("longitude").getAsDouble();
            rows.sort(Comparator.comparingDouble(row -> distance(lat, lng,
                    row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble())));
        }
        return ShareArea.page(call, rows, "taskId", null);
    }

    /** All events; with finishStatus -1 the user's own: published (myPublishTask 1) or joined (0). */
    private JsonElement taskList(Call call) throws Failure {
        if (!"-1".equals(call.text("finishStatus"))) return list(call, server.share.viewer(call), task -> true);
        User user = call.user();
        boolean published = "1".equals(call.text("myPublishTask"));
        return list(call, user, task -> published ? task.get("userId").equals(user.id) : task.joined.containsKey(user.id));
    }

    private JsonElement publish(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        String name = call.text("taskName");
        if (name == null || name.trim().isEmpty()) throw new Failure(REFUSED, "the event needs a name");
        String address = call.text("address");
        if (address == null || address.trim().isEmpty()) throw new Failure(REFUSED, "the event needs a place");
        int money = data.has("money") ? data.get("money").getAsInt() : 0;
        if (money < 0) throw new Failure(REFUSED, "the reward can't be negative");
        Task task = new Task();
        try {
            Date start = time(call.text("startTime"));
            Date end = time(call.text("endTime"));
            if (!end.after(start)) throw new Failure(REFUSED, "the event ends before it starts");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            task.info.addProperty("startTime", format.format(start));
            task.info.addProperty("endTime", format.format(end));
        } catch (ParseException | NullPointerException e) {
            throw new Failure(REFUSED, "the event needs its times");
        }
        task.info.addProperty("taskName", name);
        task.info.addProperty("userId", user.id);
        task.info.addProperty("description", call.text("description") == null ? "" : call.text("description"));
        task.info.addProperty("address", address);
        task.info.addProperty("latitude", data.has("latitude") ? data.get("latitude").getAsDouble() : 0);
        task.info.addProperty("longitude", data.has("longitude") ? data.get("longitude").getAsDouble() : 0);
        task.info.addProperty("money", money);
        task.info.addProperty("createTime", BackendServer.now());
        JsonObject reply = new JsonObject();
        synchronized (server) {
            // The reward is paid out of the publisher's coins now, so finishing moves coins and makes none.
            user.spend(money, "not enough coins for the reward");
            task.info.addProperty("taskId", String.valueOf(++lastId));
            tasks.add(task);
            reply.add("taskId", task.info.get("taskId"));
        }
        return reply;
    }

    private JsonElement join(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            Task task = task(call.text("taskId"));
            if (expired(task)) throw new Failure(REFUSED, "the event is over");
            if (task.joined.containsKey(user.id)) throw new Failure(REFUSED, "already joined");
            task.joined.put(user.id, BackendServer.now());
        }
        return new JsonObject();
    }

    /** Finishes a joined event at its place; the event's coins (the publisher's, taken at publishing) go to its first finisher, once. */
    private JsonElement finish(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        synchronized (server) {
            Task task = task(call.text("taskId"));
            if (!task.joined.containsKey(user.id)) throw new Failure(REFUSED, "join the event first");
            if (task.finished.contains(user.id)) throw new Failure(REFUSED, "already finished");
            if (expired(task)) throw new Failure(REFUSED, "the event is over");
            if (!data.has("latitude") || distance(data.get("latitude").getAsDouble(), data.get("longitude").getAsDouble(),
                    task.info.get("latitude").getAsDouble(), task.info.get("longitude").getAsDouble()) > NEAR) {
                throw new Failure(REFUSED, "not at the event's place");
            }
            task.finished.add(user.id);
            if (task.finished.size() == 1) user.info.addProperty("money", user.info.get("money").getAsInt() + task.info.get("money").getAsInt());
        }
        return new JsonObject();
    }

    private JsonElement addComment(Call call) throws Failure {
        User user = call.user();
        String content = call.text("commentContent");
        if (content == null || content.trim().isEmpty()) throw new Failure(REFUSED, "empty comment");
        String replyTo = call.text("replyToUserId");
        JsonObject comment = new JsonObject();
        synchronized (server) {
            Task task = task(call.text("taskId"));
            comment.addProperty("taskCommentId", String.valueOf(++lastId));
            comment.addProperty("userId", user.id);
            comment.addProperty("commentContent", content);
            if (replyTo != null && server.users.containsKey(replyTo)) {
                comment.add("replyToUserName", server.users.get(replyTo).info.get("userName"));
            }
            comment.addProperty("createTime", BackendServer.now());
            task.comments.add(comment);
        }
        return new JsonObject();
    }

    /** Deletes a comment that the user wrote, or one under the user's own event. */
    private JsonElement deleteComment(Call call) throws Failure {
        User user = call.user();
        String id = call.text("taskCommentId");
        synchronized (server) {
            for (Task task : tasks) {
                for (JsonObject comment : task.comments) {
                    if (!comment.get("taskCommentId").getAsString().equals(id)) continue;
                    if (!comment.get("userId").getAsString().equals(user.id) && !task.get("userId").equals(user.id)) {
                        throw new Failure(REFUSED, "not your comment");
                    }
                    task.comments.remove(comment);
                    return new JsonObject();
                }
            }
        }
        throw new Failure(REFUSED, "no such comment");
    }
}
