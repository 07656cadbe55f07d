/*
 * The backend stand-in's clubs (README, "Backend"): the clubs users make, their applications to
 * join (the creator approves), members (BackendServer's one store), muting, the chat history with
 * photos, videos and unread counts (on BackendServer's club messages), club rides on a route, and
 * lucky money: a member spends coins (user.info "money", refused past the balance) on packets that
 * the members who open them share. Held in memory, answered in the shapes the club screens parse.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ClubArea {
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String[] CLUB_FIELDS = {"clubId", "clubName", "logo", "clubType", "country", "province", "city",
            "area", "address", "description"};
    private static final String[] PLACE_FIELDS = {"description", "province", "city", "area", "areaName"};

    private final BackendServer server;
    private final Random random = new Random();
    /** Clubs by clubId: the ClubInfo fields and creatorId ("" for the operator's clubs). */
    final Map<String, JsonObject> clubs = new LinkedHashMap<>();
    /** Applications to join, oldest first: clubId, userId, state (1 waiting, 2 agreed, 3 refused). */
    final List<JsonObject> applications = new ArrayList<>();
    /** Each member's disturb setting, by "clubId userId" (isDisturb as the app sends it). */
    final Map<String, Integer> disturb = new HashMap<>();
    /** The newest club message each member has fetched, by "clubId userId". */
    final Map<String, Integer> read = new HashMap<>();
    /** Lucky money by redPacketId: clubId, userId (sender), money, count, description, createTime, left (the unopened shares), claims. */
    final Map<Integer, JsonObject> packets = new LinkedHashMap<>();
    private int lastClubId;

    ClubArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("api/club_list", call -> page(clubsOf(call.user().id), 1, Integer.MAX_VALUE));
        server.endpoints.put("api/club_unread_count", this::unreadCounts);
        server.endpoints.put("api/searchClub", this::search);
        server.endpoints.put("api/club_detail", this::detail);
        server.endpoints.put("api/club_join", this::join);
        server.endpoints.put("api/club_add", this::add);
        server.endpoints.put("api/club_edit", this::edit);
        server.endpoints.put("api/club_member_list", this::memberList);
        server.endpoints.put("api/club_apply_list", this::applyList);
        server.endpoints.put("api/club_approve_member", this::approve);
        server.endpoints.put("api/club_quit", this::quit);
        server.endpoints.put("api/club_dismiss", this::dismiss);
        server.endpoints.put("api/club_disturb_state", this::disturbState);
        server.endpoints.put("api/club_message_list", this::messageList);
        server.endpoints.put("api/club_message_image", call -> media(call, 2));
        server.endpoints.put("api/club_message_video", call -> media(call, 3));
        server.endpoints.put("api/club_route_event", this::routeEvent);
        server.endpoints.put("api/club_send_lucky_money", this::sendLuckyMoney);
        server.endpoints.put("api/club_receive_lucky_money", this::receiveLuckyMoney);
        server.endpoints.put("api/receivedLuckyMoney", call -> luckyMoneyRecords(call, true));
        server.endpoints.put("api/sentLuckyMoney", call -> luckyMoneyRecords(call, false));
    }

    /** Makes a club with its creator as its first member ("" or null for one of the operator's own) and returns its id. */
    public String addClub(String clubName, String creatorId) {
        synchronized (server) {
            JsonObject club = new JsonObject();
            String clubId = "c" + ++lastClubId;
            while (server.clubMembers.containsKey(clubId)) clubId = "c" + ++lastClubId;
            club.addProperty("clubId", clubId);
            club.addProperty("clubName", clubName);
            club.addProperty("logo", "");
            club.addProperty("clubType", creatorId == null || creatorId.isEmpty() ? 1 : 0);
            club.addProperty("country", "86");
            club.addProperty("description", "");
            club.addProperty("creatorId", creatorId == null ? "" : creatorId);
            clubs.put(clubId, club);
            server.clubMembers.computeIfAbsent(clubId, k -> new LinkedHashSet<>());
            if (creatorId != null && !creatorId.isEmpty()) server.addClubMember(clubId, creatorId);
            return clubId;
        }
    }

    private Set<String> members(String clubId) {
        return server.clubMembers.getOrDefault(clubId, new HashSet<>());
    }

    private JsonObject info(JsonObject club) {
        JsonObject info = new JsonObject();
        for (String key : CLUB_FIELDS) if (club.has(key)) info.add(key, club.get(key));
        info.addProperty("memberCount", members(club.get("clubId").getAsString()).size());
        return info;
    }

    /** The clubs the user is a member of, as ClubInfo. */
    JsonArray clubsOf(String userId) {
        synchronized (server) {
            JsonArray list = new JsonArray();
            for (JsonObject club : clubs.values()) {
                if (members(club.get("clubId").getAsString()).contains(userId)) list.add(info(club));
            }
            return list;
        }
    }

    private static JsonObject page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < all.size() && i < (long) pageIndex * pageSize; i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private static int number(JsonObject data, String key, int otherwise) {
        return data.has(key) ? data.get(key).getAsInt() : otherwise;
    }

    private JsonObject club(Call call) throws Failure {
        JsonObject club = clubs.get(String.valueOf(call.text("clubId")));
        if (club == null) throw new Failure(BackendServer.REFUSED, "no such club");
        return club;
    }

    private JsonObject ownClub(Call call, User user) throws Failure {
        JsonObject club = club(call);
        if (!club.get("creatorId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "not your club");
        return club;
    }

    private String memberOf(Call call, User user) throws Failure {
        String clubId = String.valueOf(call.text("clubId"));
        if (!members(clubId).contains(user.id)) throw new Failure(BackendServer.REFUSED, "not a member of the club");
        return clubId;
    }

    private JsonObject waiting(String clubId, String userId) {
        for (JsonObject application : applications) {
            if (application.get("clubId").getAsString().equals(clubId) && application.get("userId").getAsString().equals(userId)
                    && application.get("state").getAsInt() == 1) return application;
        }
        return null;
    }

    private JsonObject person(String userId, String idKey) {
        JsonObject person = new JsonObject();
        JsonObject info = server.users.get(userId).info;
        if (idKey.equals("clubMemberId")) person.addProperty(idKey, Integer.parseInt(userId));
        else person.addProperty(idKey, userId);
        for (String key : new String[] {"userName", "avatar", "userType", "age", "sex"}) {
            if (info.has(key)) person.add(key, info.get(key));
        }
        return person;
    }

    private JsonElement unreadCounts(Call call) throws Failure {
        User user = call.user();
        JsonArray counts = new JsonArray();
        synchronized (server) {
            for (JsonObject club : clubs.values()) {
                String clubId = club.get("clubId").getAsString();
                if (!members(clubId).contains(user.id)) continue;
                int seen = read.getOrDefault(clubId + " " + user.id, 0);
                int count = 0;
                for (JsonObject message : server.clubMessages) {
                    if (message.get("clubId").getAsString().equals(clubId) && message.get("clubMessageId").getAsInt() > seen
                            && !message.get("userId").getAsString().equals(user.id)) count++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("clubId", clubId);
                item.addProperty("count", count);
                counts.add(item);
            }
        }
        return counts;
    }

    /** Clubs whose name or description holds the keyword (all of them without one), 30 a page. */
    private JsonElement search(Call call) throws Failure {
        call.user();
        String keyword = call.text("keyword");
        JsonArray found = new JsonArray();
        synchronized (server) {
            for (JsonObject club : clubs.values()) {
                String text = (club.get("clubName").getAsString() + " " + club.get("description").getAsString()).toLowerCase();
                if (keyword == null || text.contains(keyword.trim().toLowerCase())) found.add(info(club));
            }
        }
        String pageIndex = call.text("pageIndex");
        return page(found, pageIndex == null ? 1 : Integer.parseInt(pageIndex), 30);
    }

    private JsonElement detail(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject club = club(call);
            String clubId = club.get("clubId").getAsString();
            JsonObject detail = info(club);
            int creator = club.get("creatorId").getAsString().equals(user.id) ? 1 : 0;
            detail.addProperty("isCreator", creator);
            detail.addProperty("isManager", creator);
            detail.addProperty("isMember", members(clubId).contains(user.id) ? 1 : waiting(clubId, user.id) != null ? 2 : 0);
            detail.addProperty("isDisturb", disturb.getOrDefault(clubId + " " + user.id, 1));
            JsonArray list = new JsonArray();
            for (String member : members(clubId)) list.add(person(member, "clubMemberId"));
            JsonObject memberList = new JsonObject();
            memberList.add("data", list);
            detail.add("memberList", memberList);
            return detail;
        }
    }

    /** An application to join, which the creator approves; the operator's clubs take members at once. */
    private JsonElement join(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject club = club(call);
            String clubId = club.get("clubId").getAsString();
            if (members(clubId).contains(user.id) || waiting(clubId, user.id) != null) {
                throw new Failure(BackendServer.REFUSED, "already a member or applied");
            }
            if (club.get("creatorId").getAsString().isEmpty()) {
                server.addClubMember(clubId, user.id);
            } else {
                JsonObject application = new JsonObject();
                application.addProperty("clubId", clubId);
                application.addProperty("userId", user.id);
                application.addProperty("state", 1);
                applications.add(application);
            }
        }
        return new JsonObject();
    }

    /** Makes a club (its creator the first member), or with a clubId renames the creator's club; a logo file is kept. */
    private JsonElement add(Call call) throws Failure {
        User user = call.user();
        String name = call.text("clubName");
        if (name == null || name.trim().isEmpty()) throw new Failure(BackendServer.REFUSED, "the club needs a name");
        JsonObject data = call.data();
        synchronized (server) {
            for (JsonObject other : clubs.values()) {
                if (other.get("clubName").getAsString().equalsIgnoreCase(name.trim()) && !other.get("clubId").getAsString().equals(call.text("clubId"))) {
                    throw new Failure(BackendServer.REFUSED, "a club of that name exists");
                }
            }
            JsonObject club = data.has("clubId") ? ownClub(call, user) : clubs.get(addClub(name.trim(), user.id));
            club.addProperty("clubName", name.trim());
            if (!data.has("clubId")) place(club, data);
            byte[] logo = call.files.get("logo");
            if (logo != null && logo.length > 0) {
                String path = "files/clubs/" + club.get("clubId").getAsString() + "-" + System.nanoTime() + ".jpg";
                server.addPage(path, "image/jpeg", logo);
                club.addProperty("logo", server.baseUrl() + path);
            }
            return info(club);
        }
    }

    private static void place(JsonObject club, JsonObject data) {
        for (String key : PLACE_FIELDS) {
            if (data.has(key) && !data.get(key).isJsonNull()) club.add(key.equals("areaName") ? "address" : key, data.get(key));
        }
        if (data.has("areaType") && data.get("areaType").getAsInt() == 2) club.addProperty("country", "");
    }

    private JsonElement edit(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            place(ownClub(call, user), call.data());
        }
        return new JsonObject();
    }

    private JsonElement memberList(Call call) throws Failure {
        call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (String member : members(club(call).get("clubId").getAsString())) list.add(person(member, "clubMemberId"));
        }
        return page(list, 1, Integer.MAX_VALUE);
    }

    /** The waiting applications to the clubs the user created. */
    private JsonElement applyList(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject application : applications) {
                JsonObject club = clubs.get(application.get("clubId").getAsString());
                if (club == null || !club.get("creatorId").getAsString().equals(user.id) || application.get("state").getAsInt() != 1) continue;
                JsonObject item = person(application.get("userId").getAsString(), "userId");
                item.add("clubId", application.get("clubId"));
                item.add("clubName", club.get("clubName"));
                item.add("state", application.get("state"));
                list.add(item);
            }
        }
        return list;
    }

    /** The creator agrees (approveStatus 2: the applicant becomes a member) or refuses (1). */
    private JsonElement approve(Call call) throws Failure {
        User user = call.user();
        int status = number(call.data(), "approveStatus", 0);
        synchronized (server) {
            String clubId = ownClub(call, user).get("clubId").getAsString();
            JsonObject application = waiting(clubId, String.valueOf(call.text("userId")));
            if (application == null) throw new Failure(BackendServer.REFUSED, "no such application");
            application.addProperty("state", status == 2 ? 2 : 3);
            if (status == 2) server.addClubMember(clubId, application.get("userId").getAsString());
        }
        return new JsonObject();
    }

    /** A member or applicant leaves; the creator dismisses the club instead. */
    private JsonElement quit(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject club = club(call);
            String clubId = club.get("clubId").getAsString();
            if (club.get("creatorId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "the creator dismisses the club");
            JsonObject application = waiting(clubId, user.id);
            if (!members(clubId).remove(user.id) && application == null) throw new Failure(BackendServer.REFUSED, "not a member of the club");
            if (application != null) applications.remove(application);
        }
        return new JsonObject();
    }

    private JsonElement dismiss(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            String clubId = ownClub(call, user).get("clubId").getAsString();
            clubs.remove(clubId);
            server.clubMembers.remove(clubId);
            applications.removeIf(a -> a.get("clubId").getAsString().equals(clubId));
        }
        return new JsonObject();
    }

    private JsonElement disturbState(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            disturb.put(memberOf(call, user) + " " + user.id, number(call.data(), "isDisturb", 0));
        }
        return new JsonObject();
    }

    /** A club message as the chat's history reads it (ClubMessage): with its sender's name, avatar and type. */
    private JsonObject message(JsonObject stored) {
        JsonObject message = stored.deepCopy();
        JsonObject info = server.users.get(stored.get("userId").getAsString()).info;
        for (String key : new String[] {"userName", "avatar", "userType"}) message.add(key, info.get(key));
        return message;
    }

    /** Newest first: those after lastClubMessageId (isNew 1) or before clubMessageId (isNew 0), pageSize at most. */
    private JsonElement messageList(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        boolean newer = number(data, "isNew", 1) == 1;
        int from = newer ? number(data, "lastClubMessageId", 0) : number(data, "clubMessageId", Integer.MAX_VALUE);
        int pageSize = number(data, "pageSize", 30);
        JsonArray list = new JsonArray();
        synchronized (server) {
            String clubId = memberOf(call, user);
            for (int i = server.clubMessages.size() - 1; i >= 0 && list.size() < pageSize; i--) {
                JsonObject stored = server.clubMessages.get(i);
                int id = stored.get("clubMessageId").getAsInt();
                if (stored.get("clubId").getAsString().equals(clubId) && (newer ? id > from : id < from)) list.add(message(stored));
            }
            for (JsonObject stored : server.clubMessages) {
                if (stored.get("clubId").getAsString().equals(clubId)) read.merge(clubId + " " + user.id, stored.get("clubMessageId").getAsInt(), Math::max);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /** Keeps a member's message in the club's chat and answers what the sender relays (ClubSendData). */
    private JsonObject keep(String clubId, String userId, int messageType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("clubMessageId", server.clubMessages.size() + 1);
        message.addProperty("clubId", clubId);
        message.addProperty("userId", userId);
        message.addProperty("messageContent", content);
        message.addProperty("messageType", messageType);
        message.addProperty("createTime", BackendServer.now(TIME));
        server.clubMessages.add(message);
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"clubId", "clubMessageId", "messageContent", "messageType"}) reply.add(key, message.get(key));
        return reply;
    }

    /** A photo (2) or a video with its thumbnail (3), kept as files and sent as "[$address$]" or "[$thumbnail|video$]". */
    private JsonElement media(Call call, int messageType) throws Failure {
        User user = call.user();
        byte[] file = call.files.get("clubMessageImage");
        byte[] thumb = call.files.get("thumbImage");
        if (file == null || file.length == 0 || messageType == 3 && thumb == null) throw new Failure(BackendServer.REFUSED, "no file");
        synchronized (server) {
            String clubId = memberOf(call, user);
            String path = "files/clubs/" + clubId + "/" + (server.clubMessages.size() + 1) + (messageType == 3 ? ".mp4" : ".jpg");
            server.addPage(path, messageType == 3 ? "video/mp4" : "image/jpeg", file);
            String content = server.baseUrl() + path;
            if (messageType == 3) {
                server.addPage(path + ".jpg", "image/jpeg", thumb);
                content = server.baseUrl() + path + ".jpg|" + content;
            }
            return keep(clubId, user.id, messageType, "[$" + content + "$]");
        }
    }

    /** A ride on a route on a day, told to the club in its chat. */
    private JsonElement routeEvent(Call call) throws Failure {
        User user = call.user();
        String day = call.text("day");
        if (day == null || day.isEmpty()) throw new Failure(BackendServer.REFUSED, "no day");
        synchronized (server) {
            String clubId = memberOf(call, user);
            JsonObject route = server.routes.routes.get(String.valueOf(call.text("routeId")));
            if (route == null) throw new Failure(BackendServer.REFUSED, "no such route");
            return keep(clubId, user.id, 1, "Club ride on " + day + ": " + route.get("routeName").getAsString());
        }
    }

    /** Spends the sender's coins on count packets of random shares (each at least 1), told to the club as message type 4. */
    private JsonElement sendLuckyMoney(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        int money = number(data, "money", 0);
        int count = number(data, "count", 0);
        if (count <= 0 || money < count) throw new Failure(BackendServer.REFUSED, "each packet needs at least one coin");
        synchronized (server) {
            String clubId = memberOf(call, user);
            user.spend(money, "not enough coins");
            List<Integer> shares = new ArrayList<>(Collections.nCopies(count, 1));
            for (int left = money - count; left > 0; left--) {
                int i = random.nextInt(count);
                shares.set(i, shares.get(i) + 1);
            }
            int redPacketId = packets.size() + 1;
            JsonObject packet = new JsonObject();
            packet.addProperty("clubId", clubId);
            packet.addProperty("userId", user.id);
            packet.addProperty("money", money);
            packet.addProperty("count", count);
            packet.addProperty("createTime", BackendServer.now(TIME));
            JsonArray left = new JsonArray();
            shares.forEach(left::add);
            packet.add("left", left);
            packet.add("claims", new JsonObject());
            packets.put(redPacketId, packet);
            JsonObject content = new JsonObject();
            content.addProperty("description", call.text("description") == null ? "" : call.text("description"));
            content.addProperty("redPacketId", redPacketId);
            return keep(clubId, user.id, 4, content.toString());
        }
    }

    /** A member of the packet's club opens it once and gets the next share, while any is left. */
    private JsonElement receiveLuckyMoney(Call call) throws Failure {
        User user = call.user();
        JsonObject reply = new JsonObject();
        synchronized (server) {
            JsonObject packet = packets.get(number(call.data(), "redPacketId", 0));
            if (packet == null) throw new Failure(BackendServer.REFUSED, "no such lucky money");
            if (!members(packet.get("clubId").getAsString()).contains(user.id)) throw new Failure(BackendServer.REFUSED, "not a member of the club");
            JsonObject claims = packet.getAsJsonObject("claims");
            if (claims.has(user.id)) throw new Failure(BackendServer.REFUSED, "already opened");
            JsonArray left = packet.getAsJsonArray("left");
            if (left.size() == 0) throw new Failure(BackendServer.REFUSED, "all taken");
            int money = left.remove(0).getAsInt();
            JsonObject claim = new JsonObject();
            claim.addProperty("money", money);
            claim.addProperty("createTime", BackendServer.now(TIME));
            claims.add(user.id, claim);
            user.info.addProperty("money", user.info.get("money").getAsInt() + money);
            reply.addProperty("money", money);
        }
        return reply;
    }

    /** The packets the user opened (with their senders) or sent (packetStatus 1 once all are opened), a page at a time. */
    private JsonElement luckyMoneyRecords(Call call, boolean received) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        int pageIndex = number(data, "pageIndex", 1);
        int pageSize = number(data, "pageSize", 30);
        List<JsonObject> newest = new ArrayList<>();
        int total = 0;
        synchronized (server) {
            for (JsonObject packet : packets.values()) {
                JsonObject claim = packet.getAsJsonObject("claims").getAsJsonObject(user.id);
                boolean mine = packet.get("userId").getAsString().equals(user.id);
                if (received ? claim == null : !mine) continue;
                JsonObject record = person(packet.get("userId").getAsString(), "userId");
                record.add("createTime", (received ? claim : packet).get("createTime"));
                record.add("money", (received ? claim : packet).get("money"));
                record.addProperty("packetStatus", packet.getAsJsonArray("left").size() == 0 ? 1 : 0);
                newest.add(0, record);
                total += record.get("money").getAsInt();
            }
        }
        JsonArray records = new JsonArray();
        newest.forEach(records::add);
        JsonObject list = page(records, pageIndex, pageSize);
        list.addProperty("totalCount", records.size());
        list.addProperty("totalPages", (records.size() + pageSize - 1) / pageSize);
        JsonObject reply = new JsonObject();
        reply.addProperty("totalMoney", total);
        reply.add(received ? "pageRedPacketHistoryList" : "pageRedPacketList", list);
        return reply;
    }
}
