/*
 * The backend stand-in's "Me" area (README, "Backend"): the user's honors and tasks, the pages of
 * the settings and help screens, feedback, identified devices, after-sales problems and their
 * dialogue, the note lists, password change, the coin shop, the campus shop and the coach's
 * records. It answers from what the server holds; what only the operator makes (honors, tasks,
 * pages, answers, goods) is set here or comes from its add... calls. Buying stays refused.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InfoArea {
    private final BackendServer server;
    /** The honors on offer: honorId, honorName, description, logo, grayLogo, honorType, flag. */
    final List<JsonObject> honors = new ArrayList<>();
    /** The tasks on offer: flag, taskName, description, price, taskType ("1" growth, "2" daily), sortId. */
    final List<JsonObject> tasks = new ArrayList<>();

    /** Feedback sent (the operator reads it): userId, feedbackContent, createTime. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Devices identified (by serial number sn): userId, sn, createTime. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** After-sales problems: carProblemId, userId, carId, description, detectionMessage, dealStatus, createTime, and their messages. */
    final List<JsonObject> problems = new ArrayList<>();
    /** Comments and likes on users' shares, for their owners: userId, type ("comment", "like"), fromUserId, shareArticleId, commentContent, createTime, read. */
    final List<JsonObject> notices = new ArrayList<>();
    /** The coin shop's categories (id to name) and goods: exchangeItemId, exchangeItemCategoryId, itemName, description, price, userLevel, openAddress. */
    final Map<String, String> categories = new LinkedHashMap<>();
    final List<JsonObject> goods = new ArrayList<>();
    /** Goods the users hold, by user id: exchangeItemId, itemName, price, createTime (only a test's grantExchangeItem adds one). */
    final Map<String, List<JsonObject>> bought = new LinkedHashMap<>();
    /** The campus shop: categories (id to name), goods (goodsInfoId, goodsCategoryId, goodsName, price, description, stocks) and orders. */
    final Map<String, String> campusCategories = new LinkedHashMap<>();
    final List<JsonObject> campusGoods = new ArrayList<>();
    final List<JsonObject> campusOrders = new ArrayList<>();
    /** Coaches by user id: their application (name, phone, idCard, address, inviteCode, time) and their bills (time, type, status, amount). */
    final Map<String, JsonObject> coaches = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> bills = new LinkedHashMap<>();
    /** The operator's announcements and answers (title or question, text), newest last, by page path. */
    private final Map<String, List<String[]>> entries = new LinkedHashMap<>();

    InfoArea(BackendServer server) {
        this.server = server;
        page("api/about", "About", "<p>Dormelin rides: self-balancing wheels, scooters and robots.</p>");
        page("api/declaration", "Declaration", "<p>Ride within the law and the limits of your vehicle.</p>");
        page("api/level", "Levels", "<p>Riding, check-ins and tasks earn experience; each level needs more of it.</p>");
        for (String path : new String[] {"api/announcements", "api/answer", "api/service_answer"}) {
            entries.put(path, new ArrayList<>());
            page(path, path.equals("api/announcements") ? "Announcements" : "Answers", "");
        }
        String[][] honorList = {{"1", "First vehicle", "Bind your first vehicle"}, {"2", "Regular", "Check in seven days in a row"}};
        for (String[] h : honorList) {
            JsonObject honor = new JsonObject();
            honor.addProperty("honorId", h[0]);
            honor.addProperty("flag", h[0]);
            honor.addProperty("honorName", h[1]);
            honor.addProperty("description", h[2]);
            honor.addProperty("logo", "");
            honor.addProperty("grayLogo", "");
            honor.addProperty("honorType", "0");
            honors.add(honor);
        }
        String[][] taskList = {{"TASK_USER_CHECKIN", "Check in", "Check in once a day", "10", "2"},
                {"TASK_USER_INFO_COMPLETE", "Profile", "Fill in your name and sex", "20", "1"},
                {"TASK_ROUTE_FIRST", "First route", "Record your first route", "20", "1"},
                {"TASK_EXCHANGE_FIRST", "First exchange", "Exchange coins in the shop", "20", "1"},
                {"TASK_ACTIVITY_FIRST", "First event", "Join an event near you", "20", "1"}};
        for (String[] t : taskList) {
            JsonObject task = new JsonObject();
            task.addProperty("flag", t[0]);
            task.addProperty("taskName", t[1]);
            task.addProperty("description", t[2]);
            task.addProperty("price", t[3]);
            task.addProperty("taskType", t[4]);
            task.addProperty("status", t[4]);
            task.addProperty("sortId", String.valueOf(tasks.size() + 1));
            tasks.add(task);
        }
        server.endpoints.put("api/user_honor_list", this::honorList);
        server.endpoints.put("api/user_task_list", this::taskList);
        server.endpoints.put("api/feedback", this::feedback);
        server.endpoints.put("api/device_list", this::deviceList);
        server.endpoints.put("api/add_device", this::addDevice);
        server.endpoints.put("api/setup_device", this::setupDevice);
        server.endpoints.put("api/service_list", this::serviceList);
        server.endpoints.put("api/new_note_list", this::newNoteList);
        addExchangeItem("8", "Accessories", "Wheel sticker", "A reflective sticker for your wheel", 50, 1);
        addExchangeItem("8", "Accessories", "Phone holder", "Holds your phone on the handlebar", 300, 2);
        addExchangeItem("9", "Gifts", "Key ring", "A key ring in the shape of a wheel", 80, 1);
        addCampusGood("1", "Safety", "Helmet", "99", "A light helmet for riders", "M", 5);
        addCampusGood("2", "Spare parts", "Inner tube", "25", "A 14-inch inner tube", "14 inch", 20);
        server.endpoints.put("api/campus_category", call -> {
            call.user();
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (Map.Entry<String, String> e : campusCategories.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("goodsCategoryId", e.getKey());
                    item.addProperty("categoryName", e.getValue());
                    list.add(item);
                }
            }
            return list;
        });
        server.endpoints.put("api/campus_goods", call -> {
            call.user();
            String category = call.text("goodsCategoryId");
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (JsonObject good : campusGoods) {
                    if (category != null && !category.isEmpty() && !good.get("goodsCategoryId").getAsString().equals(category)) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"goodsInfoId", "goodsName", "price", "image", "currencyFlag", "discountFlag"}) item.add(key, good.get(key));
                    list.add(item);
                }
            }
            return list;
        });
        server.endpoints.put("api/campus_goods_detail", call -> {
            JsonObject good = campusGood(call);
            JsonObject data = new JsonObject();
            synchronized (server) {
                for (String key : new String[] {"description", "goodsStockList", "goodsImageList", "maxVirtualCurrency", "maxCurrencyDiscount"}) {
                    data.add(key, good.get(key).deepCopy());
                }
            }
            return data;
        });
        server.endpoints.put("api/campus_address", call -> {
            User user = call.user();
            JsonObject data = new JsonObject();
            synchronized (server) {
                for (String key : new String[] {"province", "city", "area", "address", "phone"}) {
                    if (user.info.has(key)) data.add(key, user.info.get(key));
                }
                data.add("recipient", user.info.get("userName"));
            }
            return data;
        });
        server.endpoints.put("api/campus_invite_code", call -> {
            call.user();
            return new JsonPrimitive(coachOfCode(call.text("inviteCode")) != null ? 1 : 0);
        });
        server.endpoints.put("api/campus_order", this::campusOrder);
        server.endpoints.put("api/coach_apply", call -> {
            User user = call.user();
            JsonObject application = new JsonObject();
            for (String key : new String[] {"name", "phone", "idCard", "address"}) {
                application.addProperty(key, required(call, key, "please fill in every field"));
            }
            application.addProperty("inviteCode", "COACH" + user.id);
            application.addProperty("time", BackendServer.now());
            synchronized (server) {
                coaches.put(user.id, application);
                user.info.addProperty("userType", 3);
            }
            return new JsonObject();
        });
        server.endpoints.put("api/coach_bill", call -> {
            User user = coach(call);
            int type = call.data().has("type") ? call.data().get("type").getAsInt() : 0;
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (JsonObject bill : bills.getOrDefault(user.id, new ArrayList<>())) {
                    if (type == 0 || bill.get("type").getAsInt() == type) list.add(bill.deepCopy());
                }
            }
            return list;
        });
        server.endpoints.put("api/coach_recommendation", call -> {
            User user = coach(call);
            String code = coaches.get(user.id).get("inviteCode").getAsString();
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<>();
            synchronized (server) {
                for (JsonObject order : campusOrders) {
                    String buyer = order.get("userId").getAsString();
                    if (!code.equals(order.get("inviteCode").getAsString()) || !seen.add(buyer)) continue;
                    JsonObject info = server.users.get(buyer).info;
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", buyer);
                    item.add("name", info.get("userName"));
                    item.add("avatar", info.get("avatar"));
                    item.add("userType", info.get("userType"));
                    item.add("time", order.get("createTime"));
                    list.add(item);
                }
            }
            return list;
        });
        server.endpoints.put("api/coach_withdrawals", call -> {
            User user = coach(call);
            double amount = call.data().has("amount") ? call.data().get("amount").getAsDouble() : 0;
            synchronized (server) {
                double balance = 0;
                for (JsonObject bill : bills.getOrDefault(user.id, new ArrayList<>())) {
                    balance += (bill.get("type").getAsInt() == 3 ? -1 : 1) * bill.get("amount").getAsDouble();
                }
                if (amount <= 0 || amount > balance) throw new Failure(BackendServer.REFUSED, "not enough balance");
                // A request the operator pays out later: it stays pending here.
                addBill(user.id, 3, 1, amount);
            }
            return new JsonObject();
        });
        server.endpoints.put("api/exchangeCategory", call -> {
            call.user();
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (Map.Entry<String, String> e : categories.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("exchangeItemCategoryId", e.getKey());
                    item.addProperty("categoryName", e.getValue());
                    list.add(item);
                }
            }
            return list;
        });
        server.endpoints.put("api/exchangeItem", call -> {
            call.user();
            String categoryId = call.text("exchangeItemCategoryId");
            JsonArray list = new JsonArray();
            synchronized (server) {
                if (!categories.containsKey(categoryId)) throw new Failure(BackendServer.REFUSED, "no such category");
                for (JsonObject item : goods) {
                    if (item.get("exchangeItemCategoryId").getAsString().equals(categoryId)) list.add(item.deepCopy());
                }
            }
            return page(list);
        });
        server.endpoints.put("api/exchangeItemLog", call -> {
            User user = call.user();
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (JsonObject item : bought.getOrDefault(user.id, new ArrayList<>())) list.add(item.deepCopy());
            }
            return page(list);
        });
        server.endpoints.put("api/change_password", call -> {
            User user = call.user();
            String newPassword = required(call, "newPassword", "no new password");
            synchronized (server) {
                if (!user.password.equals(call.text("oldPassword"))) throw new Failure(BackendServer.REFUSED, "wrong password");
                user.password = newPassword;
            }
            return new JsonObject();
        });
        server.endpoints.put("api/note_list", this::noteList);
        server.endpoints.put("api/read_all_notes", this::readAllNotes);
        server.endpoints.put("api/serviceAddProblem", this::addProblem);
        server.endpoints.put("api/serviceDialogue", call -> {
            JsonObject data = new JsonObject();
            JsonObject problem = problemOf(call);
            synchronized (server) {
                data.add("problemMessageList", problem.get("problemMessageList").deepCopy());
            }
            return data;
        });
        server.endpoints.put("api/serviceSend", call -> {
            JsonObject problem = problemOf(call);
            addServiceMessage(problem, "1", required(call, "problemMessage", "empty message"));
            return new JsonObject();
        });
    }

    /** Publishes an announcement (the operator's); the announcements page lists them. */
    public void addAnnouncement(String title, String text) {
        addEntry("api/announcements", "Announcements", title, text);
    }

    /** Publishes a question and its answer on the FAQ page (service false) or the after-sales answers page. */
    public void addAnswer(boolean service, String question, String answer) {
        addEntry(service ? "api/service_answer" : "api/answer", "Answers", question, answer);
    }

    private synchronized void addEntry(String path, String title, String heading, String text) {
        entries.get(path).add(new String[] {heading, text});
        StringBuilder body = new StringBuilder();
        for (String[] entry : entries.get(path)) {
            body.append("<h3>").append(escape(entry[0])).append("</h3><p>").append(escape(entry[1])).append("</p>");
        }
        page(path, title, body.toString());
    }

    private void page(String path, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
        server.addPage(path, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The honors, each "2" (owned) or "1" (not yet) for the user: a bound car, seven days of check-ins. */
    private JsonArray honorList(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject honor : honors) {
                JsonObject item = honor.deepCopy();
                boolean owned = honor.get("flag").getAsString().equals("1") ? !user.cars.isEmpty() : user.checkInDays >= 7;
                item.addProperty("isOwned", owned ? "2" : "1");
                list.add(item);
            }
        }
        return list;
    }

    /** The tasks, each finished ("1") or not ("0") from what the server holds of the user. */
    private JsonArray taskList(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject task : tasks) {
                JsonObject item = task.deepCopy();
                String flag = task.get("flag").getAsString();
                boolean done = flag.equals("TASK_USER_CHECKIN") ? LocalDate.now().equals(user.lastCheckIn)
                        : flag.equals("TASK_USER_INFO_COMPLETE") && user.info.has("sex");
                item.addProperty("isFinished", done ? "1" : "0");
                list.add(item);
            }
        }
        return list;
    }


    /** A text field of the request, refused when it is missing or blank. */
    static String required(Call call, String key, String refusal) throws Failure {
        String value = call.text(key);
        if (value == null || value.trim().isEmpty()) throw new Failure(BackendServer.REFUSED, refusal);
        return value;
    }

    private JsonObject feedback(Call call) throws Failure {
        User user = call.user();
        JsonObject item = new JsonObject();
        item.addProperty("userId", user.id);
        item.addProperty("feedbackContent", required(call, "feedbackContent", "empty feedback"));
        item.addProperty("createTime", BackendServer.now());
        synchronized (server) {
            feedback.add(item);
        }
        return new JsonObject();
    }

    /** The devices the user has identified. */
    private JsonArray deviceList(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject device : devices.values()) {
                if (device.get("userId").getAsString().equals(user.id)) list.add(device.deepCopy());
            }
        }
        return list;
    }

    /** Identifies a device by its serial number for the user; one another user identified is refused. */
    private JsonObject addDevice(Call call) throws Failure {
        User user = call.user();
        String sn = required(call, "sn", "no serial number").trim();
        synchronized (server) {
            JsonObject device = devices.get(sn);
            if (device != null && !device.get("userId").getAsString().equals(user.id)) {
                throw new Failure(BackendServer.REFUSED, "the device is identified by another user");
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("userId", user.id);
                device.addProperty("sn", sn);
                device.addProperty("createTime", BackendServer.now());
                devices.put(sn, device);
            }
        }
        return new JsonObject();
    }

    /** Sets the user up as the owner of one of their identified devices: the user becomes an owner (userType 2). */
    private JsonObject setupDevice(Call call) throws Failure {
        User user = call.user();
        String sn = required(call, "sn", "no serial number");
        synchronized (server) {
            JsonObject device = devices.get(sn);
            if (device == null || !device.get("userId").getAsString().equals(user.id)) {
                throw new Failure(BackendServer.REFUSED, "no such device");
            }
            user.info.addProperty("userType", 2);
        }
        return new JsonObject();
    }

    /** The user's problems, newest first, without their messages. */
    private JsonArray serviceList(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (int i = problems.size() - 1; i >= 0; i--) {
                JsonObject problem = problems.get(i);
                if (!problem.get("userId").getAsString().equals(user.id)) continue;
                JsonObject item = problem.deepCopy();
                item.remove("problemMessageList");
                list.add(item);
            }
        }
        return list;
    }

    /** Reports a problem with one of the user's cars (a description needed); after-sales has received it (dealStatus "1"). */
    private JsonObject addProblem(Call call) throws Failure {
        User user = call.user();
        String description = required(call, "description", "empty description");
        String carId = call.text("carId");
        JsonObject problem = new JsonObject();
        synchronized (server) {
            boolean own = false;
            for (JsonObject car : user.cars) own |= car.get("userCarId").getAsString().equals(carId);
            if (!own) throw new Failure(BackendServer.REFUSED, "no such car");
            problem.addProperty("carProblemId", String.valueOf(problems.size() + 1));
            problem.addProperty("userId", user.id);
            problem.addProperty("carId", carId);
            problem.addProperty("description", description);
            if (call.text("detectionMessage") != null) problem.addProperty("detectionMessage", call.text("detectionMessage"));
            problem.addProperty("dealStatus", "1");
            problem.addProperty("createTime", BackendServer.now());
            problem.add("problemMessageList", new JsonArray());
            problems.add(problem);
        }
        JsonObject data = new JsonObject();
        data.add("carProblemId", problem.get("carProblemId"));
        return data;
    }

    /** The user's problem that the request names (carProblemId). */
    private JsonObject problemOf(Call call) throws Failure {
        User user = call.user();
        String id = call.text("carProblemId");
        synchronized (server) {
            for (JsonObject problem : problems) {
                if (problem.get("carProblemId").getAsString().equals(id) && problem.get("userId").getAsString().equals(user.id)) {
                    return problem;
                }
            }
        }
        throw new Failure(BackendServer.REFUSED, "no such problem");
    }

    private void addServiceMessage(JsonObject problem, String userType, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("userType", userType);
        message.addProperty("problemMessage", text);
        message.addProperty("createTime", BackendServer.now());
        synchronized (server) {
            problem.getAsJsonArray("problemMessageList").add(message);
        }
    }

    /** After-sales (the operator) answers a problem in its dialogue and marks it in hand (dealStatus "2"). */
    public void addServiceReply(String carProblemId, String text) {
        synchronized (server) {
            for (JsonObject problem : problems) {
                if (problem.get("carProblemId").getAsString().equals(carProblemId)) {
                    addServiceMessage(problem, "2", text);
                    problem.addProperty("dealStatus", "2");
                }
            }
        }
    }

    /** How many notes to the user are not read yet (the caller holds the server). */
    int unreadNotes(String userId) {
        int n = 0;
        for (JsonObject note : server.notes) {
            if (note.get("toUserId").getAsString().equals(userId) && !note.has("read")) n++;
        }
        return n;
    }

    /** The senders of the user's unread notes, each with how many. */
    private JsonArray newNoteList(Call call) throws Failure {
        User user = call.user();
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject note : server.notes) {
                if (note.get("toUserId").getAsString().equals(user.id) && !note.has("read")) {
                    counts.merge(note.get("fromUserId").getAsString(), 1, Integer::sum);
                }
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject from = server.users.get(e.getKey()).info;
                JsonObject item = new JsonObject();
                item.addProperty("fromUserId", e.getKey());
                item.add("fromUserName", from.get("userName"));
                item.add("fromAvatar", from.get("avatar"));
                item.add("fromUserType", from.get("userType"));
                item.addProperty("messageCount", e.getValue());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Tells a user of a comment or a like on their share (the share area calls it when one lands):
     * note_list shows it until read_all_notes, and the unread counts include it.
     */
    void addNotice(String userId, boolean comment, String fromUserId, String shareArticleId, String commentContent) {
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", userId);
        notice.addProperty("type", comment ? "comment" : "like");
        notice.addProperty("fromUserId", fromUserId);
        notice.addProperty("shareArticleId", shareArticleId);
        if (comment) notice.addProperty("commentContent", commentContent);
        notice.addProperty("createTime", BackendServer.now());
        synchronized (server) {
            notices.add(notice);
            countNotices(server.users.get(userId));
        }
    }

    /** Keeps the user's unread comment and like counts (what messageCount answers) in step with the notices. */
    private void countNotices(User user) {
        int comments = 0;
        int likes = 0;
        for (JsonObject notice : notices) {
            if (!notice.get("userId").getAsString().equals(user.id) || notice.has("read")) continue;
            if (notice.get("type").getAsString().equals("comment")) comments++; else likes++;
        }
        user.info.addProperty("unreadComments", comments);
        user.info.addProperty("unreadLikes", likes);
    }

    /** The user's unread comments and likes, newest first, each with its author's name, avatar and type. */
    private JsonObject noteList(Call call) throws Failure {
        User user = call.user();
        JsonObject data = new JsonObject();
        data.add("commentList", new JsonArray());
        data.add("likeList", new JsonArray());
        synchronized (server) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                JsonObject notice = notices.get(i);
                if (!notice.get("userId").getAsString().equals(user.id) || notice.has("read")) continue;
                JsonObject item = notice.deepCopy();
                JsonObject from = server.users.get(notice.get("fromUserId").getAsString()).info;
                for (String key : new String[] {"userName", "avatar", "userType"}) item.add(key, from.get(key));
                data.getAsJsonArray(notice.get("type").getAsString().equals("comment") ? "commentList" : "likeList").add(item);
            }
        }
        return data;
    }

    /** Marks all the user's comments (type 1) or likes (type 2) as read. */
    private JsonObject readAllNotes(Call call) throws Failure {
        User user = call.user();
        String type = "1".equals(call.text("type")) ? "comment" : "2".equals(call.text("type")) ? "like" : null;
        if (type == null) throw new Failure(BackendServer.REFUSED, "no such type");
        synchronized (server) {
            for (JsonObject notice : notices) {
                if (notice.get("userId").getAsString().equals(user.id) && notice.get("type").getAsString().equals(type)) {
                    notice.addProperty("read", true);
                }
            }
            countNotices(user);
        }
        return new JsonObject();
    }

    /** A list as the shop's paged lists carry it: {"data": [...]}. */
    private static JsonObject page(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** Puts a good in the coin shop (the operator's), in its category. */
    public void addExchangeItem(String categoryId, String categoryName, String itemName, String description, int price, int userLevel) {
        JsonObject item = new JsonObject();
        item.addProperty("exchangeItemCategoryId", categoryId);
        item.addProperty("itemName", itemName);
        item.addProperty("description", description);
        item.addProperty("price", price);
        item.addProperty("userLevel", userLevel);
        item.addProperty("openAddress", "");
        synchronized (server) {
            categories.put(categoryId, categoryName);
            item.addProperty("exchangeItemId", String.valueOf(goods.size() + 1));
            goods.add(item);
        }
    }

    /** Marks a good as bought by the user: the only way one is (tests call it); buying by request stays refused. */
    public void grantExchangeItem(String userId, String exchangeItemId) {
        synchronized (server) {
            JsonObject item = goods.get(Integer.parseInt(exchangeItemId) - 1);
            JsonObject record = new JsonObject();
            for (String key : new String[] {"exchangeItemId", "itemName", "price"}) record.add(key, item.get(key));
            record.addProperty("createTime", BackendServer.now());
            bought.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        }
    }

    /** Puts a good in the campus shop (the operator's), in its category, with one variant and its stock. */
    public void addCampusGood(String categoryId, String categoryName, String name, String price, String description, String variant, int stock) {
        JsonObject good = new JsonObject();
        good.addProperty("goodsCategoryId", categoryId);
        good.addProperty("goodsName", name);
        good.addProperty("price", price);
        good.addProperty("image", "");
        good.addProperty("currencyFlag", 0);
        good.addProperty("discountFlag", 0);
        good.addProperty("description", description);
        JsonObject stocks = new JsonObject();
        stocks.addProperty("attributeValue", variant);
        stocks.addProperty("stock", stock);
        JsonArray stockList = new JsonArray();
        stockList.add(stocks);
        good.add("goodsStockList", stockList);
        good.add("goodsImageList", new JsonArray());
        good.addProperty("maxVirtualCurrency", 0);
        good.addProperty("maxCurrencyDiscount", "0");
        synchronized (server) {
            campusCategories.put(categoryId, categoryName);
            good.addProperty("goodsInfoId", String.valueOf(campusGoods.size() + 1));
            campusGoods.add(good);
        }
    }

    private JsonObject campusGood(Call call) throws Failure {
        call.user();
        String id = call.text("goodsInfoId");
        synchronized (server) {
            for (JsonObject good : campusGoods) {
                if (good.get("goodsInfoId").getAsString().equals(id)) return good;
            }
        }
        throw new Failure(BackendServer.REFUSED, "no such goods");
    }

    /** The coach whose invite code this is, or null. */
    private synchronized String coachOfCode(String code) {
        for (Map.Entry<String, JsonObject> e : coaches.entrySet()) {
            if (e.getValue().get("inviteCode").getAsString().equals(code)) return e.getKey();
        }
        return null;
    }

    /** An order of a good's variant to the user's address, unpaid (payStatus 0): payment stays refused. */
    private JsonObject campusOrder(Call call) throws Failure {
        User user = call.user();
        JsonObject good = campusGood(call);
        JsonObject data = call.data();
        int count = data.has("count") ? data.get("count").getAsInt() : 0;
        String variant = call.text("attributeValue");
        String code = call.text("inviteCode") == null ? "" : call.text("inviteCode");
        required(call, "province", "no delivery address");
        if (!code.isEmpty() && coachOfCode(code) == null) throw new Failure(BackendServer.REFUSED, "no such invitation code");
        JsonObject order = new JsonObject();
        synchronized (server) {
            int stock = 0;
            for (com.google.gson.JsonElement s : good.getAsJsonArray("goodsStockList")) {
                if (s.getAsJsonObject().get("attributeValue").getAsString().equals(variant)) stock = s.getAsJsonObject().get("stock").getAsInt();
            }
            if (count < 1 || count > stock) throw new Failure(BackendServer.REFUSED, "not in stock");
            double price = Double.parseDouble(good.get("price").getAsString());
            order.addProperty("goodsOrderId", String.valueOf(campusOrders.size() + 1));
            order.addProperty("orderNumber", String.format("C%08d", campusOrders.size() + 1));
            order.addProperty("userId", user.id);
            order.addProperty("inviteCode", code);
            for (String key : new String[] {"goodsInfoId", "goodsName", "image"}) order.add(key, good.get(key));
            order.addProperty("attributeName", "variant");
            order.addProperty("attributeType", "1");
            order.addProperty("attributeValue", variant);
            order.addProperty("count", count);
            order.addProperty("price", price);
            order.addProperty("money", price * count);
            order.addProperty("couponMoney", 0);
            order.addProperty("payMoney", price * count);
            order.addProperty("payStatus", 0);
            order.addProperty("payType", 0);
            order.addProperty("dispatchStatus", 0);
            order.addProperty("expressCompany", "");
            order.addProperty("expressNumber", "");
            for (String key : new String[] {"recipient", "phone", "province", "city", "area", "address"}) {
                order.addProperty(key, call.text(key) == null ? "" : call.text(key));
            }
            order.addProperty("remark", "");
            order.addProperty("createTime", BackendServer.now());
            campusOrders.add(order);
        }
        return order.deepCopy();
    }

    /** The signed-in user, who must be a coach. */
    private User coach(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            if (!coaches.containsKey(user.id)) throw new Failure(BackendServer.REFUSED, "not a coach");
        }
        return user;
    }

    private void addBill(String userId, int type, int status, double amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("time", BackendServer.now());
        bill.addProperty("type", type);
        bill.addProperty("status", status);
        bill.addProperty("amount", amount);
        bills.computeIfAbsent(userId, k -> new ArrayList<>()).add(bill);
    }

    /** Credits a coach with income (the operator's record: 1 sales, 2 referral, 4 first income), paid out (status 2). */
    public void addCoachIncome(String userId, int type, double amount) {
        synchronized (server) {
            addBill(userId, type, 2, amount);
        }
    }
}
